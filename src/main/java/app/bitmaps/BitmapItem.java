/*
 * Wraps a Bitmap as a sticker whose size is the bitmap's and which draws through the sticker's
 * matrix.
 */
package app.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import sticker.Sticker;

/** An image sticker. */
public class BitmapItem extends Sticker {
    public BitmapDrawable drawable;

    public BitmapItem(Bitmap bitmap) {
        drawable = new BitmapDrawable(null, bitmap);
        // The bounds match the bitmap's own size, so draw covers (0,0) to (width,height) before
        // the matrix moves it.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getBitmap().getWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getBitmap().getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the matrix from affecting whatever the canvas draws next.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * A corner handle drawn as a filled circle of radius iconRadius around x,y, with its drawable
 * placed by matrix on top; the constructor bounds the drawable to its intrinsic size.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** A handle at a sticker's corner (remove, flip, resize); x and y are its centre. */
public class StickerIcon {
    public Drawable drawable;
    public Matrix matrix = new Matrix();
    public float x;
    public float y;
    public float iconRadius = 30f;

    public StickerIcon(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void drawIcon(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, iconRadius, paint);
        canvas.save();
        // Only matrix places the drawable, and x and y only place the circle, so whoever moves the
        // icon has to keep the two in step.
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}

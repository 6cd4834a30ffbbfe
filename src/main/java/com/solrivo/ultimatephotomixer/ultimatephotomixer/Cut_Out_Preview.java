/*
 * Draws a source bitmap with a half-transparent mask over it, both through one shared matrix so
 * the two line up.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Cut_Out_Preview extends View {
    public Paint maskPaint;
    public Matrix matrix = new Matrix();
    public Bitmap maskBitmap;
    public Bitmap sourceBitmap;

    public Cut_Out_Preview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        this.maskPaint = paint;
        // 128 out of 255 gives roughly 50% opacity, so the source stays visible under the mask.
        paint.setAlpha(128);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both bitmaps are set, so setting only one leaves the view blank.
        if (this.sourceBitmap != null && this.maskBitmap != null) {
            canvas.drawBitmap(this.sourceBitmap, this.matrix, (Paint) null);
            canvas.drawBitmap(this.maskBitmap, this.matrix, this.maskPaint);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Only stores the bitmap; the change shows on the next draw pass, since invalidate is not
        // called here.
        this.sourceBitmap = bitmap;
    }

    public void setMask(Bitmap bitmap) {
        this.maskBitmap = bitmap;
    }
}

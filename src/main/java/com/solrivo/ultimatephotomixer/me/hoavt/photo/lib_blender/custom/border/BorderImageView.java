/*
 * Draws the image only once a usable bitmap has been stored, then paints a border over the whole
 * view on top of it. The border is either a bitmap stretched to the view's bounds or a stroked
 * rectangle in borderColor and borderWidth. useBorderBitmap picks which, and nothing is drawn
 * unless showBorder is true. The three setters only store values, so callers must invalidate the
 * view before a new border shows; setImageBitmap invalidates by itself.
 */
package com.solrivo.ultimatephotomixer.me.hoavt.photo.lib_blender.custom.border;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BorderImageView extends AppCompatImageView {
    /**
     * Starts transparent, so a stroked border stays invisible until setBorderColor gives it a
     * color.
     */
    public int borderColor = Color.TRANSPARENT;
    public float borderWidth = 5f;
    public RectF borderRect = new RectF();

    public Bitmap borderBitmap = null;
    public boolean useBorderBitmap = false;
    public boolean showBorder = false;

    public Paint paint = new Paint();

    public Bitmap imageBitmap = null;

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setShowBorder(boolean value) {
        showBorder = value;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The image layer is drawn only after setImageBitmap has stored a non-recycled bitmap, and
        // only while that bitmap is still not recycled, so a recycled bitmap never reaches the
        // canvas.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            super.onDraw(canvas);
        }

        if (showBorder)
            if (useBorderBitmap) {

                paint.reset();
                paint.setAntiAlias(true);

                // A null source rectangle takes the whole border bitmap, so it is scaled to fill
                // the view exactly, whatever its own aspect ratio.
                borderRect.left = 0;
                borderRect.top = 0;
                borderRect.right = getWidth();
                borderRect.bottom = getHeight();
                if (borderBitmap != null && !borderBitmap.isRecycled())
                    canvas.drawBitmap(borderBitmap, null, borderRect, paint);
            } else {

                borderRect.left = 0;
                borderRect.top = 0;
                borderRect.right = getWidth();
                borderRect.bottom = getHeight();
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is centred on the view's edges, so with the default width of 5 only
                // about 2.5 px of it lies inside the view.
                paint.setStrokeWidth(borderWidth);
                canvas.drawRect(borderRect, paint);
            }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            imageBitmap = bitmap;
        } else {
            // an unusable bitmap is not kept; the previous one stays stored
            bitmap = null;
        }

        super.setImageBitmap(bitmap);
        this.invalidate();
    }
}

/*
 * Draws one bitmap through a Matrix and changes that matrix by touch. onDraw places a new bitmap
 * once the view has a width, then draws it and, while in edit, the frame and the two handles at
 * the corners that corners() maps through the matrix. onTouchEvent decides on ACTION_DOWN whether
 * the touch hits the remove handle, the resize handle or the image, then keeps mode and
 * lastX/lastY for the moves that follow. Selection, raising and removal are only reported through
 * the StickerListener; the owner, such as StickerLayout, carries them out.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.solrivo.ultimatephotomixer.R;

/**
 * An image sticker over the picture. While in edit it shows a frame with the remove handle (top
 * left) and the resize-and-turn handle (bottom right); a drag on the image moves it. Touches
 * outside the sticker pass through to the views below.
 */
public class ImageStickerView extends View {
    /**
     * Null until setBitmap; while it is null nothing is drawn and touches are refused.
     */
    public Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; every move, scale and turn is post-multiplied onto
     * it.
     */
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    public StickerListener listener;
    public Bitmap removeIcon;
    public Bitmap resizeIcon;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cleared by every setBitmap, so the next onDraw sets the default size and centre and drops
     * earlier moves.
     */
    public boolean placed;
    /** 0 idle, 1 moving, 2 resizing. */
    public int mode;
    /**
     * The previous touch point in view coordinates; each move applies only the step since then.
     */
    public float lastX, lastY;

    public ImageStickerView(Context context) {
        super(context);
        // StickerLayout may replace these handle bitmaps after construction.
        removeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_remove);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_resize);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Resets placement, so a new bitmap starts centred at the default size.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /** The sticker's corners on screen: left-top, right-top, right-bottom, left-bottom. */
    public float[] corners() {
        // x,y pairs in bitmap space; mapPoints replaces them in place with view coordinates, so
        // scale and turn are included. A bitmap must be set before this is called.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Waits for layout, since the default scale needs getWidth.
        if (!placed && getWidth() > 0) {
            // A third of the view's width, in the middle.
            float scale = getWidth() / 3f / bitmap.getWidth();
            matrix.setScale(scale, scale);
            // Example: a 900x1200 view and a 600x400 bitmap give scale 0.5, a 300x200 image, moved
            // by (300, 500) so that its centre lands at (450, 600).
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Joins each corner to the next, wrapping with % 8 from left-bottom back to left-top,
            // so four lines close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // Each handle is centred on its corner: remove on left-top (c[0], c[1]), resize on
            // right-bottom (c[4], c[5]).
            canvas.drawBitmap(removeIcon, c[0] - removeIcon.getWidth() / 2f, c[1] - removeIcon.getHeight() / 2f, null);
            canvas.drawBitmap(resizeIcon, c[4] - resizeIcon.getWidth() / 2f, c[5] - resizeIcon.getHeight() / 2f, null);
        }
    }

    public boolean near(float x, float y, float px, float py, Bitmap icon) {
        // The hit box reaches a full icon width and height from the corner in each direction,
        // twice the drawn icon: a 48 px icon answers anywhere in a 96 px square.
        return Math.abs(x - px) <= icon.getWidth() && Math.abs(y - py) <= icon.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false lets the touch reach the views below while no bitmap is set.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The remove handle is tested before the resize handle and the image, so where
                // they overlap the touch removes the sticker; mode is left as it was.
                if (inEdit && near(x, y, c[0], c[1], removeIcon)) {
                    if (listener != null) {
                        listener.onStickerRemoved();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5], resizeIcon)) {
                    mode = 2;
                } else {
                    // The touch is mapped back into bitmap space through the inverse, so the hit
                    // test follows scale and turn. On a miss false is returned, and the rest of
                    // that gesture is not delivered to this view.
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] local = {x, y};
                    inverse.mapPoints(local);
                    if (!new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(local[0], local[1])) {
                        return false;
                    }
                    // Selection and raising happen only for a touch on the image, not for one on
                    // the resize handle.
                    mode = 1;
                    if (listener != null) {
                        listener.onStickerSelected(this);
                        listener.onStickerBroughtToFront(this);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    // The pivot is the bitmap's centre as currently mapped, so scaling and turning
                    // keep the sticker's centre in place.
                    float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(center);
                    // The scale is the ratio of the finger's distances from the centre: 100 px
                    // before and 150 px after give 1.5. A zero earlier distance skips scaling
                    // rather than dividing by zero.
                    float before = (float) Math.hypot(lastX - center[0], lastY - center[1]);
                    float after = (float) Math.hypot(x - center[0], y - center[1]);
                    if (before > 0) {
                        matrix.postScale(after / before, after / before, center[0], center[1]);
                    }
                    // The turn is the change of the finger's angle around the centre, in radians,
                    // converted to degrees: a quarter circle of finger travel turns the sticker 90
                    // degrees.
                    double turn = Math.atan2(y - center[1], x - center[0]) - Math.atan2(lastY - center[1], lastX - center[0]);
                    matrix.postRotate((float) Math.toDegrees(turn), center[0], center[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and every other action end the gesture without a redraw.
                mode = 0;
                return true;
        }
    }

    public interface StickerListener {
        void onStickerSelected(ImageStickerView sticker);

        void onStickerBroughtToFront(ImageStickerView sticker);

        void onStickerRemoved();
    }
}

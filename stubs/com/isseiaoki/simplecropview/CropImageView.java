package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for SimpleCropView's crop view (not served): the picture fitted in the view and, while
 * cropping is on, a frame over it (initially the given share of the picture, centred) that a drag
 * moves. getActualCropRect is the frame in the picture's own pixels. Only the members the face
 * changer calls.
 */
public class CropImageView extends AppCompatImageView {
    public Bitmap imageBitmap;
    public boolean cropEnabled = true;
    public float initialFrameScale = 1f;
    public RectF frame;
    public float lastX, lastY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        frame = null;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
        frame = null;
    }

    /** Where the picture is drawn in the view. */
    public RectF imageRect() {
        float scale = Math.min((float) getWidth() / imageBitmap.getWidth(), (float) getHeight() / imageBitmap.getHeight());
        float width = imageBitmap.getWidth() * scale;
        float height = imageBitmap.getHeight() * scale;
        return new RectF((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
    }

    public RectF frame() {
        if (frame == null) {
            RectF image = imageRect();
            float insetX = image.width() * (1 - initialFrameScale) / 2;
            float insetY = image.height() * (1 - initialFrameScale) / 2;
            frame = new RectF(image.left + insetX, image.top + insetY, image.right - insetX, image.bottom - insetY);
        }
        return frame;
    }

    public RectF getActualCropRect() {
        RectF image = imageRect();
        RectF frame = frame();
        float scale = imageBitmap.getWidth() / image.width();
        return new RectF((frame.left - image.left) * scale, (frame.top - image.top) * scale,
                (frame.right - image.left) * scale, (frame.bottom - image.top) * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropEnabled && imageBitmap != null && getWidth() > 0) {
            canvas.drawRect(frame(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || imageBitmap == null) {
            return false;
        }
        // Only moving is handled: a drag anywhere shifts the whole frame, kept inside the picture,
        // whereas SimpleCropView also resizes the frame by its corner handles.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF image = imageRect();
            RectF frame = frame();
            float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
            float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

/*
 * Keeps the bitmap to draw and computes imageRect from the view's size, the bitmap's size and the
 * engine's zoom and offsets; onDraw draws into that rect under lock. After the engine's zoom or
 * offsets change, refresh recomputes the rect and redraws.
 */
package liquify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import hu.tonuzaba.android.CLiquifyC;

/**
 * Shows the liquify engine's picture, fitted in the view, zoomed and panned as the engine says;
 * imageRect is where the picture is drawn (touches are mapped through it).
 */
public class LiquifyView extends View {
    /** The frame last shown, shared with the engine; cleared when an engine is replaced. */
    public static Bitmap sharedFrame;

    /**
     * Held while drawing, so code that also takes it never overlaps a draw.
     */
    public final Object lock = new Object();
    public long lastTouchTime;
    public RectF imageRect;
    public CLiquifyC liquifier;
    public Bitmap bitmap;

    public LiquifyView(Context context) {
        super(context);
    }

    public void setCLiquifyC(CLiquifyC liquifier) {
        this.liquifier = liquifier;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        sharedFrame = bitmap;
        updateImageRect();
        invalidate();
    }

    public void refresh() {
        updateImageRect();
        // postInvalidate, so refresh may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (liquifier != null) {
            // An engine set after this call does not learn the size until the next size change.
            liquifier.viewWidth = width;
            liquifier.viewHeight = height;
        }
        updateImageRect();
    }

    public void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float zoom = liquifier != null ? liquifier.zoom : 1f;
        // A 1000 x 500 bitmap in a 500 x 500 view fits at 0.5 and, at zoom 1, is drawn 500 x 250
        // with its top at 125.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()) * zoom;
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        // Offsets are subtracted, so a positive offsetX moves the picture left.
        float left = (getWidth() - width) / 2 - (liquifier != null ? liquifier.offsetX : 0);
        float top = (getHeight() - height) / 2 - (liquifier != null ? liquifier.offsetY : 0);
        imageRect = new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && imageRect != null) {
            synchronized (lock) {
                canvas.drawBitmap(bitmap, null, imageRect, null);
            }
        }
    }
}

/*
 * Paints a brush mask over a zoomable image and keeps stroke history for undo and redo.
 * setMaskBitmap must run before any touch: it copies the given bitmap into a mutable mask with its
 * own canvas. handleTouch paints into that canvas after mapping touch points into mask pixels.
 * onTouchEvent splits gestures between zoom and pan in the superclass and painting here, and every
 * finished stroke is kept so redrawMask can rebuild the mask from its starting bitmap. While
 * painting, the parent view's magnifier preview is moved and shown, and cropToContent later cuts
 * the image down to the mask's padded bounds.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import vision.BitmapUtils;

import bririnex.BrushPath;
import bririnex.ScaleMode;

/**
 * A view which displays an image inside {@link ZoomImageView} and draws a "mask image"
 * over it. Touch strokes are painted onto the mask and can be undone and redone.
 */
public class Cut_Out_TouchView extends ZoomImageView {

    /**
     * handleTouch casts this listener to Cut_Out_View, so any other implementation fails on the
     * first touch.
     */
    public CutOutTouchListener cutOutTouchListener;

    /**
     * Both interfaces are empty markers; implementers are always cast back to a concrete class
     * before use.
     */
    public interface CutOutTouchListener {
    }
    public interface EnableStatusListener {
    }

    /**
     * Gesture state: moved and cancelled are set during a gesture and both reset on ACTION_UP.
     * touchSlop is the platform's scaled slop in pixels.
     */
    public int touchSlop;
    public boolean cancelled = false;
    public boolean moved = false;

    ////////////////////////////////////////////////////////////////////////////////
    // eraser fields:

    public ArrayList<BrushPath> undoPaths;
    /**
     * undoPaths holds committed strokes in drawing order and is the list redrawMask replays.
     * redoPaths is emptied whenever a new stroke starts.
     */
    public ArrayList<BrushPath> redoPaths;
    public BrushPath currentPath;
    /**
     * maskCanvas draws into maskBitmap and stays null until setMaskBitmap runs.
     */
    public Canvas maskCanvas;
    public Paint strokePaint, contrastPaint;
    /**
     * handleTouch reads this transform's current corners to turn touch points into fractions of
     * the displayed image.
     */
    public ZoomImageView.ImageTransform imageTransform;

    public PorterDuffXfermode dstInXfermode;
    public Paint maskPaint;
    public boolean contrastMode;

    /**
     * sourceBitmap is the bitmap given to setMaskBitmap, the starting mask that redrawMask
     * restores before replaying strokes.
     */
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public int paintColor = Color.RED;
    public EnableStatusListener enableStatusListener;
    public boolean eraseMode = false;
    /**
     * Both values are in screen pixels; getRealPaintWidth and getRealPaintBlur convert them to
     * mask pixels when a stroke begins.
     */
    public int paintWidth;
    public float paintBlur;

    /**
     * Sets up a hardware layer, so the DST_IN draw in contrast mode composites against this view's
     * own pixels. The default brush is 15dp wide with a 1.5dp blur.
     */
    public Cut_Out_TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // set hardware accelerated
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setScaleType(ScaleMode.CENTER_INSIDE);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        undoPaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        paintWidth = BitmapUtils.dpToPx(getContext(), 15);
        paintBlur = BitmapUtils.dpToPx(getContext(), 1.5f);
        imageTransform = getImageLocation();
        dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskPaint = new Paint();
        // The mask is overlaid at half opacity in normal mode, so the image remains visible
        // beneath it.
        maskPaint.setAlpha(128);
        contrastPaint = new Paint();
        strokePaint = new Paint();
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.RED);
        // SRC replaces mask pixels with the brush colour instead of blending. A transparent colour
        // therefore erases, and redrawing the same path gives the same pixels as drawing it once.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        strokePaint.setMaskFilter(new BlurMaskFilter(paintBlur, BlurMaskFilter.Blur.NORMAL));
        currentPath = new BrushPath();
    }

    /**
     * Paints one touch event into the mask, then drives the magnifier preview. It requires
     * setMaskBitmap to have run, since it reads maskBitmap and draws on maskCanvas.
     */
    public final void handleTouch(MotionEvent e) {
        float touchX = e.getX();
        float touchY = e.getY();
        ImageTransform t = imageTransform;
        float[] curTopLeft = t.curTopLeft;
        float[] curBottomRight = t.curBottomRight;

        // Touch is turned into a 0..1 fraction of the displayed image, then into mask pixels. With
        // corners (100,200) and (600,700), a touch at (350,450) gives 0.5, 0.5, which is (500,500)
        // on a 1000x1000 mask.
        float x = (touchX - curTopLeft[0]) / (curBottomRight[0] - curTopLeft[0]);
        float y = (touchY - curTopLeft[1]) / (curBottomRight[1] - curTopLeft[1]);
        float iX = x * maskBitmap.getWidth();
        float iY = y * maskBitmap.getHeight();

        // getAction is unmasked, so pointer up and down events with an index match no case and
        // paint nothing.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Width, blur and colour are fixed when the stroke starts and stored on the path.
                // This lets redrawMask replay each stroke exactly as drawn, even after the brush
                // settings change.
                float realWidth = getRealPaintWidth();
                float realBlur = getRealPaintBlur();
                strokePaint.setStrokeWidth(realWidth);
                strokePaint.setColor(paintColor);
                strokePaint.setMaskFilter(new BlurMaskFilter(realBlur, BlurMaskFilter.Blur.NORMAL));

                currentPath = new BrushPath();
                currentPath.strokeWidth = realWidth;
                currentPath.feather = realBlur;
                currentPath.color = paintColor;
                currentPath.moveTo(iX, iY);

                // Starting a new stroke discards redo history, so redo only restores strokes
                // undone since the last one.
                if (redoPaths != null && !redoPaths.isEmpty()) {
                    redoPaths.clear();
                }
                break;

            case MotionEvent.ACTION_UP:
                // The finished path is drawn once more, then committed, and the undo and redo
                // buttons are refreshed.
                maskCanvas.drawPath(currentPath, strokePaint);
                undoPaths.add(currentPath);
                updateButtons();
                break;

            case MotionEvent.ACTION_MOVE:
                // The whole growing path is redrawn on every move, not just the newest segment.
                currentPath.lineTo(iX, iY);
                maskCanvas.drawPath(currentPath, strokePaint);
                break;
        }

        // 大图
        if (cutOutTouchListener != null) {
            // In the magnifier logic, the listener is cast to Cut_Out_View to reach its preview
            // views.
            Cut_Out_View cutOutView = (Cut_Out_View) cutOutTouchListener;
            if (cutOutView.previewContainer != null) {
                float inflateDpSize = 16;
                // 触摸靠近预览容器时左右切换其位置
                float inflateSize = BitmapUtils.dpToPx(cutOutView.getContext(), inflateDpSize);
                if (touchX >= cutOutView.previewContainer.getLeft() - inflateSize
                        && touchX <= cutOutView.previewContainer.getRight() + inflateSize
                        && touchY >= cutOutView.previewContainer.getTop() - inflateSize
                        && touchY <= cutOutView.previewContainer.getBottom() + inflateSize) {

                    ViewGroup.LayoutParams layoutParams = cutOutView.previewContainer.getLayoutParams();

                    if (layoutParams instanceof FrameLayout.LayoutParams) {

                        FrameLayout.LayoutParams flLayoutParams = (FrameLayout.LayoutParams) layoutParams;

                        int gravity = flLayoutParams.gravity;

                        // The container swaps sides only when its gravity is exactly LEFT or
                        // RIGHT; combined gravities such as LEFT|TOP stay unchanged.
                        if (gravity == Gravity.LEFT) {
                            flLayoutParams.gravity = Gravity.RIGHT;
                        } else if (gravity == Gravity.RIGHT) {
                            flLayoutParams.gravity = Gravity.LEFT;
                        }

                        cutOutView.previewContainer.setLayoutParams(flLayoutParams);
                    }
                }
            }

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // scale is the displayed width divided by the source width, so it starts at 1
                    // when no transform exists.
                    float scale = 1;
                    ImageTransform imageLocation = getImageLocation();
                    if (imageLocation != null) {
                        scale = imageLocation.getCurrentWidth()
                                / (imageLocation.srcBottomRight[0] - imageLocation.srcTopLeft[0]);
                    }

                    Cut_Out_Preview touchPreview = cutOutView.preview;

                    if (touchPreview.sourceBitmap != null && touchPreview.getWidth() > 0 && touchPreview.getHeight() > 0) {
                        // The preview shows the image at 0.6 of the on-screen size, shifted so the
                        // touched point sits at its centre. With scale 0.5, a 1000px bitmap, x 0.5
                        // and a 200px preview, translateX is 150. The shift is 100 - 150 = -50, so
                        // bitmap pixel 500 lands at 500 × 0.3 - 50 = 100, the centre.
                        float imageScale = scale * 0.6f;
                        touchPreview.matrix.setScale(imageScale, imageScale);

                        float translateX = x * touchPreview.sourceBitmap.getWidth() * imageScale;
                        float translateY = y * touchPreview.sourceBitmap.getHeight() * imageScale;
                        touchPreview.matrix.postTranslate(touchPreview.getWidth() / 2.0f - translateX, touchPreview.getHeight() / 2.0f - translateY);

                        touchPreview.invalidate();
                    }

                    if (cutOutView.previewContainer.getVisibility() != View.VISIBLE) {
                        cutOutView.previewContainer.setVisibility(View.VISIBLE);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The preview container is hidden again once the finger lifts.
                    cutOutView.previewContainer.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Rebuilds the mask from scratch: it clears it, copies the starting bitmap back in, then
     * replays every committed stroke with its own colour, width and blur. Erase strokes therefore
     * keep clearing when replayed. It does nothing before setMaskBitmap.
     */
    public final void redrawMask() {
        if (maskCanvas != null) {
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
            for (BrushPath path : undoPaths) {
                strokePaint.setColor(path.color);
                strokePaint.setStrokeWidth(path.strokeWidth);
                strokePaint.setMaskFilter(new BlurMaskFilter(path.feather, BlurMaskFilter.Blur.NORMAL));
                maskCanvas.drawPath(path, strokePaint);
            }
        }
    }

    /**
     * The status listener must be a ToolbarButtonsEnabler; each button is enabled only while its
     * list is non-empty.
     */
    public final void updateButtons() {
        if (enableStatusListener != null) {
            boolean undoEnable = !undoPaths.isEmpty();
            ((ToolbarButtonsEnabler) enableStatusListener).undoButton.setEnabled(undoEnable);
            boolean redoEnable = !redoPaths.isEmpty();
            ((ToolbarButtonsEnabler) enableStatusListener).redoButton.setEnabled(redoEnable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("ONDRAWexit",  "Enter..Touch..ondrawEvent..." + contrastMode);
        ImageTransform imageLocation = getImageLocation();
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            Matrix matrix = imageLocation.currentMatrix;
            if (matrix != null) {
                // DST_IN keeps the already drawn image only where the mask has alpha, so unmasked
                // areas turn transparent and show whatever lies behind this view.
                if (contrastMode) {
                    Log.d("ONDRAW", "Enter..Touch..ondrawEvent");
                    contrastPaint.setXfermode(dstInXfermode);
                    canvas.drawBitmap(maskBitmap, imageLocation.currentMatrix, contrastPaint);
                    contrastPaint.setXfermode(null);
                } else {
                    canvas.drawBitmap(maskBitmap, matrix, maskPaint);
                }
            }
        }
    }

    /**
     * The result is converted to mask pixels by the ratio of bitmap width to displayed width. A
     * 2000px bitmap shown 500px wide gives scale 4, so a 1.5px blur becomes 6px. Without a
     * transform or bitmap, the screen value is returned unchanged.
     */
    private float getRealPaintBlur() {
        if (imageTransform == null || getBitmap() == null) {
            return paintBlur;
        }
        float scale = getBitmap().getWidth() / imageTransform.getCurrentWidth();
        return scale * paintBlur;
    }

    /**
     * Same conversion as the blur: with the 2000px bitmap shown at 500px, a 45px brush becomes a
     * 180px stroke in the mask.
     */
    private float getRealPaintWidth() {
        if (imageTransform == null || getBitmap() == null) {
            return paintWidth;
        }
        float scale = getBitmap().getWidth() / imageTransform.getCurrentWidth();
        return scale * paintWidth;
    }


    /**
     * Returns the source cut out by the mask, cropped to the mask's non-transparent bounds plus
     * 10px padding, or null if either bitmap is null. For a 100x100 mask opaque in columns 5..50
     * and rows 20..30, the box is 0..60 by 10..40, giving a 61x31 result. The scan uses getPixel,
     * so its cost grows with the mask's area.
     */
    public static Bitmap cropToContent(Bitmap sourceBitmap, Bitmap maskBitmap) {
        int left = -1;
        int top = -1;
        int right = -1;
        int bottom = -1;

        if (sourceBitmap == null || maskBitmap == null) {
            return null;
        }

        boolean breakLoop = false;
        // The mask is scanned column by column from the left for the first pixel with any alpha.
        for (int x = 0; x < maskBitmap.getWidth(); x++) {
            for (int y = 0; y < maskBitmap.getHeight(); y++) {
                if (Color.alpha(maskBitmap.getPixel(x, y)) > 0) {
                    left = x;
                    breakLoop = true;
                    break;
                }
            }

            if (breakLoop) {
                break;
            }
        }

        // The right edge is searched only if some column had content; otherwise it stays at -1.
        if (left >= 0) {
            breakLoop = false;
            for (int x = maskBitmap.getWidth() - 1; x >= 0; x--) {
                for (int y = 0; y < maskBitmap.getHeight(); y++) {
                    if (Color.alpha(maskBitmap.getPixel(x, y)) > 0) {
                        right = x;
                        breakLoop = true;
                        break;
                    }
                }

                if (breakLoop) {
                    break;
                }
            }
        }

        breakLoop = false;
        for (int y = 0; y < maskBitmap.getHeight(); y++) {
            for (int x = 0; x < maskBitmap.getWidth(); x++) {
                if (Color.alpha(maskBitmap.getPixel(x, y)) > 0) {
                    top = y;
                    breakLoop = true;
                    break;
                }
            }

            if (breakLoop) {
                break;
            }
        }

        if (top >= 0) {
            breakLoop = false;
            for (int y = maskBitmap.getHeight() - 1; y >= 0; y--) {
                for (int x = 0; x < maskBitmap.getWidth(); x++) {
                    if (Color.alpha(maskBitmap.getPixel(x, y)) > 0) {
                        bottom = y;
                        breakLoop = true;
                        break;
                    }
                }

                if (breakLoop) {
                    break;
                }
            }
        }

        // Pads by 10 px, clamped to 0. With no opaque column, the result starts at 0.
        if (left >= 0) {
            left = left - 10 < 0 ? 0 : left - 10;
        } else {
            left = 0;
        }

        if (right >= 0) {
            right = right + 10 > maskBitmap.getWidth() - 1 ? maskBitmap.getWidth() - 1 : right + 10;
        } else {
            right = maskBitmap.getWidth() - 1;
        }

        if (top >= 0) {
            top = top - 10 < 0 ? 0 : top - 10;
        } else {
            top = 0;
        }

        if (bottom >= 0) {
            bottom = bottom + 10 > maskBitmap.getHeight() - 1 ? maskBitmap.getHeight() - 1 : bottom + 10;
        } else {
            bottom = maskBitmap.getHeight() - 1;
        }

        // the result is the padded content box of the mask
        Bitmap bitmap = Bitmap.createBitmap(right - left + 1, bottom - top + 1, Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The draw filter adds anti-aliasing and bitmap filtering to both draws onto the result.
        cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Matrix matrix = new Matrix();
        matrix.postTranslate(-left, -top);
        // Source first, then the mask with DST_IN, which keeps source pixels only where the mask
        // has alpha. Both are drawn unscaled, moved by the box's corner, so they must share pixel
        // coordinates.
        cacheCanvas.drawBitmap(sourceBitmap, matrix, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        cacheCanvas.drawBitmap(maskBitmap, matrix, paint);
        paint.setXfermode(null);
        return bitmap;
    }


    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public float getPaintBlur() {
        return paintBlur;
    }


    /**
     * Moves the most recently undone stroke back onto the undo list, rebuilds the mask, and
     * refreshes the buttons. It does nothing when redo history is empty.
     */
    public void redo() {

        if (redoPaths.size() >= 1) {
            BrushPath remove = redoPaths.remove(redoPaths.size() - 1);
            undoPaths.add(remove);
            redrawMask();
            invalidate();
            updateButtons();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();

        Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + 0);

        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            // This test runs only for a single pointer that is neither cancelled nor already
            // moved. moved is then set once the touch's x or y coordinate exceeds touchSlop.
            if ((e.getPointerCount() <= 1 || moved) && !cancelled && !moved) {
                float newX = e.getX();
                float newY = e.getY() - 0;

                if (Math.abs(newX - 0) > touchSlop
                        || Math.abs(newY) > touchSlop) {
                    moved = true;
                }
            }

            Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + "exit");
            // Two fingers zoom and pan the picture instead of painting.
            if (e.getPointerCount() > 1 || action == MotionEvent.ACTION_POINTER_UP) {
                super.onTouchEvent(e);
            } else {
                handleTouch(e);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + 3);
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_POINTER_UP) {
                super.onTouchEvent(e);
            }

            Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + "exit");
            handleTouch(e);
        } else if (action != MotionEvent.ACTION_UP) {
            Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + 1);
            super.onTouchEvent(e);
            // After a cancel, further moves skip the slop test until the next UP resets both
            // flags.
            cancelled = true;
            moved = true;
        } else if (action == MotionEvent.ACTION_UP) {
            Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + 2);
            super.onTouchEvent(e);
            // A stroke is drawn and committed on UP only when moved is set.
            if (moved) {
                handleTouch(e);
            }
            cancelled = false;
            moved = false;
        } else {
            Log.d("onTouchEvent", "Enter..Touch..onTouchEvent..." + "exit");
            handleTouch(e);
        }


        invalidate();
        return true;
    }



    /**
     * Redraws immediately so onDraw switches between the overlay and the DST_IN cut-out.
     */
    public void setContrastMode(boolean contrastMode) {
        this.contrastMode = contrastMode;
        invalidate();
    }

    /**
     * Erasing uses a transparent colour, which the SRC paint writes straight into the mask. The
     * choice takes effect at the next ACTION_DOWN, which copies paintColor into the stroke.
     */
    public void setEraser(boolean isEraser) {
        eraseMode = isEraser;
        if (eraseMode) {
            strokePaint.setColor(Color.TRANSPARENT);
            paintColor = Color.TRANSPARENT;
        } else {
            strokePaint.setColor(Color.RED);
            paintColor = Color.RED;

        }
    }

    /**
     * Takes the given bitmap as the starting mask and draws it into a new ARGB_8888 bitmap of the
     * same size. cropToContent later draws the image and mask unscaled, so this bitmap should
     * match the image's pixel size.
     */
    public void setMaskBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    public void setOnCutOutTouchListener(CutOutTouchListener l) {
        cutOutTouchListener = l;
    }

    public void setOnDoEnableStatusChangedListener(EnableStatusListener listener) {
        enableStatusListener = listener;
    }

    /**
     * The new width is in screen pixels and applies from the next stroke on; the blur stays
     * unchanged.
     */
    public void setPaintWidth(int newWidth)
    {
        this.paintWidth = newWidth;
    }
}

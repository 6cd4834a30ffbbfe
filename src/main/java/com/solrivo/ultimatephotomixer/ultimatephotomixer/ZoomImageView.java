/*
 * Shows one bitmap that the user drags with one finger and pinch-zooms with two, drawing it
 * through the current matrix of an ImageTransform. onLayout fits the bitmap into the view by the
 * scale type to form the base matrix, and either resets the current matrix to it or carries the
 * user's pan and zoom over to the new size. onTouchEvent edits the current matrix directly through
 * translateImage and scaleAround. After each touch event other than ACTION_DOWN it settles the
 * image, either scrolling it back into place or zooming it back within the range from base size to
 * slack. Those settles run as ScrollAnimator animations, which computeScroll replays frame by
 * frame from animStartMatrix according to animationMode.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import bririnex.ScaleMode;
import utils.MathUtils;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class ZoomImageView extends View {
    // Set by beginZoomGesture when a pinch step is still out of range after damping; while set,
    // the settle step zooms back toward zoomStartMatrix instead of only scrolling. It is cleared
    // on ACTION_DOWN, on any in-range pinch step and when the settle step runs.
    public boolean zoomPending;
    // Forces onLayout to refit and reset the transform even when the layout bounds did not change.
    // setBitmap sets it, and it is cleared once a refit runs with a usable bitmap.
    public boolean layoutPending;
    // Set on ACTION_POINTER_UP so the next move only records positions and applies no movement.
    public boolean skipNextMove;
    public boolean multiTouch; // Set when a second pointer goes down, so the next move is skipped
    public Bitmap bitmap;
    public ScaleMode scaleType = ScaleMode.CENTER_CROP;
    public int animationMode; // -1 = none, 0 = scroll back into bounds, 1 = zoom
    // View size from the previous onLayout, used to rescale the pan offset when the size changes.
    // It is zero before the first layout, which makes the carried-over offset zero.
    public int lastViewWidth;
    public int lastViewHeight;
    public float lastTouchX;
    public float lastTouchY;
    public float lastPinchSpan; // Keeps track of the previous span between pinch points
    // Second pointer's position from the previous event, used together with lastTouchX/Y for the
    // averaged two-finger pan.
    public float lastSecondX;
    public float lastSecondY;
    // Largest width the image may reach, getBaseWidth() * slackFactor rounded; verticalSlack is
    // the same for height. For example, a base width of 400 gives 10000. Both are recomputed on
    // each refit.
    public float horizontalSlack;
    public float verticalSlack;
    public float[] mappedTopLeft = new float[2]; // Only used by isScaleOutOfBounds()
    public float[] mappedBottomRight = new float[2]; // Only used by isScaleOutOfBounds()
    public float slackFactor = 25.0f; // Maximum size of the image relative to its base size
    // Holds the base and current matrices; onDraw draws with its currentMatrix.
    public ZoomImageView.ImageTransform imageLocation = new ZoomImageView.ImageTransform();
    public ZoomImageView.ScrollAnimator<PointF> scrollAnimator;
    public Matrix animStartMatrix; // The starting matrix for zoom/scroll animations
    public Matrix layoutMatrix; // The matrix that fits the bitmap into the view
    // Snapshot of currentMatrix taken when a pinch first goes out of range. The settle step shifts
    // it into bounds and uses its width as the zoom target.
    public Matrix zoomStartMatrix;
    public LockHolder lock;

    public ZoomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.animationMode = -1;
        // The Scroller only supplies a progress curve from 0 to 1000; ScrollAnimator maps that
        // progress onto its own start and delta values.
        this.scrollAnimator = new ZoomImageView.ScrollAnimator<>(new Scroller(this.getContext()));
        this.animStartMatrix = new Matrix();
        this.layoutMatrix = new Matrix();
        this.zoomStartMatrix = new Matrix();
        this.lock = new LockHolder();
        new GestureDetector(this.getContext(), new ZoomImageView.GestureListener());
    }

    /*
    The ImageTransform class combines 2 Matrix objects (one to position for layout and one to hold
    the current state) with the mapped coordinates.
     */
    public class ImageTransform {
        public Matrix baseMatrix; // The matrix used for layout
        public Matrix currentMatrix; // The current pan/zoom state
        public float[] srcTopLeft; // The original top left and bottom right points
        public float[] srcBottomRight;
        public float[] srcCenter;
        public float[] baseTopLeft; // The coordinates on screen when mapped by baseMatrix
        public float[] baseBottomRight;
        public float[] baseCenter;
        public float[] curTopLeft; // The coordinates on screen when mapped by currentMatrix
        public float[] curBottomRight;
        public float[] curCenter;

        public ImageTransform() {
            this.baseMatrix = new Matrix();
            this.currentMatrix = new Matrix();
            this.srcTopLeft = new float[2];
            this.srcBottomRight = new float[2];
            this.srcCenter = new float[2];
            this.baseTopLeft = new float[2];
            this.baseBottomRight = new float[2];
            this.baseCenter = new float[2];
            this.curTopLeft = new float[2];
            this.curBottomRight = new float[2];
            this.curCenter = new float[2];
        }

        /**
         * Copies matrix into baseMatrix and maps the source corners and centre through it, so
         * setSourceRect must run first for the base points to mean anything. A null matrix leaves
         * the base unchanged, and currentMatrix and its points are never touched here.
         */
        public void setBaseMatrix(Matrix matrix) {
            if (matrix != null) {
                this.baseMatrix.set(matrix);
                this.baseMatrix.mapPoints(this.baseTopLeft, this.srcTopLeft);
                this.baseMatrix.mapPoints(this.baseBottomRight, this.srcBottomRight);
                this.baseMatrix.mapPoints(this.baseCenter, this.srcCenter);
            }

        }

        /**
         * Post-translating makes the shift apply in screen pixels after the existing scale; the
         * cur* points are then refreshed.
         */
        public void translateBy(float dx, float dy) {
            this.currentMatrix.postTranslate(dx, dy);
            this.updateMappedPoints();
        }

        /**
         * Stores source points only; the base* and cur* arrays stay stale until setBaseMatrix and
         * updateMappedPoints run. For example, a rectangle from 0 to 2000 gives a centre x of
         * 1000.
         */
        public void setSourceRect(float left, float top, float right, float bottom) {
            this.srcTopLeft[0] = left;
            this.srcTopLeft[1] = top;
            this.srcBottomRight[0] = right;
            this.srcBottomRight[1] = bottom;
            this.srcCenter[0] = (left + right) * 0.5F;
            this.srcCenter[1] = (top + bottom) * 0.5F;
        }

        /**
         * Screen width under currentMatrix, valid only after updateMappedPoints; callers compute
         * the current height inline from the same arrays.
         */
        public float getCurrentWidth() {
            return this.curBottomRight[0] - this.curTopLeft[0];
        }

        public float getBaseHeight() {
            return this.baseBottomRight[1] - this.baseTopLeft[1];
        }

        public float getBaseWidth() {
            return this.baseBottomRight[0] - this.baseTopLeft[0];
        }

        /**
         * Must follow every change to currentMatrix, because the width, bounds and relayout code
         * read the cur* arrays rather than the matrix.
         */
        public void updateMappedPoints() {
            this.currentMatrix.mapPoints(this.curTopLeft, this.srcTopLeft);
            this.currentMatrix.mapPoints(this.curBottomRight, this.srcBottomRight);
            this.currentMatrix.mapPoints(this.curCenter, this.srcCenter);
        }
    }

    // Consumes double taps and single-tap-ups by returning true, and does nothing on a long press.
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    public static class LockHolder {
    }

    // Interpolates a pair of values over time: the Scroller runs both axes from 0 to 1000 with the
    // same duration, and getCurrentX/Y turn that progress into start + fraction * delta.
    public class ScrollAnimator<T> {
        public float startX;
        public float startY;
        public float deltaX;
        public float deltaY;
        public Scroller scroller;
        public T target; // The pivot point of a zoom animation

        public ScrollAnimator(Scroller scroller) {
            this.scroller = scroller;
        }

        /**
         * Restarts the scroller from progress 0, replacing any run in progress. The end value of
         * 1000 is the fixed scale that getCurrentX and getCurrentY divide by.
         */
        public void start(float startX, float startY, float deltaX, float deltaY, int duration) {
            this.startX = startX;
            this.startY = startY;
            this.deltaX = deltaX;
            this.deltaY = deltaY;

            this.scroller.startScroll(0, 0, 1000, 1000, duration);
        }

        public float getCurrentX() {
            // For example, with start 1 and delta 1 (zooming to 2x), a scroller value of 500 gives
            // 500 / 1000 * 1 + 1 = 1.5.
            return (float) this.scroller.getCurrX() * 1.0F / 1000.0F * this.deltaX + this.startX;
        }

        public float getCurrentY() {
            return (float) this.scroller.getCurrY() * 1.0F / 1000.0F * this.deltaY + this.startY;
        }

        public boolean isFinished() {
            return this.scroller.isFinished();
        }
    }

    // Tests whether post-scaling the current matrix by (sx, sy) about (px, py) would put the width
    // or height outside the range from base size to slack. It overwrites animStartMatrix as
    // scratch, which is why the move handler aborts the scroller before calling it. For example, a
    // base width of 500 and a current width of 600 with sx 0.8 give 480, which is below 500, so
    // the result is true.
    public boolean isScaleOutOfBounds(float sx, float sy, float px, float py) {
        this.animStartMatrix.set(this.imageLocation.currentMatrix);
        this.animStartMatrix.postScale(sx, sy, px, py);
        this.animStartMatrix.mapPoints(this.mappedTopLeft, this.imageLocation.srcTopLeft);
        this.animStartMatrix.mapPoints(this.mappedBottomRight, this.imageLocation.srcBottomRight);
        float width = Math.abs(this.mappedBottomRight[0] - this.mappedTopLeft[0]);
        float height = Math.abs(this.mappedBottomRight[1] - this.mappedTopLeft[1]);
        return width > this.horizontalSlack || width < this.imageLocation.getBaseWidth() || height > this.verticalSlack || height < this.imageLocation.getBaseHeight();
    }

    // The post-translate moves the image in screen pixels at any zoom. invalidate schedules onDraw
    // and, while an animation runs, the next computeScroll.
    public final void translateImage(float dx, float dy) {
        this.imageLocation.currentMatrix.postTranslate(dx, dy);
        this.imageLocation.updateMappedPoints();
        this.invalidate();
    }

    // Scales about a screen point, so that point stays fixed on screen.
    public final void scaleAround(float sx, float sy, float px, float py) {
        this.imageLocation.currentMatrix.postScale(sx, sy, px, py);
        this.imageLocation.updateMappedPoints();
        this.invalidate();
    }

    // Each frame restores currentMatrix from animStartMatrix and applies the whole interpolated
    // transform, so frames never accumulate steps. translateImage and scaleAround invalidate the
    // view, which brings the next call.
    @Override
    public void computeScroll() {
        if(this.animationMode == -1) {
            return;
        }

        // computeScrollOffset is still true on the last frame, which marks the scroller finished,
        // so the final position is applied too.
        if (this.scrollAnimator != null && this.scrollAnimator.scroller.computeScrollOffset()) {
            this.imageLocation.currentMatrix.set(this.animStartMatrix);

            // Mode 0 interpolates a translation from (0, 0) to the offset; mode 1 interpolates a
            // scale factor from 1 to the target, about scrollAnimator.target.
            if (this.animationMode == 0) {
                translateImage(this.scrollAnimator.getCurrentX(), this.scrollAnimator.getCurrentY());
            } else if (this.animationMode == 1) { // Zooming
                PointF target = scrollAnimator.target;
                if (target != null) {
                    scaleAround(scrollAnimator.getCurrentX(), this.scrollAnimator.getCurrentY(), target.x, target.y);
                }
            }
        } else {
            // Once the scroller has finished or been aborted, the mode returns to -1 so later
            // draws skip this work.
            this.animationMode = -1;
        }
    }

    // Start the zoom animation
    public void startZoomAnimation(float scaleX, float scaleY, float centerX, float centerY) {
        // An unfinished run is aborted, and animStartMatrix is captured afterwards, so the new
        // zoom is relative to wherever the earlier animation stopped.
        if (!this.scrollAnimator.isFinished()) {
            this.scrollAnimator.scroller.abortAnimation();
        }
        this.animationMode = 1;
        this.animStartMatrix.set(this.imageLocation.currentMatrix);
        this.scrollAnimator.target = new PointF(centerX, centerY);
        // Interpolates the factor from 1.0 to (scaleX, scaleY) over 600 ms. For example, scaleX
        // 0.8 gives a delta of -0.2, so halfway through the image is at 0.9 of its starting size.
        this.scrollAnimator.start(1.0F, 1.0F, scaleX - 1.0F, scaleY - 1.0F, 600);
        this.invalidate();
    }

    // Returns the translation (dx, dy) that the settle step post-applies to the given matrix,
    // chosen per axis from where the mapped source corners land relative to the view rectangle (0,
    // 0)-(width, height). Sizes use abs, so a flipping matrix still gives positive sizes. The
    // centring branches use (viewSize - size) / 2 - edge: with a view width of 1000, an image
    // width of 800 and a left edge at 50, dx is 50, which puts the left edge at 100.
    public float[] computeBoundsOffset(Matrix matrix) {
        float[] newTopLeft = new float[2];
        float[] newBottomRight = new float[2];
        matrix.mapPoints(newTopLeft, this.imageLocation.srcTopLeft);
        matrix.mapPoints(newBottomRight, this.imageLocation.srcBottomRight);
        float scaledWidth = Math.abs(newBottomRight[0] - newTopLeft[0]);
        float scaledHeight = Math.abs(newBottomRight[1] - newTopLeft[1]);
        float viewWidth = (float) this.getWidth();
        float viewHeight = (float) this.getHeight();
        float[] viewTopLeft = new float[]{0.0F, 0.0F};
        float[] viewBottomRight = new float[]{viewWidth, viewHeight};
        float dx;
        float dy = 0.0f;

        // The left edge is at or past the view's left side. If the right edge is also at or past
        // the right side, the image spans the whole width and needs no horizontal shift.
        if (newTopLeft[0] <= viewTopLeft[0]) {
            if (newBottomRight[0] >= viewBottomRight[0]) {
                dx = 0.0F;
            } else if (viewWidth > scaledWidth) {
                dx = newTopLeft[0];
            } else {
                // The image is wider than the view but its right edge is inside it. For example, a
                // view width of 1000 and a right edge at 900 give dx 100, which lines up the right
                // edges.
                dx = viewBottomRight[0] - newBottomRight[0];
            }
            if (newTopLeft[1] > viewTopLeft[1]) {
                if (newBottomRight[1] < viewBottomRight[1] && viewHeight > scaledHeight) {
                    dy = viewBottomRight[1] - newBottomRight[1];
                }
            } else if (viewHeight > scaledHeight) {
                dy = -newTopLeft[1];
            } else {
                dy = (viewHeight - scaledHeight) * 0.5F - newTopLeft[1];
            }
            return new float[]{dx, dy};
        }

        // The left edge is inside the view: an image narrower than the view is centred, and a
        // wider one has its left edge moved to 0. For example, a left edge at 50 with width 1200
        // gives dx -50.
        if (viewWidth > scaledWidth) {
            dx = (viewWidth - scaledWidth) * 0.5F - newTopLeft[0];
        } else {
            dx = -newTopLeft[0];
        }

        if (newTopLeft[1] > viewTopLeft[1]) {
            if (newBottomRight[1] < viewBottomRight[1] && !(viewHeight > scaledHeight)) {
                dy = viewBottomRight[1] - newBottomRight[1];
            }
        } else if (viewHeight > scaledHeight) {
            dy = (viewHeight - scaledHeight) * 0.5F - newTopLeft[1];
        } else {
            dy = -newTopLeft[1];
        }

        return new float[]{dx, dy};
    }

    // Applies the same per-axis rules as computeBoundsOffset to the transform's already mapped
    // current corners instead of a matrix, so updateMappedPoints must have run first. Sizes here
    // are not made absolute.
    public float[] computeLocationOffset(ZoomImageView.ImageTransform ivl) {
        float[] curTopLeft = ivl.curTopLeft;
        float[] curBottomRight = ivl.curBottomRight;
        float currentWidth = ivl.getCurrentWidth();
        float currentHeight = ivl.curBottomRight[1] - ivl.curTopLeft[1];
        float viewWidth = (float) this.getWidth();
        float viewHeight = (float) this.getHeight();
        float[] viewTopLeft = new float[]{0.0F, 0.0F};
        float[] viewBottomRight = new float[]{viewWidth, viewHeight};
        float dx;
        float dy = 0.0F;

        if (curTopLeft[0] <= viewTopLeft[0]) {
            if (curBottomRight[0] >= viewBottomRight[0]) {
                dx = 0.0F;
            } else if (viewWidth > currentWidth) {
                dx = curTopLeft[0];
            } else {
                dx = viewBottomRight[0] - curBottomRight[0];
            }
            if (curTopLeft[1] > viewTopLeft[1]) {
                if (curBottomRight[1] < viewBottomRight[1] && viewHeight > currentHeight) {
                    dy = viewBottomRight[1] - curBottomRight[1];
                }
            } else if (viewHeight > currentHeight) {
                dy = -curTopLeft[1];
            } else {
                dy = (viewHeight - currentHeight) * 0.5F - curTopLeft[1];
            }
            return new float[]{dx, dy};
        }

        if (viewWidth > currentWidth) {
            dx = (viewWidth - currentWidth) * 0.5F - curTopLeft[0];
        } else {
            dx = -curTopLeft[0];
        }

        if (curTopLeft[1] > viewTopLeft[1]) {
            if (curBottomRight[1] < viewBottomRight[1] && !(viewHeight > currentHeight)) {
                dy = viewBottomRight[1] - curBottomRight[1];
            }
        } else if (viewHeight > currentHeight) {
            dy = (viewHeight - currentHeight) * 0.5F - curTopLeft[1];
        } else {
            dy = -curTopLeft[1];
        }

        return new float[]{dx, dy};
    }

    // Snapshots currentMatrix only when zoomPending is clear, so repeated out-of-range steps keep
    // the state from before the first one. Clearing zoomPending, on ACTION_DOWN or an in-range
    // step, allows a fresh snapshot.
    public void beginZoomGesture() {
        if (!this.zoomPending) {
            this.zoomPending = true;
            this.zoomStartMatrix.set(this.imageLocation.currentMatrix);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or recycled bitmap draws nothing. Bitmap pixel coordinates go through
        // currentMatrix, matching the source rectangle 0,0-width,height that setBitmap sets.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            Matrix currentMatrix = this.imageLocation.currentMatrix;
            if (currentMatrix != null) {
                canvas.drawBitmap(this.bitmap, currentMatrix, null);
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;
        // Refits only when the bounds changed or layoutPending is set, and only with a usable
        // bitmap. lastViewWidth/Height below are recorded on every call.
        if (changed || this.layoutPending) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                // Fit the bitmap into the view according to the scale type
                Matrix matrix = this.layoutMatrix;
                float vw = (float) this.getWidth();
                float vh = (float) this.getHeight();
                float w = (float) this.bitmap.getWidth();
                float h = (float) this.bitmap.getHeight();
                float cx = vw * 0.5F;
                float cy = vh * 0.5F;
                // Translating first centres the bitmap in the view at scale 1. For example, a view
                // 1000 wide and a bitmap 2000 wide give dx = round(500 - 1000) = -500.
                float dx = Math.round(cx - w * 0.5F);
                float dy = Math.round(cy - 0.5F * h);
                float scale;
                // For a 1000x800 view and a 2000x1000 bitmap, CENTER_INSIDE takes min(0.5, 0.8) =
                // 0.5 (1000x500, fully visible) and CENTER_CROP takes max = 0.8 (1600x800, filling
                // the view); CENTER and any other mode keep 1.
                if (this.scaleType != ScaleMode.CENTER) {
                    if (this.scaleType == ScaleMode.CENTER_INSIDE) {
                        scale = Math.min(vw / w, vh / h);
                    } else if (this.scaleType == ScaleMode.CENTER_CROP) {
                        scale = Math.max(vw / w, vh / h);
                    } else {
                        scale = 1.0F;
                    }
                } else {
                    scale = 1.0F;
                }
                matrix.setTranslate(dx, dy);
                // Rotating by 0 leaves the matrix unchanged.
                matrix.postRotate(0, cx, cy);
                // Scaling about the view centre keeps the already centred bitmap centred.
                matrix.postScale(scale, scale, cx, cy);

                ImageTransform location = this.imageLocation;
                // A transform that differs from the base, after a zoom or pan, is carried over to
                // the new size. When a new bitmap forced the refit, the transform is reset to the
                // base instead.
                if (!location.currentMatrix.equals(location.baseMatrix) && !this.layoutPending) {
                    // Keep the current zoom level and offset relative to the new size
                    int oldWidth = this.lastViewWidth;
                    int oldHeight = this.lastViewHeight;
                    float offsetX = location.curCenter[0] - location.baseCenter[0];
                    float offsetY = location.curCenter[1] - location.baseCenter[1];
                    float newoffsX;
                    float newoffsY;
                    if (oldWidth > 0 && oldHeight > 0) {
                        // The centre's pan offset scales with the view size. For example, an
                        // offset of 100 in a view 500 wide becomes 200 in a view 1000 wide.
                        newoffsX = offsetX / oldWidth * width;
                        newoffsY = offsetY / oldHeight * height;
                    } else {
                        newoffsY = 0.0F;
                        newoffsX = 0.0F;
                    }

                    float xScale;
                    float yScale = 1.0F;
                    // The zoom factors are read from the old base and current points before
                    // setBaseMatrix overwrites the base ones. A zero base size falls back to a
                    // factor of 1.
                    float oldBaseXDiff = location.getBaseWidth();
                    if (oldBaseXDiff != 0.f) {
                        xScale = location.getCurrentWidth() / oldBaseXDiff;
                    } else {
                        xScale = 1.f;
                    }
                    float oldBaseYDiff = location.getBaseHeight();
                    if (oldBaseYDiff != 0.f) {
                        yScale = (location.curBottomRight[1] - location.curTopLeft[1]) / oldBaseYDiff;
                    }
                    // Rebuilds the transform: start from the new base, shift by the scaled offset,
                    // then reapply the zoom about the shifted centre. Points are refreshed between
                    // steps because the pivot is read from curCenter.
                    location.setBaseMatrix(matrix);
                    location.currentMatrix.set(matrix);
                    location.updateMappedPoints();
                    location.translateBy(newoffsX, newoffsY);
                    location.currentMatrix.postScale(xScale, yScale, location.curCenter[0], location.curCenter[1]);
                    location.updateMappedPoints();
                    // The rebuilt transform can leave gaps at the view edges, so it is pulled back
                    // by the location offset.
                    float[] locOffset = this.computeLocationOffset(location);
                    location.translateBy(locOffset[0], locOffset[1]);
                }
                else {
                    location.setBaseMatrix(matrix);
                    location.currentMatrix.set(matrix);
                    location.updateMappedPoints();
                }
                // The slack limits follow the new base size; for example, a base width of 500 * 25
                // gives 12500.
                this.horizontalSlack = (float) Math.round((float) this.imageLocation.getBaseWidth() * this.slackFactor);
                this.verticalSlack = (float) Math.round((float) this.imageLocation.getBaseHeight() * this.slackFactor);
                // Cleared only inside the usable-bitmap branch, so a pending refit waits until a
                // bitmap is present.
                this.layoutPending = false;
            }
        }
        this.lastViewWidth = width;
        this.lastViewHeight = height;
    }

    // Treats one pointer as a drag and two as a pinch plus pan, then settles the image after every
    // event except ACTION_DOWN. The settle block also runs after each ACTION_MOVE, so an animation
    // it starts is aborted by the next move. Every path returns true, so the view keeps receiving
    // the gesture.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        float y;
        int action = event.getActionMasked();
        // ACTION_DOWN returns early, skipping the settle step and leaving any running animation
        // alone.
        if (action == MotionEvent.ACTION_DOWN) {
            this.skipNextMove = false;
            this.multiTouch = false;
            this.zoomPending = false;
            this.lastTouchX = event.getX();
            this.lastTouchY = event.getY();
            return true;
        }
        switch(action) {
            // Records both pointers but not lastPinchSpan, which is stale or 0. Because multiTouch
            // is set, the first two-finger move only records values and never applies a scale
            // computed from that span.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.multiTouch = true;
                this.lastTouchX = event.getX(0);
                this.lastTouchY = event.getY(0);
                this.lastSecondX = event.getX(1);
                this.lastSecondY = event.getY(1);
            break;
            case MotionEvent.ACTION_MOVE:
                // Stops any settle animation so the finger controls the matrix; this also frees
                // animStartMatrix for isScaleOutOfBounds.
                if (!this.scrollAnimator.isFinished()) {
                    this.scrollAnimator.scroller.abortAnimation();
                }

                if (event.getPointerCount() <= 1) {
                    x = event.getX();
                    y = event.getY();
                    if (this.skipNextMove) {
                        this.skipNextMove = false;
                    } else {
                        this.translateImage(x - this.lastTouchX, y - this.lastTouchY);
                    }
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                } else {
                    float x1, y1, x2, y2;
                    x1 = event.getX(0);
                    y1 = event.getY(0);
                    x2 = event.getX(1);
                    y2 = event.getY(1);
                    // The scale is the ratio of the new span to the previous one, so 300 after 250
                    // gives 1.2, applied about the midpoint. The pan is the average movement of
                    // the two pointers.
                    float dx1 = x1 - x2;
                    float dy1 = y1 - y2;
                    float span = (float) Math.sqrt((double) (dx1 * dx1 + dy1 * dy1));
                    float scale = span / this.lastPinchSpan;
                    float px = (x1 + x2) * 0.5F;
                    float py = (y1 + y2) * 0.5F;
                    float d1x = x1 - this.lastTouchX;
                    float d2x = x2 - this.lastSecondX;
                    float dx = (d1x + d2x) * 0.5F;
                    float d1y = y1 - this.lastTouchY;
                    float d2y = y2 - this.lastSecondY;
                    float dy = (d1y + d2y) * 0.5F;
                    // Skipped steps only refresh the recorded positions and span below.
                    if (this.skipNextMove || this.multiTouch) {
                        this.skipNextMove = false;
                        this.multiTouch = false;
                    } else {
                        // A step that would leave the size range is softened: the scale goes
                        // through MathUtils.damp with 1.0, 0.4 and 1.0, and the pan is halved. If
                        // it is still out of range, zoomStartMatrix is snapshotted so the settle
                        // step can pull the image back.
                        boolean outOfBounds = this.isScaleOutOfBounds(scale, scale, px, py);
                        if (outOfBounds) {
                            scale = MathUtils.damp(scale, 1.0F, 0.4F, 1.0F);
                            dx *= 0.5F;
                            dy *= 0.5F;
                            outOfBounds = this.isScaleOutOfBounds(scale, scale, px, py);
                            if (outOfBounds) {
                                this.beginZoomGesture();
                                this.scaleAround(scale, scale, px, py);
                                this.translateImage(dx, dy);
                            }
                        }

                        // A scale still out of bounds after damping was applied above; otherwise the
                        // move is applied here, once.
                        if (!outOfBounds) {
                            // Back in range, so the next overshoot takes a fresh snapshot.
                            this.zoomPending = false;
                            this.scaleAround(scale, scale, px, py);
                            this.translateImage(dx, dy);
                        }
                    }

                    this.lastPinchSpan = span;
                    this.lastTouchX = x1;
                    this.lastTouchY = y1;
                    this.lastSecondX = x2;
                    this.lastSecondY = y2;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The remaining pointer becomes index 0 and may be a different finger from the one
                // in lastTouchX/Y; skipping the next move avoids translating by the gap between
                // them.
                skipNextMove = true;
                break;
        }

        // Every action except ACTION_DOWN settles the image afterwards
        if (this.zoomPending) {
            // Cleared first, so one overshoot triggers one settle.
            this.zoomPending = false;
            float[] curTopLeft = this.imageLocation.curTopLeft;
            float currentWidth = this.imageLocation.getCurrentWidth();
            float limit = this.imageLocation.getBaseWidth();
            float[] targetTopLeft;
            float[] targetBottomRight;

            // Adjust if it gets too small or too large
            if (currentWidth >= limit) {
                // With the width at or above the base size, it is compared against the slack.
                // Inside the range, the image animates back to the gesture-start matrix shifted
                // into bounds. If it is wider than the slack, limit keeps the slack value for the
                // scale computed below.
                limit = horizontalSlack;
                if (currentWidth <= limit) {
                    float[] zoomCenter = new float[2];
                    System.arraycopy(curTopLeft, 0, zoomCenter, 0, 2);
                    float[] boundsOffset = this.computeBoundsOffset(this.zoomStartMatrix);
                    this.zoomStartMatrix.postTranslate(boundsOffset[0], boundsOffset[1]);
                    targetTopLeft = new float[2];
                    targetBottomRight = new float[2];
                    this.zoomStartMatrix.mapPoints(targetTopLeft, imageLocation.srcTopLeft);
                    this.zoomStartMatrix.mapPoints(targetBottomRight, imageLocation.srcBottomRight);
                    // desiredScale maps the current width onto the target width, so a target of
                    // 1000 and a current width of 1250 give 0.8. The focal point is chosen so the
                    // same scale also moves the current top-left onto the target top-left.
                    float desiredScale = (targetBottomRight[0] - targetTopLeft[0]) / currentWidth;
                    final float [] newFP = this.computeFocalPoint(zoomCenter, targetTopLeft, desiredScale);

                    this.startZoomAnimation(desiredScale, desiredScale, newFP[0], newFP[1]);
                    return true;
                }
            }

            // Reached with the width below the base size (limit is the base width, scale above 1)
            // or above the slack (limit is the slack, scale below 1). For example, base 500 and
            // current 400 give 1.25. Only the comparisons below use this value.
            float desiredScale = limit / currentWidth;
            if(desiredScale == 1.f) {
                // The size is right; an image off-centre scrolls back into bounds.
                float[] locOffset = this.computeLocationOffset(this.imageLocation);
                this.animationMode = 0;
                this.animStartMatrix.set(this.imageLocation.currentMatrix);
                this.scrollAnimator.start(0.0F, 0.0F, locOffset[0], locOffset[1], 600);
                this.invalidate();
                return true;
            }
            // For scale types other than CENTER_CROP, a shrink is not animated and the handler
            // returns.
            if (scaleType != ScaleMode.CENTER_CROP && desiredScale < 1.0F) {
                if (desiredScale > 1.0F) {
                    float[] focalPoint = this.computeFocalPoint(curTopLeft, this.imageLocation.baseTopLeft, desiredScale);
                    this.startZoomAnimation(desiredScale, desiredScale, focalPoint[0], focalPoint[1]);
                }
                return true;
            }

            // Other cases animate back to the gesture-start matrix shifted into bounds.
            // desiredScale is recomputed from that target, so the limit-based value only chose the
            // branch.
            float[] zoomCenter = new float[2];
            System.arraycopy(curTopLeft, 0, zoomCenter, 0, 2);
            float[] boundsOffset = this.computeBoundsOffset(this.zoomStartMatrix);
            this.zoomStartMatrix.postTranslate(boundsOffset[0], boundsOffset[1]);
            targetTopLeft = new float[2];
            targetBottomRight = new float[2];
            this.zoomStartMatrix.mapPoints(targetTopLeft, imageLocation.srcTopLeft);
            this.zoomStartMatrix.mapPoints(targetBottomRight, imageLocation.srcBottomRight);
            desiredScale = (targetBottomRight[0] - targetTopLeft[0]) / currentWidth;
            final float [] newFP = this.computeFocalPoint(zoomCenter, targetTopLeft, desiredScale);

            this.startZoomAnimation(desiredScale, desiredScale, newFP[0], newFP[1]);
        } else {
            // With no pending zoom the image is only scrolled back. Offsets that round to zero
            // pixels start no animation.
            float[] locOffset = this.computeLocationOffset(this.imageLocation);
            float offsetX = locOffset[0];
            float offsetY = locOffset[1];

            if (Math.round(offsetX) != 0 || Math.round(offsetY) != 0) {
                if (!this.scrollAnimator.isFinished()) {
                    this.scrollAnimator.scroller.abortAnimation();
                }

                if (offsetX != 0.0F || offsetY != 0.0F) {
                    this.animationMode = 0;
                    this.animStartMatrix.set(this.imageLocation.currentMatrix);
                    this.scrollAnimator.start(0.0F, 0.0F, offsetX, offsetY, 600);
                    this.invalidate();
                }
            }
        }
        return true;
    }

    // Returns the pivot about which scaling by the given factor moves oldFP onto newFP.
    public float[] computeFocalPoint(final float[] oldFP, final float[] newFP, float scale) {
        // Scaling by s about p sends x to p + s(x - p); solving for p gives (new - s*old) / (1 -
        // s). For example, old 100, new 40 and s 0.5 give p = -20, and -20 + 0.5 * 120 = 40. At
        // scale 1 no pivot works, so {0, 0} is returned.
        final float[] result = new float[2];
        if(scale != 1.f) { // Nothing to do if the scale factor is 1
            result[0] = (newFP[0] - scale * oldFP[0]) / (1.f - scale);
            result[1] = (newFP[1] - scale * oldFP[1]) / (1.f - scale);
        }
        return result;
    }

    public final int measureDimension(int measureSpec, int preferred) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        int dimenson;
        // AT_MOST returns the preferred size up to the spec size; UNSPECIFIED returns the preferred
        // size.
        if (specMode == View.MeasureSpec.AT_MOST) {
            dimenson = Math.min(preferred, specSize);
        } else if (specMode == View.MeasureSpec.UNSPECIFIED) {
            dimenson = preferred;
        } else if (specMode == View.MeasureSpec.EXACTLY) {
            // EXACTLY uses the parent's size, so EXACTLY 600 with a bitmap 2000 pixels wide gives
            // 600.
            dimenson = specSize;
        } else {
            dimenson = 0;
        }

        return dimenson;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is the bitmap's pixel size; without a usable bitmap the default View
        // measurement applies.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            int width = this.measureDimension(widthMeasureSpec, this.bitmap.getWidth());
            int height = this.measureDimension(heightMeasureSpec, this.bitmap.getHeight());
            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // With a usable old bitmap, a new bitmap of the same pixel size keeps the current pan and zoom
    // and only redraws. A size change, including a null or recycled new bitmap counted as 0x0,
    // sets layoutPending and requests a layout. Without a usable old bitmap a refit is always
    // requested, and the source rectangle is updated only for a usable new bitmap.
    public void setBitmap(Bitmap bitmap) {
        Bitmap oldBitmap = this.bitmap;
        int oldWidth = 0;
        int oldHeight = 0;
        int newWidth = 0;
        int newHeight = 0;
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldWidth = oldBitmap.getWidth();
                oldHeight = oldBitmap.getHeight();
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                newWidth = bitmap.getWidth();
                newHeight = bitmap.getHeight();
            }

            this.bitmap = bitmap;
            if (oldWidth != newWidth || oldHeight != newHeight) {
                // Needed because a view whose size stays the same gets onLayout with changed
                // false, which alone would not refit.
                this.layoutPending = true;
                if (this.bitmap != null && !this.bitmap.isRecycled()) {
                    this.imageLocation.setSourceRect(0.0F, 0.0F, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
                }

                this.requestLayout();
            }

            this.invalidate();
        } else {
            this.layoutPending = true;
            this.bitmap = bitmap;
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.imageLocation.setSourceRect(0.0F, 0.0F, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
            }

            this.requestLayout();
            this.invalidate();
        }


    }

    // Only stores the mode; it takes effect at the next refit, when onLayout sees changed bounds
    // or layoutPending.
    public void setScaleType(ScaleMode scaleType) {
        this.scaleType = scaleType;
    }

    // Returns the live transform rather than a copy, so changes to its matrices change what onDraw
    // draws.
    public ZoomImageView.ImageTransform getImageLocation() {
        return this.imageLocation;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public ScaleMode getScaleType() {
        return this.scaleType;
    }
}

/*
 * Sticker layer drawn over a FrameLayout's children. It keeps an ordered list of stickers, draws
 * each one through its matrix, and outlines the selected one with delete, flip and resize icons at
 * three corners. On ACTION_DOWN it takes the gesture from the children only when an icon or a
 * sticker is hit. onTouchEvent then picks a mode and snapshots the selected matrix; each move
 * rebuilds the transform from that snapshot. ACTION_UP applies a delete or a flip, or treats a
 * still tap as a click, and a quick second tap opens BlendActivity's text editor for a text
 * sticker.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import java.util.ArrayList;
import java.util.List;

import app.autocut.listeners.StickerListener;
import sticker.Sticker;
import sticker.StickerIcon;
import sticker.TextSticker;

/**
 * List order is z-order: later stickers are drawn on top and are hit-tested first.
 */
public class StickerView extends FrameLayout {

    // touch modes
    private static final int MODE_NONE = 1;
    /**
     * ACTION_DOWN starts in drag mode and may switch to an icon mode. MODE_CLICK is held only
     * briefly inside ACTION_UP, because every up resets the mode to MODE_NONE.
     */
    private static final int MODE_DRAG = 2;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 3;
    private static final int MODE_ZOOM_WITH_ICON = 4;
    private static final int MODE_DELETE = 5;
    private static final int MODE_FLIP = 6;
    private static final int MODE_CLICK = 7;

    /**
     * When true, dispatchDraw skips the border and icons, and both touch handlers defer to
     * FrameLayout, so no sticker can be changed.
     */
    public boolean locked;

    /**
     * When true, a drag is pushed back so the sticker's mapped center stays inside the view.
     */
    public boolean constrained;

    public Paint borderPaint;

    /**
     * Holds the view's bounds in parent coordinates, refreshed by onLayout only when they change.
     */
    public RectF dstRect = new RectF();

    /**
     * Scratch matrix: each move starts again from downMatrix plus the whole gesture delta, so
     * small per-event errors never pile up.
     */
    public Matrix snapMatrix;

    /**
     * Icon x/y are rewritten on every draw of a selected sticker, and isInIconArea tests against
     * those stored values.
     */
    public StickerIcon deleteIcon;
    public StickerIcon flipIcon;
    public StickerIcon resizeIcon;

    /**
     * Where the last down landed, set by both onInterceptTouchEvent and onTouchEvent; drag deltas
     * and every hit test measure from it.
     */
    public float downX, downY;
    /**
     * Gesture baselines: the scale factor is newDistance / oldDistance and the rotation is
     * newRotation - oldRotation, both in degrees.
     */
    public float oldDistance = 0f, oldRotation = 0f;
    /**
     * Static, so every StickerView shares one value; it is written only while the sticker being
     * tested or the selected one is a TextSticker.
     */
    public static boolean touchOnSticker;

    public int mode = MODE_NONE;
    public Sticker currentSticker;
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * The selected sticker's matrix as it was at ACTION_DOWN; all move modes build from it.
     */
    public Matrix downMatrix = new Matrix();
    /**
     * Reused only by onSizeChanged to build each sticker's new placement.
     */
    public Matrix tempMatrix = new Matrix();
    /**
     * In pixels: a down/up pair counts as a click only if it moved less than this on both axes.
     */
    public int touchSlop = 3;
    /**
     * Pivot for scaling and rotation: the sticker's mapped center for icon resizing, or the
     * midpoint of the two fingers for pinching.
     */
    public PointF midPoint;
    public long lastClickTime = 0;
    /**
     * In milliseconds, measured between successive ACTION_UP events.
     */
    public int doubleClickInterval = 200;

    /**
     * Always cast to StickerListener when used, so a listener of any other type fails at the cast
     * on delete or on a tap.
     */
    public OperationListener onOperationListener;


    //=======================================================
    // Constructors
    //=======================================================

    /**
     * Constructor
     *
     * @param context     The current context.
     * @param attributeSet The attribute set for the object.
     */
    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // One paint draws both the border lines and the three icons.
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.Sticker_Border_Color));
        borderPaint.setStrokeWidth(2);

        snapMatrix = new Matrix();

        // Icon positions stay unset until the first draw with a selected sticker.
        deleteIcon = new StickerIcon(ContextCompat.getDrawable(getContext(), R.mipmap.ic_remove));
        resizeIcon = new StickerIcon(ContextCompat.getDrawable(getContext(), R.mipmap.ic_resize));
        flipIcon = new StickerIcon(ContextCompat.getDrawable(getContext(), R.mipmap.ic_flip));
    }

    /**
     * Adds the sticker on top, selected, centered and scaled so its drawable's intrinsic size
     * spans half of the view's shorter side. A null sticker is ignored.
     */
    public void addSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        // Centering happens first, so the later scale about the view's center keeps the sticker
        // centered.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2, (getHeight() - sticker.getHeight()) / 2);
        final float scale;
        // Example: a 1080x1920 view and a drawable 270 wide give a scale of 4, applied as 2, so
        // the drawable is drawn 540 wide, half the width.
        if (getWidth() < getHeight()) {
            scale = getWidth() / (float) sticker.getDrawable().getIntrinsicWidth();
        } else {
            scale = getHeight() / (float) sticker.getDrawable().getIntrinsicHeight();
        }
        sticker.matrix.postScale(scale / 2f, scale / 2f, getWidth() / 2, getHeight() / 2);
        // The newest sticker becomes the selected one, so its border and icons show at once.
        currentSticker = sticker;
        stickers.add(sticker);
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers always cover the child views.
        super.dispatchDraw(canvas);
        // draw stickers
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }
        // draw border and icons
        if (currentSticker != null && !locked) {
            // Only the selected sticker gets a border and icons, and only while unlocked.
            float[] point = currentSticker.getBoundPoints();

            // Corners come as x,y pairs. The edges below join 1-2, 1-3, 2-4 and 4-3, so corners 1
            // and 4 are diagonal.
            float x1 = point[0];
            float y1 = point[1];
            float x2 = point[2];
            float y2 = point[3];
            float x3 = point[4];
            float y3 = point[5];
            float x4 = point[6];
            float y4 = point[7];

            // draw border
            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x1, y1, x3, y3, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);

            // draw icons
            float rotation = calcAngle(x3, y3, x4, y4);
            // The icons turn with the edge from corner 4 to corner 3; for example, corner 3 lying
            // straight left of corner 4 gives atan2(0, negative) = 180 degrees.
            updateIconPosition(deleteIcon, x2, y2, rotation);
            deleteIcon.drawIcon(canvas, borderPaint);
            updateIconPosition(flipIcon, x3, y3, rotation);
            flipIcon.drawIcon(canvas, borderPaint);
            updateIconPosition(resizeIcon, x4, y4, rotation);
            resizeIcon.drawIcon(canvas, borderPaint);
        }
    }

    /**
     * Hit test against the last down point. The squared distance is compared with (2 *
     * iconRadius)^2, so with a radius of 30, a touch within 60 px of the icon center counts.
     */
    public final boolean isInIconArea(StickerIcon icon) {
        float dx = icon.x - downX;
        float dy = icon.y - downY;
        double distance = dx * dx + dy * dy;
        float iconRadius = icon.iconRadius;
        return distance <= Math.pow(iconRadius + iconRadius, 2);
    }

    /**
     * Rotates the icon about its own center, then moves that center onto (x, y). Translating first
     * would rotate it about the wrong point.
     */
    public final void updateIconPosition(StickerIcon icon, float x, float y, float calcAngle) {
        icon.x = x;
        icon.y = y;
        icon.matrix.reset();
        icon.matrix.postRotate(calcAngle, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.matrix.postTranslate(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
    }

    /**
     * Scans from the top of the z-order down, so with overlapping stickers the topmost one under
     * the down point wins; it returns null if none is hit.
     */
    public final Sticker findTouchedSticker() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);

            boolean touched = sticker.contains(downX, downY);
            if ((currentSticker instanceof TextSticker)) {
                // Written for each sticker checked, so the value left behind is from the hit
                // sticker, or from index 0 when nothing was hit.
                touchOnSticker = touched;
            }
            if (sticker.contains(downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces every sticker's matrix with a fresh centered placement at half the shorter side, so
     * any drag, scale or rotation the user made is dropped on resize.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                // Reset for each sticker so one sticker's placement does not compound into the
                // next.
                if (tempMatrix != null) {
                    tempMatrix.reset();
                }
                tempMatrix.postTranslate((getWidth() - sticker.getWidth()) / 2, (getHeight() - sticker.getHeight()) / 2);
                final float scale;
                if (getWidth() < getHeight()) {
                    scale = getWidth() / (float) sticker.getWidth();
                } else {
                    scale = getHeight() / (float) sticker.getHeight();
                }
                tempMatrix.postScale(scale / 2f, scale / 2f, getWidth() / 2, getHeight() / 2);
                sticker.matrix.reset();
                sticker.matrix.set(tempMatrix);
                invalidate();
            }
        }
    }

    /**
     * Touch state machine: DOWN picks the mode, POINTER_DOWN may switch to pinching, MOVE applies
     * the mode and UP finishes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked view handles touches as a plain FrameLayout and never changes stickers.
        if (locked) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drag is the default. The icon checks run before the sticker hit test and in
                // priority order delete, flip, resize, so an icon wins over a sticker lying under
                // it.
                mode = MODE_DRAG;
                downX = event.getX();
                downY = event.getY();

                if (isInIconArea(deleteIcon)) {
                    mode = MODE_DELETE;
                } else if (isInIconArea(flipIcon)) {
                    mode = MODE_FLIP;
                } else if (isInIconArea(resizeIcon)) {
                    // The resize icon only zooms while a sticker is selected; otherwise the touch
                    // falls back to selecting whatever sticker is under it.
                    if (currentSticker != null) {
                        mode = MODE_ZOOM_WITH_ICON;
                        // Baselines run from the sticker's mapped center to the finger, so a later
                        // move scales and rotates about that center.
                        midPoint = currentSticker.getMappedCenterPoint();
                        oldDistance = calcDistance(midPoint.x, midPoint.y, downX, downY);
                        oldRotation = calcAngle(midPoint.x, midPoint.y, downX, downY);
                    } else {
                        currentSticker = findTouchedSticker();
                    }
                } else {
                    currentSticker = findTouchedSticker();
                }
                if (currentSticker != null) {
                    // Snapshot taken for a newly selected sticker too, so a drag right after
                    // selection starts from its current place.
                    downMatrix.set(currentSticker.matrix);
                }
                invalidate();
                break;

            // downX/downY still hold the first finger. Pinching starts only when the second finger
            // lands inside the selected sticker and the first finger did not start on the delete
            // icon.
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines use pointers 0 and 1 only; a third finger is ignored.
                oldDistance = calcPointerDistance(event);
                oldRotation = calcPointerAngle(event);

                midPoint = calcMidPoint(event);

                if (currentSticker != null) {
                    boolean touched = currentSticker.contains(event.getX(1), event.getY(1));
                    if ((currentSticker instanceof TextSticker)) {
                        touchOnSticker = touched;
                    }
                    if (currentSticker.contains(event.getX(1), event.getY(1))) {
                        if (!isInIconArea(deleteIcon)) {
                            mode = MODE_ZOOM_WITH_TWO_FINGER;
                        }
                    }
                }

                break;

            // Modes not listed, such as delete or flip, do nothing while moving and act on
            // ACTION_UP.
            case MotionEvent.ACTION_MOVE:
                switch (mode) {
                    case MODE_DRAG:

                        if (currentSticker != null) {
                            float dx = event.getX() - downX;
                            float dy = event.getY() - downY;

                            snapMatrix.set(downMatrix);
                            // Example: a down at (100,100) and a move to (130,90) place the
                            // sticker 30 right and 10 up from where it started.
                            snapMatrix.postTranslate(dx, dy);
                            currentSticker.matrix.set(snapMatrix);
                            // Each axis is clamped alone: in a 1080-wide view, a center at x =
                            // 1100 gets tranX = -20, putting the center on the right edge.
                            if (constrained) {
                                float tranX = 0;
                                float tranY = 0;
                                PointF midPoint = currentSticker.getMappedCenterPoint();
                                if (midPoint.x < 0) {
                                    tranX = -midPoint.x;
                                }
                                if (midPoint.x > getWidth()) {
                                    tranX = getWidth() - midPoint.x;
                                }

                                if (midPoint.y < 0) {
                                    tranY = -midPoint.y;
                                }

                                if (midPoint.y > getHeight()) {
                                    tranY = getHeight() - midPoint.y;
                                }
                                currentSticker.matrix.postTranslate(tranX, tranY);
                            }
                        }

                        break;

                    case MODE_ZOOM_WITH_ICON:
                        if (currentSticker != null) {
                            // Example: center (500,500) with a down at (600,500) gives oldDistance
                            // 100 and angle 180. A move to (500,700) gives distance 200 and angle
                            // -90, so the sticker scales by 2 and rotates -270 degrees.
                            float newDistance = calcDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
                            float newRotation = calcAngle(midPoint.x, midPoint.y, event.getX(), event.getY());

                            snapMatrix.set(downMatrix);
                            snapMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                            snapMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                            currentSticker.matrix.set(snapMatrix);
                        }
                        break;

                    case MODE_ZOOM_WITH_TWO_FINGER:
                        if (currentSticker != null) {
                            float newDistance = calcPointerDistance(event);
                            float newRotation = calcPointerAngle(event);

                            snapMatrix.set(downMatrix);
                            // The pivot stays at the finger midpoint from POINTER_DOWN. Fingers
                            // going from 200 to 300 px apart scale the snapshot by 1.5.
                            snapMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                            snapMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                            currentSticker.matrix.set(snapMatrix);
                        }
                        break;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                long currentClickTime = SystemClock.uptimeMillis();
                // Delete acts only when the down was on the delete icon and a sticker is selected.
                if (mode == MODE_DELETE) {
                    if (currentSticker != null) {
                        if (onOperationListener != null) {
                            // Clearing currentTextSticker keeps the activity's text editor from
                            // targeting the removed sticker.
                            StickerListener listener = (StickerListener) onOperationListener;
                            if (currentSticker instanceof TextSticker) {
                                // a deleted text sticker can no longer be edited
                                BlendActivity activity = listener.activity;
                                activity.currentTextSticker = null;
                                activity.stickerView.invalidate();
                            }
                        }

                        // The sticker is removed from the list before release, so it is not drawn
                        // again.
                        stickers.remove(currentSticker);
                        currentSticker.release();
                        currentSticker = null;
                        invalidate();
                    }
                }
                if (mode == MODE_FLIP) {
                    if (currentSticker != null) {
                        // The pre-scale mirrors about the unmapped center in the sticker's own
                        // space, so it flips along its own axis even when rotated; isFlipped
                        // tracks the parity.
                        currentSticker.matrix.preScale(-1, 1, currentSticker.getCenterPoint().x, currentSticker.getCenterPoint().y);
                        currentSticker.isFlipped = !currentSticker.isFlipped;
                        invalidate();
                    }
                }

                if (mode == MODE_DRAG) {
                    // Example: a down at (100,100) and an up at (102,101) is a click, while an up
                    // at (103,100) is not.
                    if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop && currentSticker != null) {
                        mode = MODE_CLICK;

                        Sticker clicked = currentSticker;
                        if (onOperationListener != null) {
                            StickerListener listener = (StickerListener) onOperationListener;
                            if (clicked instanceof TextSticker) {
                                // put the clicked text sticker in place of the current sticker of the activity's sticker view
                                StickerView stickerView = listener.activity.stickerView;
                                Sticker current = stickerView.currentSticker;
                                if (current != null) {
                                    clicked.matrix.set(current.matrix);
                                    clicked.isFlipped = current.isFlipped;
                                    List<Sticker> list = stickerView.stickers;
                                    // When this view is the activity's stickerView, current is the
                                    // clicked sticker itself, so the copy and swap change nothing.
                                    list.set(list.indexOf(current), clicked);
                                    stickerView.currentSticker = clicked;
                                    stickerView.invalidate();
                                }
                                listener.activity.stickerView.invalidate();
                            }
                        }
                        // Example: a previous up at 1000 ms and this one at 1150 ms give 150 <
                        // 200, a double click. The previous up need not have been a click.
                        if (currentClickTime - lastClickTime < doubleClickInterval) {
                            if (onOperationListener != null) {
                                Sticker doubleClicked = currentSticker;
                                StickerListener listener = (StickerListener) onOperationListener;
                                if (doubleClicked instanceof TextSticker) {
                                    // open the text editor for the double-clicked text sticker
                                    BlendActivity activity = listener.activity;
                                    // Loads the sticker's text, typeface, color and alpha into the
                                    // input so edits start from its current look, then moves the
                                    // pager to page 1.
                                    activity.currentTextSticker = (TextSticker) doubleClicked;
                                    activity.textFullLayout.setVisibility(View.VISIBLE);
                                    activity.textInput.setText(activity.currentTextSticker.text.toString());
                                    activity.textInput.setTypeface(activity.currentTextSticker.textPaint.getTypeface());
                                    activity.textInput.setTextColor(activity.currentTextSticker.textPaint.getColor());
                                    activity.textInput.getPaint().setAlpha(activity.currentTextSticker.textPaint.getAlpha());
                                    activity.textPager.setCurrentItem(1, true);
                                }
                            }
                        }
                    }
                }

                // Every gesture ends here, and each up's time is kept for the next double-click
                // check.
                mode = MODE_NONE;
                lastClickTime = currentClickTime;
                break;

            // Lifting any extra finger ends the gesture; the remaining finger does nothing until a
            // new down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                break;
        }

        // Consumes every event so the following moves and ups keep arriving.
        return true;
    }

    /**
     * Plain Euclidean distance, computed in double and narrowed to float.
     */
    public final float calcDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;

        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两个手指间的距离
    public final float calcPointerDistance(MotionEvent event) {
        // Only pointers 0 and 1 count; with fewer than two pointers the result is 0.
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两点连线的角度
    public final float calcAngle(float x1, float y1, float x2, float y2) {
        // Gives degrees in (-180, 180] for the vector from point 2 to point 1; for example, (0,0)
        // and (10,10) give -135.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    // 计算两个手指间的角度, 获取与X轴的夹角
    public final float calcPointerAngle(MotionEvent event) {
        // Measured from pointer 1 to pointer 0, the same direction convention as calcAngle.
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    // 计算两个手指间的中间点
    private PointF calcMidPoint(MotionEvent event) {
        // With fewer than two pointers this gives the origin.
        if (event == null || event.getPointerCount() < 2) {
            return new PointF();
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A locked view never intercepts, so touches reach the children.
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }

        // Only ACTION_DOWN is decided here; once intercepted, the rest of the gesture goes to
        // onTouchEvent.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }

        downX = ev.getX();
        downY = ev.getY();
        // Records the down point, then intercepts only if it hits an icon or any sticker;
        // otherwise the children keep the gesture.
        return (isInIconArea(deleteIcon)
                || isInIconArea(resizeIcon)
                || isInIconArea(flipIcon)
                || findTouchedSticker() != null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are copied only on a real change, so repeated layout passes leave them as they
        // are.
        if (changed) {
            dstRect.left = left;
            dstRect.top = top;
            dstRect.right = right;
            dstRect.bottom = bottom;
        }
    }

    /**
     * Affects only later drags; postInvalidate is also safe to call off the UI thread.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
        postInvalidate();
    }

    /**
     * Locks the {@link StickerView} and prevents {@link Sticker} to be modified
     * and {@link StickerIcon} to be drawn.
     *
     * @param locked Whether the view is locked.
     */
    public void setLocked(boolean locked) {
        // Redraws at once so the border and icons appear or vanish straight away.
        this.locked = locked;
        invalidate();
    }

    //=======================================================
    //Listener Setter
    //=======================================================

    /**
     * Set the callback for sticker operations.
     *
     * @param onOperationListener The on operation listener.
     */
    public void setOnStickerOperationListener(OperationListener onOperationListener) {
        // Must be a StickerListener, because the delete and tap paths cast to that type.
        this.onOperationListener = onOperationListener;
    }

    /**
     * Declares no methods; every use goes through the StickerListener cast.
     */
    public interface OperationListener {}
}

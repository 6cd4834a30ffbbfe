/*
 * A bitmap on a collage canvas that can be moved, scaled, rotated, mirrored and removed, placed by
 * one Matrix that both drawing and touch handling read and change. When the item is selected, draw
 * maps the bitmap's corners through the matrix, moves the handle rects onto those corners and
 * paints the outline. handleTouch hit-tests those rects on ACTION_DOWN to choose a mode flag, and
 * the ACTION_MOVE events that follow apply that mode to the matrix. The scale limits and half
 * diagonal that the moves check come from setBitmap. recycle releases the bitmaps and nulls most
 * fields.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import java.util.Objects;

import app.item.CollageItem;
import app.listener.ItemListener;
import app.sticker.TextSticker;
import vision.BitmapUtils;

public abstract class CollageImageItem extends CollageItem {
    // cache
    public float touchDownX, touchDownY;
    /**
     * Pivot for scaling and rotation, set by updateCenter when a resize drag or a two-finger scale
     * starts.
     */
    public PointF center = new PointF();
    /**
     * Result of the last handleTouch call.
     */
    public boolean consumed;
    // layout
    public boolean dragging, scaling, rotating, translating;
    // to calc distance and rotation
    public float lastAngle, initialDistance, baseDistance;
    /**
     * Factor applied on each rotate-mode move: the current distance from center over baseDistance,
     * reset to 1 when a limit is hit.
     */
    public float rotateScale = 1.0f;
    public Bitmap bitmap;
    public float[] matrixValues = new float[9];
    /**
     * Lower and upper scale bounds from updateScaleLimits, checked against the projected scale in
     * pinch and resize moves.
     */
    public float minScale;
    public float maxScale;
    /**
     * Half of the bitmap's unscaled diagonal; dividing the finger's distance from center by it
     * gives the scale the resize handle implies.
     */
    public double halfDiagonal;
    public ItemListener listener = null;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public Paint paint;



    public Paint borderPaint;


    /**
     * Handle sizes are 70% of the decoded icon sizes, and stay 0 if decoding returns null.
     */
    public int removeIconWidth;
    public int removeIconHeight;
    public int resizeIconWidth;
    public int resizeIconHeight;
    public int flipIconWidth;
    public int flipIconHeight;
    public int editIconWidth;
    public int editIconHeight;

    // tool
    public Bitmap removeIcon;
    public Bitmap resizeIcon;
    public Bitmap flipIcon;
    public Bitmap editIcon;

    /**
     * Hit areas of the handles in view coordinates, filled by updateHandles.
     */
    public Rect removeRect;
    public Rect resizeRect;
    public Rect flipRect;

    public Rect editRect;

    /**
     * Bitmap-to-view transform; postScale, postRotate and postTranslate compose each gesture step
     * onto it.
     */
    public Matrix matrix = new Matrix();



    public CollageImageItem(CollageView view) {
        super(view);
        // Bitmap filtering smooths the picture when the matrix scales or rotates it.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // border

        borderPaint = new Paint();
        borderPaint.setFilterBitmap(true);
        borderPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimaryDark));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);

        // The icon fields have no initializer, so each one is decoded here for every new item.
        if (editIcon == null)
            editIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_edit);
        if (removeIcon == null)
            removeIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_remove);
        if (flipIcon == null)
            flipIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_flip);
        if (resizeIcon == null)
            resizeIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_resize);

        if (null != removeIcon) {
            removeIconWidth = (int) (removeIcon.getWidth() * 0.7f);
            removeIconHeight = (int) (removeIcon.getHeight() * 0.7f);
        }

        if (null != resizeIcon) {
            resizeIconWidth = (int) (resizeIcon.getWidth() * 0.7f);
            resizeIconHeight = (int) (resizeIcon.getHeight() * 0.7f);
        }
        if (null != flipIcon) {
            flipIconWidth = (int) (flipIcon.getWidth() * 0.7f);
            flipIconHeight = (int) (flipIcon.getHeight() * 0.7f);
        }

        if (null != editIcon) {
            editIconWidth = (int) (editIcon.getWidth() * 0.7f);
            editIconHeight = (int) (editIcon.getHeight() * 0.7f);
        }

        // Rects start as 0,0,0,0 and are only moved onto the corners by updateHandles.
        removeRect = new Rect();
        resizeRect = new Rect();
        flipRect = new Rect();
        editRect = new Rect();
    }

    /**
     * Gesture state machine: ACTION_DOWN picks a mode, ACTION_POINTER_DOWN may switch to pinch
     * scaling, ACTION_MOVE applies the active mode to the matrix, and ACTION_UP or ACTION_CANCEL
     * clear the modes.
     */
    public boolean handleTouch(MotionEvent ev) {
        if (view == null)
            return false;
        final int action = ev.getActionMasked();
        boolean handled = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // Hit tests run in a fixed order (edit, remove, resize, flip, body), so a touch
                // where areas overlap goes to the earlier one. The edit test runs only for
                // TextSticker, and the resize area reaches 20 px past its rect.
                if (this instanceof TextSticker && isTouchInRect(ev, editRect)) {
                    if (listener != null) {
                        Objects.requireNonNull((CollageView) listener);
                    }
                    handled = true;
                } else if (isTouchInRect(ev, removeRect)) {
                    // delete item

                    if (listener != null) {
                        toString();
                        ((CollageView) listener).removeItem(position);
                    }
                    handled = true;
                } else if (isTouchInResizeArea(ev)) {
                    // rotating and resizing
                    rotating = true;
                    // The resize handle rotates and scales together: the start angle, pivot and
                    // start distance are recorded here, and each move is compared against them.
                    lastAngle = angleFromCenter(ev);
                    // The finger is on the resize handle at the mapped bottom-right corner, so its
                    // midpoint with the mapped top-left corner falls about at the picture's
                    // center.
                    updateCenter(ev);
                    baseDistance = distanceFromCenter(ev);
                    handled = true;
                } else if (isTouchInRect(ev, flipRect)) {
                    // flip image
                    PointF fipCenter = new PointF();
                    float[] matrixValues = new float[9];
                    if (matrix != null && bitmap != null) {
                        matrix.getValues(matrixValues);
                        // x2, y2 is the mapped bottom-right corner and x1, y1 its midpoint with
                        // the mapped top-left corner, so the mirror happens about the picture's
                        // center. With a translation of (10, 20) and a 100 x 50 bitmap, the pivot
                        // is (60, 45), and x = 10 and x = 110 swap places.
                        float x2 = matrixValues[0] * bitmap.getWidth()
                                + matrixValues[1]
                                * bitmap.getHeight()
                                + matrixValues[2];
                        float x1 = (matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2] + x2) / 2;
                        float y2 = matrixValues[3] * bitmap.getWidth()
                                + matrixValues[4]
                                * bitmap.getHeight()
                                + matrixValues[5];
                        float y1 = (matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5] + y2) / 2;
                        fipCenter.set(x1, y1);
                    }
                    matrix.postScale(-1, 1, fipCenter.x,
                            fipCenter.y);
                    handled = true;
                } else {
                    // A touch off the picture leaves handled false, so this call returns false.
                    boolean b = isInsideImage(ev);
                    if (!b) {
                        consumed = false;
                    } else {
                        // translation or selection
                        dragging = true;
                        // Start point of the drag; each move translates by the change since the
                        // last applied position.
                        touchDownX = ev.getX(0);
                        touchDownY = ev.getY(0);
                        translating = scaling = false;
                        handled = true;
                        consumed = true;
                    }
                }
                // consumed ends up equal to handled, so only a touch on the body or on a handle
                // returns true.
                view.invalidate();
                consumed = handled;
                return consumed;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger within 20 px of the first does not start scaling. Either way,
                // dragging and rotating stop, so a pinch never also moves the picture.
                if (pointerDistance(ev) > 20) {
                    // canceled translation, activate scaling
                    initialDistance = pointerDistance(ev);
                    scaling = true;
                    updateCenter(ev);
                } else
                    scaling = false;
                dragging = rotating = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears every mode, so the next ACTION_DOWN starts fresh.
                rotating = dragging = scaling = translating = false;
                if (listener != null)
                    Objects.requireNonNull(listener);
                view.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    // scaling mode
                    float dist = pointerDistance(ev);
                    float ratio = 1;
                    // Below a 20 px spread, ratio stays 1. Otherwise the change is damped to 9%: a
                    // spread going from 200 px to 300 px gives 1 + 0.5 * 0.09 = 1.045, and that
                    // factor is applied again on each move while the spread stays there.
                    if (dist != 0 && !(dist < 20)) {
                        ratio = 1 + ((dist / initialDistance) - 1) * 0.09f;
                    }

                    // The gap between the flip and resize handles' left edges approximates the
                    // bottom edge's on-screen width. Multiplied by ratio and divided by the bitmap
                    // width, it gives the scale after this step. For a 200 px gap, ratio 0.9 and a
                    // 400 px bitmap, that is 0.45, so with minScale 0.5 shrinking is refused by
                    // forcing ratio to 1. Growing is refused the same way at or above maxScale.
                    float cl = Math.abs(flipRect.left - resizeRect.left);
                    float ss = cl * ratio;
                    float minSS = ss / bitmap.getWidth();
                    if (minSS > minScale || ratio >= 1) {
                        if (minSS < maxScale || ratio <= 1) {
                            baseDistance = distanceFromCenter(ev);
                        } else {
                            ratio = 1;
                        }
                    }
                    else {
                        ratio = 1;
                    }
                    // Scaling around center keeps the pivot fixed on screen.
                    matrix.postScale(ratio, ratio, center.x, center.y);
                    view.invalidate();
                } else if (rotating) {
                    // rotating
                    float t = 2.0f;
                    // The angle change is doubled, so the picture turns twice as far as the finger
                    // sweeps around the mapped top-left corner.
                    matrix.postRotate(t * (angleFromCenter(ev) - lastAngle),
                            center.x, center.y);

                    lastAngle = angleFromCenter(ev);

                    // rotating reshape
                    rotateScale = distanceFromCenter(ev) / baseDistance;

                    // rotateScale is the step since the last accepted move; for example, a
                    // distance of 110 px against a baseDistance of 100 px gives 1.1. The finger's
                    // distance over halfDiagonal estimates the resulting scale. A step past
                    // minScale or maxScale is cancelled, and a finger that has also left the
                    // enlarged resize area ends rotation.
                    if ((distanceFromCenter(ev) / halfDiagonal > minScale || rotateScale >= 1)
                            && (distanceFromCenter(ev) / halfDiagonal < maxScale || rotateScale <= 1)) {
                        // Moving baseDistance along makes each accepted step relative to the last
                        // one, so the factors multiply into the total scale.
                        baseDistance = distanceFromCenter(ev);
                    } else {
                        rotateScale = 1;
                        if (!isTouchInResizeArea(ev)) {
                            rotating = false;
                        }
                    }
                    matrix.postScale(rotateScale, rotateScale, center.x, center.y);

                    view.invalidate();
                } else if (dragging) {
                    // translating
                    final float x, y;
                    x = ev.getX(0);
                    y = ev.getY(0);

                    boolean touchOutOfView;
                    // A drag starts only once the finger moves 10 px or more on either axis from
                    // the touch-down point; after that, any movement translates.
                    if (translating
                            || !(Math.abs(x - touchDownX) < 10.0f && Math.abs(y
                            - touchDownY) < 10.0f)) {
                        if (view != null) {
                            // Raw coordinates are compared with the view's bounds on screen,
                            // because getX is relative to the view.
                            float rX = ev.getRawX(), rY = ev.getRawY();
                            int[] outLoc = new int[2];
                            view.getLocationOnScreen(outLoc);
                            int leftScreen = outLoc[0], topScreen = outLoc[1];
                            int widthScreen = view.getWidth(), heightScreen = view
                                    .getHeight();

                            touchOutOfView = rX < leftScreen
                                    || rX > leftScreen + widthScreen
                                    || rY < topScreen
                                    || rY > topScreen + heightScreen;
                        } else
                            touchOutOfView = false;

                        // A finger outside the view pauses translation without updating
                        // touchDownX/Y, so the first move back inside translates by the whole
                        // offset since the last applied point.
                        if (touchOutOfView) {
                            translating = false;
                        } else {
                            translating = true;
                            // Translating by the delta and then resetting the start point keeps
                            // each move incremental.
                            matrix.postTranslate(x - touchDownX, y
                                    - touchDownY);
                            touchDownX = x;
                            touchDownY = y;
                        }
                    } else {
                        translating = false;
                    }
                    view.invalidate();
                }
                if (listener != null)
                    Objects.requireNonNull(listener);
                break;
        }
        // Every action other than ACTION_DOWN reports the touch as consumed.
        consumed = true;
        return consumed;
    }

    /**
     * Tests the first pointer against the mapped picture, which may be rotated. A, B, C and D
     * below are the bitmap's corners in order around the quad.
     */
    public boolean isInsideImage(MotionEvent ev) {
        boolean result = false;
        // A ------ B
        // |        |
        // D ------ C
        if (matrix == null || bitmap == null)
            return false;

        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        float x00, y00; // A
        x00 = matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2];
        y00 = matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5];

        float x01, y01; // B
        x01 = matrixValues[0] * bitmap.getWidth() + matrixValues[1] * 0
                + matrixValues[2];
        y01 = matrixValues[3] * bitmap.getWidth() + matrixValues[4] * 0
                + matrixValues[5];

        float x02, y02; // C
        x02 = matrixValues[0] * bitmap.getWidth() + matrixValues[1]
                * bitmap.getHeight() + matrixValues[2];
        y02 = matrixValues[4] * bitmap.getHeight()
                + (matrixValues[3] * bitmap.getWidth() + matrixValues[5]);

        float x03, y03; // D
        x03 = matrixValues[0] * 0 + matrixValues[1] * bitmap.getHeight()
                + matrixValues[2];
        y03 = matrixValues[3] * 0 + matrixValues[4] * bitmap.getHeight()
                + matrixValues[5];

        float[] xL = {x00, x01, x02, x03};
        float[] yL = {y00, y01, y02, y03};

        float px, py;
        px = ev.getX(0);
        py = ev.getY(0);

        // the point is inside when the four triangles it forms with the edges add up to the rectangle's area
        double ab, bc, cd, ad, pa, pb, pc, pd, pabc, papd, pdpc, pbpc;
        // Side lengths of the quad, then the distances from the touch point to each corner.
        ab = Math.hypot(xL[0] - xL[1], yL[0] - yL[1]);
        bc = Math.hypot(xL[1] - xL[2], yL[1] - yL[2]);
        cd = Math.hypot(xL[3] - xL[2], yL[3] - yL[2]);
        ad = Math.hypot(xL[0] - xL[3], yL[0] - yL[3]);
        pa = Math.hypot(px - xL[0], py - yL[0]);
        pb = Math.hypot(px - xL[1], py - yL[1]);
        pc = Math.hypot(px - xL[2], py - yL[2]);
        pd = Math.hypot(px - xL[3], py - yL[3]);
        // Each value is the semi-perimeter of a triangle made by the touch point and one side; the
        // next lines apply Heron's formula to get each triangle's area.
        pabc = MathUtil.average(ab, pa, pb, 2);
        papd = MathUtil.average(ad, pd, pa, 2);
        pdpc = MathUtil.average(cd, pc, pd, 2);
        pbpc = MathUtil.average(bc, pb, pc, 2);

        pabc = Math.sqrt(pabc * (pabc - ab) * (pabc - pa) * (pabc - pb));
        papd = Math.sqrt(papd * (papd - ad) * (papd - pd) * (papd - pa));
        pdpc = Math.sqrt(pdpc * (pdpc - cd) * (pdpc - pc) * (pdpc - pd));
        pbpc = Math.sqrt(pbpc * (pbpc - bc) * (pbpc - pb) * (pbpc - pc));
        // ab * bc is the quad's area when it is a rectangle, which rotation, uniform scaling and
        // mirroring preserve.
        double S1 = ab * bc;

        // For a point inside, the four triangle areas sum to the rectangle's area; for a point
        // outside, they exceed it. The 0.5 tolerance absorbs float error, and a point on the
        // border counts as inside.
        result = Math.abs(S1 - (pabc + pbpc + pdpc + papd)) < 0.5;

        return result;
    }

    /**
     * Frees the item's bitmaps and nulls most fields. Afterwards draw returns at once, and
     * setBitmap alone does not restore the matrix, paints, icons or rects.
     */
    public void recycle() {
        if (null != paint) {
            paint.reset();
            paint = null;
        }
        if (null != borderPaint) {
            borderPaint.reset();
            borderPaint = null;
        }
        if (null != removeIcon) {
            BitmapUtils.recycleBitmap(removeIcon);
            removeIcon = null;
        }
        if (null != resizeIcon) {
            BitmapUtils.recycleBitmap(resizeIcon);
            resizeIcon = null;
        }
        if (null != flipIcon) {
            BitmapUtils.recycleBitmap(flipIcon);
            flipIcon = null;
        }
        if (null != editIcon) {
            BitmapUtils.recycleBitmap(editIcon);
            editIcon = null;
        }
        if (null != removeRect) {
            removeRect.setEmpty();
            removeRect = null;
        }
        if (null != resizeRect) {
            resizeRect.setEmpty();
            resizeRect = null;
        }
        if (null != flipRect) {
            flipRect.setEmpty();
            flipRect = null;
        }
        if (null != editRect) {
            editRect.setEmpty();
            editRect = null;
        }
        if (bitmap != null) {
            BitmapUtils.recycleBitmap(bitmap);
            bitmap = null;
        }
        if (matrix != null) {
            matrix.reset();
            matrix = null;
        }
        if (center != null)
            center = null;
        if (listener != null)
            listener = null;
    }

    /**
     * Edges count as inside; a null rect, as after recycle, never matches.
     */
    public boolean isTouchInRect(final MotionEvent ev, final Rect rect) {
        if (rect != null) {
            int left = rect.left;
            int right = rect.right;
            int top = rect.top;
            int bottom = rect.bottom;
            if (ev.getX(0) < left || ev.getX(0) > right || ev.getY(0) < top
                    || ev.getY(0) > bottom) {
                // touch out of rect
                return false;
            } else {
                // touched in rect
                return true;
            }
        }
        return false;
    }

    public float pointerDistance(final MotionEvent ev) {
        // Returns 0 unless exactly two pointers are down, which keeps scaling off with three or
        // more fingers.
        if (ev.getPointerCount() != 2) {
            return 0;
        }
        final float x = ev.getX(0) - ev.getX(1);
        final float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public float distanceFromCenter(final MotionEvent ev) {
        // Distance of the first pointer from the pivot stored in center.
        float x = ev.getX(0) - center.x;
        float y = ev.getY(0) - center.y;
        return (float) Math.hypot(x, y);
    }

    public void updateHalfDiagonal() {
        if (bitmap != null)
            halfDiagonal = Math.hypot(bitmap.getWidth(),
                    bitmap.getHeight()) / 2;
    }

    public boolean isTouchInResizeArea(final MotionEvent ev) {
        if (resizeRect != null) {
            int left = resizeRect.left;
            int top = resizeRect.top;
            int right = resizeRect.right;
            int bottom = resizeRect.bottom;
            // check if touch in resize image
            top -= 20;
            right += 20;
            bottom += 20;
            if (ev.getX(0) < left - 20 || ev.getX(0) > right
                    || ev.getY(0) < top || ev.getY(0) > bottom) {
                // touch out of view
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    public void updateScaleLimits() {
        if (view == null || bitmap == null)
            return;
        // Integer division: a 1080 px view gives a 135 px minimum width. A 400 px bitmap then gets
        // minScale 135 / 400 = 0.3375, while one narrower than 135 px gets 1.
        float minWidth = view.getWidth() / 8;
        if (bitmap.getWidth() < minWidth)
            minScale = 1;
        else
            minScale = (minWidth / bitmap.getWidth());

        // maxScale is how many whole bitmap widths fit in the view, also by integer division: 1080
        // / 400 gives 2, and a bitmap wider than the view gets 1.
        if (bitmap.getWidth() > view.getWidth())
            maxScale = 1;
        else
            maxScale = view.getWidth() / bitmap.getWidth();
    }

    /**
     * Angle in degrees, between -180 and 180, of the first pointer as seen from the mapped bitmap
     * origin (the translation part of the matrix); returns 0 when the matrix is null.
     */
    public float angleFromCenter(MotionEvent event) {
        float xPo;
        float yPo;
        float xH;
        float yH;
        float angle;

        if (matrix == null)
            return 0;
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        // center touch
        xPo = event.getX(0);
        yPo = event.getY(0);
        // center bitmap
        xH = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X]
                * 0 + matrixValues[Matrix.MSKEW_X] * 0;
        yH = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSKEW_Y]
                * 0 + matrixValues[Matrix.MSCALE_Y] * 0;

        // View y grows downward, so an increasing angle means the finger is turning clockwise on
        // screen.
        angle = (float) Math.toDegrees(Math.atan2((double) (yPo - yH),
                (double) (xPo - xH)));
        return angle;
    }

    /**
     * Sets the pivot halfway between the mapped bitmap origin and the first pointer; does nothing
     * when the matrix or center is null, as after recycle.
     */
    public void updateCenter(final MotionEvent ev) {
        // update center point
        if (matrix == null || center == null)
            return;
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        float x1, y1, x2, y2;
        // center bitmap
        x1 = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X]
                * 0 + matrixValues[Matrix.MSKEW_X] * 0;
        y1 = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSKEW_Y]
                * 0 + matrixValues[Matrix.MSCALE_Y] * 0;

        // touch point
        x2 = ev.getX(0);
        y2 = ev.getY(0);

        center.set((x1 + x2) / 2, (y1 + y2) / 2);
    }

    /**
     * Recomputes the half diagonal and scale limits that the resize and pinch moves check;
     * assigning the field directly skips both.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateHalfDiagonal();
        updateScaleLimits();
    }

    /**
     * Puts the handles on the mapped corners: remove at the top left, edit (text only) at the top
     * right, resize at the bottom right, flip at the bottom left. Returns the mapped corners.
     */
    public float[] updateHandles() {
        // Needs a non-null bitmap. The corners go top-left, top-right, bottom-right, bottom-left
        // and are then mapped into view coordinates.
        float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(corners);
        placeHandle(removeRect, corners[0], corners[1], removeIconWidth, removeIconHeight);
        // The edit rect is placed for every item, but only TextSticker draws it or tests touches
        // against it.
        placeHandle(editRect, corners[2], corners[3], editIconWidth, editIconHeight);
        placeHandle(resizeRect, corners[4], corners[5], resizeIconWidth, resizeIconHeight);
        placeHandle(flipRect, corners[6], corners[7], flipIconWidth, flipIconHeight);
        return corners;
    }

    /**
     * Centers a width-by-height rect on the point; a 70 x 70 handle at (100, 50) spans 65..135 by
     * 15..85.
     */
    public void placeHandle(Rect rect, float x, float y, int width, int height) {
        rect.set((int) (x - width / 2f), (int) (y - height / 2f), (int) (x + width / 2f), (int) (y + height / 2f));
    }

    /** The item through its matrix; when selected, its outline and handles too. */
    public void draw(android.graphics.Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Handles are only repositioned while the item is selected, so an unselected item's rects
        // keep their last positions.
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!selected) {
            return;
        }
        float[] corners = updateHandles();
        // Pairs each corner with the next one, with index 8 wrapping to 0, to draw the four edges.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
        }
        canvas.drawBitmap(removeIcon, null, removeRect, null);
        canvas.drawBitmap(resizeIcon, null, resizeRect, null);
        canvas.drawBitmap(flipIcon, null, flipRect, null);
        if (this instanceof TextSticker) {
            canvas.drawBitmap(editIcon, null, editRect, null);
        }
    }
}

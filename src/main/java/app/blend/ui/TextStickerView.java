/*
 * Custom view that draws a multi-line text sticker, which the user can drag, resize and rotate
 * with a corner handle, or delete with another handle. onMeasure places the text origin once.
 * onDraw turns the text and the translate, scale and rotation fields into contentRect and the
 * handle rects. onTouch hit-tests those same rects, so touch handling works on the geometry from
 * the last draw. Style setters change textPaint and call invalidate to redraw. Removal also edits
 * the static text lists and selections in MainActivity and Main_Blend_Activity.
 */
package app.blend.ui;

import geometry.TransformUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

import java.util.ArrayList;
import java.util.List;

public class TextStickerView extends View implements View.OnTouchListener {

    // text content and rendering related
    public List<String> lines = new ArrayList<>(2);
    public TextPaint textPaint;
    public Paint highlightPaint;
    public Paint outlinePaint;
    public Rect textBounds;
    public RectF contentRect;

    public String text;

    // drawable related
    public Bitmap removeIcon;
    public Bitmap resizeIcon;
    public Rect removeIconBounds;
    public Rect resizeIconBounds;
    public RectF removeHandle;
    public RectF resizeHandle;
    public RectF flipHandle;
    public boolean showControls = true;

    /**
     * Touch modes: DRAG moves the text, ZOOM scales and rotates it from the resize handle, and
     * REMOVE deletes it on the down event.
     */
    private static final int IDLE = 2;
    private static final int DRAG = 3;
    private static final int ZOOM = 4;
    private static final int REMOVE = 5;

    // operation related
    public int mode = IDLE;
    /**
     * translateX and translateY are the left edge and top of the unscaled text block in view
     * pixels. rotation is in degrees, and scale is a factor applied around contentRect's center.
     */
    public int translateX = 0, translateY = 0;
    public float rotation = 0.0f, scale = 1.0f;
    public float lastX = 0.0f, lastY = 0.0f;
    public Point touchPoint = new Point(0, 0);

    /**
     * Lets onMeasure set the starting position only on the first pass.
     */
    public boolean firstMeasure = true;

    public TextStickerView(Context context) {
        super(context);

        lines = new ArrayList<>(2);
        touchPoint = new Point(0, 0);
        textPaint = new TextPaint();
        highlightPaint = new Paint();
        outlinePaint = new Paint();
        textBounds = new Rect();
        contentRect = new RectF();

        removeIconBounds = new Rect();
        resizeIconBounds = new Rect();

        // Each handle is a 60 by 60 pixel box, which onDraw moves so it is centered on a corner of
        // contentRect.
        removeHandle = new RectF(0.0f, 0.0f, 60.0f, 60.0f);
        resizeHandle = new RectF(0.0f, 0.0f, 60.0f, 60.0f);
        flipHandle = new RectF(0.0f, 0.0f, 60.0f, 60.0f);

        mode = IDLE;
        translateX = 0;
        translateY = 0;

        rotation = 0.0f;
        scale = 1.0f;
        lastX = 0.0f;
        lastY = 0.0f;

        this.highlightPaint.setColor(Color.parseColor("#66ff0000"));
        this.removeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_remove);
        this.resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_resize);
        this.removeIconBounds.set(0, 0, this.removeIcon.getWidth(), this.removeIcon.getHeight());
        this.resizeIconBounds.set(0, 0, this.resizeIcon.getWidth(), this.resizeIcon.getHeight());

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(80.0f);
        textPaint.setAntiAlias(true);
        // The second alignment call wins, so text is left-aligned and the x passed to drawText is
        // each line's left edge.
        textPaint.setTextAlign(Paint.Align.LEFT);

        outlinePaint.setColor(Color.parseColor("#261447")); // outline color
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(4.0f); // outline thickness


        }






    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no text nothing is drawn, neither text nor handles, and the handle rects keep their
        // last positions.
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(text)) {
                lines.clear();
                // Lines are rebuilt from text on every draw. split drops trailing empty strings,
                // so a final newline adds no blank line.
                String[] lns = text.split("\n");
                for (String ln : lns) {
                    lines.add(ln);
                }
            }

            // calculate text bounds
            int translateY_ = translateY;
            int translateX_ = translateX;
            float scale_ = scale;
            float rotation_ = rotation;

            if (!(lines == null || lines.size() == 0)) {
                // calculate bounds of the text to be rendered
                textBounds.set(0, 0, 0, 0);
                Rect actual = new Rect();
                Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

                // One line height h spans from the font's top metric to its bottom metric; for
                // example, top -74 and bottom 20 give 94.
                int h = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
                int x = 0, y = 0;

                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);

                    textPaint.getTextBounds(line, 0, line.length(), actual);

                    if (actual.height() <= 0) {
                        // a line without visible glyphs still takes one line height
                        actual.set(0, 0, 0, h);
                    }

                    if (textBounds != null) {
                        int _x = x, _y = y, _w = actual.width(), _h = actual.height();
                        int __x = textBounds.left, __y = textBounds.top, __w = textBounds.right, __h = textBounds.bottom;

                        if (__w <= _w) { // right
                            __w = _w + _x;
                        }
                        __h += _y; // bottom
                        __h += Math.max(_h, h); // vertical fill
                        textBounds.set(__x, __y, __w, __h);
                    }
                }
                textBounds.offset(translateX_, translateY_);

                // A 32-pixel margin on each side keeps the border and handles off the glyphs.
                contentRect.set(textBounds.left - 32, textBounds.top - 32, textBounds.right + 32, textBounds.bottom + 32);

                {
                    // Grows contentRect evenly about its center to its scaled size. A 364-pixel
                    // width at scale 1.5 becomes 546, so 91 pixels are added on each side, and
                    // touch handling and handle placement see the on-screen size.
                    float w_ = contentRect.width(), h_ = contentRect.height();
                    float expectedWidth = w_ * scale_;
                    float expectedHeight = h_ * scale_;

                    float offsetX = (expectedWidth - w_) / 2;
                    float offsetY = (expectedHeight - h_) / 2;

                    contentRect.left -= offsetX;
                    contentRect.top -= offsetY;
                    contentRect.right += offsetX;
                    contentRect.bottom += offsetY;
                }


                canvas.save();
                // Scaling and rotation both pivot on the content center, which the even growth
                // above leaves unchanged, so the text stays centered in its box.
                canvas.scale(scale_, scale_, contentRect.centerX(), contentRect.centerY());
                {
                    canvas.rotate(rotation_, contentRect.centerX(), contentRect.centerY());
                }

                {
                    int y_ = translateY_;

                    {
                        // The first line's baseline sits half a line height below the top plus the
                        // same 32-pixel margin, and each later line sits h lower.
                        int t_y = y_ + (h >> 1);
                        t_y += 32;

                        // 텍스트 그리기
                        for (int i = 0; i < lines.size(); i++) {
                            String line = lines.get(i);
                            canvas.drawText(line, translateX_, t_y, textPaint);
                            t_y += h;
                        }

                    }
                }
                canvas.restore();
            }

            // Half the handle width is 30 pixels, so each handle's center lands on a box corner:
            // remove at top-left, resize at bottom-right and flip at bottom-left.
            int handleSizeIncrement = (int) removeHandle.width() >> 1;
            removeHandle.offsetTo(contentRect.left - handleSizeIncrement, contentRect.top - handleSizeIncrement);
            resizeHandle.offsetTo(contentRect.right - handleSizeIncrement, contentRect.bottom - handleSizeIncrement);
            flipHandle.offsetTo(contentRect.left - handleSizeIncrement, contentRect.bottom - handleSizeIncrement);

            TransformUtils.rotateRect(removeHandle, contentRect.centerX(), contentRect.centerY(), rotation);
            TransformUtils.rotateRect(resizeHandle, contentRect.centerX(), contentRect.centerY(), rotation);
            TransformUtils.rotateRect(flipHandle, contentRect.centerX(), contentRect.centerY(), rotation);

            // The border is rotated with the canvas but not scaled again, since contentRect
            // already holds the scaled size.
            if (showControls) {
                // draw border
                canvas.save();
                {
                    canvas.rotate(rotation_, contentRect.centerX(), contentRect.centerY());
                    canvas.drawRoundRect(contentRect, 10, 10, outlinePaint);
                }
                canvas.restore();

                // The icons are drawn into the handle rects directly, without canvas rotation, so
                // they stay upright at the rotated corners.
                canvas.drawBitmap(removeIcon, removeIconBounds, removeHandle, null);
                canvas.drawBitmap(resizeIcon, resizeIconBounds, resizeHandle, null);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void setItalicValue(boolean ch) {
        if (ch) {
            // Typeface.create derives the style from the current face, so a font family chosen
            // through setTypeface is kept.
            textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.ITALIC));
        } else {
            textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.NORMAL));
        }
        invalidate();
    }
    public float getScale() {
        return scale;
    }
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }
	
	public void setShadow(float shadowSize, float dX, float dY, int color) {
        textPaint.setShadowLayer(shadowSize, dX, dY, color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }
    public void setUnderline(boolean underline) {
        textPaint.setUnderlineText(underline);
        invalidate();
    }

    public void setOutline(boolean outline) {
        if (outline) {
            // STROKE with width 2 draws only the glyph outlines, in the current text color.
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(2);
        } else {
            textPaint.setColor(textPaint.getColor());
            // Back to FILL. The stroke width stays at 2, which FILL does not use.
            textPaint.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (firstMeasure) {
            firstMeasure = false;

            // Starts the text a quarter of the way in from the left and top. Later measures keep
            // the user's position, scale and rotation.
            translateX = getMeasuredWidth() / 4;
            translateY = getMeasuredHeight() / 4;
            rotation = 0.0f;
            scale = 1.0f;

            lines.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean handled = onTouchEvent(e);

        int action = e.getAction();
        float x = e.getX(), y = e.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Handles are hit-tested against the raw touch point because their rects are
                // already rotated, and only while they are shown. The content box is tested only
                // after the rotation is undone.
                if (showControls && removeHandle.contains(x, y)) {
                    showControls = true;
                    mode = REMOVE;
                } else if (showControls && resizeHandle.contains(x, y)) {
                    handled = true;
                    showControls = true;
                    mode = ZOOM;

                    // The zoom origin is the handle's center, not the finger, so the first move is
                    // measured from there.
                    lastX = resizeHandle.centerX();
                    lastY = resizeHandle.centerY();
                } else {
                    touchPoint.set((int) x, (int) y);

                    float cx = contentRect.centerX();
                    float cy = contentRect.centerY();

                    // rotate the touch point back into the unrotated content frame
                    double theta = -rotation;
                    float sinTheta = (float) Math.sin(Math.toRadians(theta));
                    float cosTheta = (float) Math.cos(Math.toRadians(theta));

                    float dx_ = touchPoint.x - cx;
                    float dy_ = touchPoint.y - cy;

                    // Rotates by -rotation about the center. With rotation 90 and a touch 10
                    // pixels right of the center, sin is -1 and cos is 0, giving a point 10 pixels
                    // above the center, which is then tested against the upright contentRect.
                    float x0_ = cx + dx_ * cosTheta - dy_ * sinTheta;
                    float y0_ = cy + dx_ * sinTheta + dy_ * cosTheta;

                    touchPoint.set((int) x0_, (int) y0_);

                    if (contentRect.contains(touchPoint.x, touchPoint.y)) {
                        handled = true;
                        showControls = true;
                        mode = DRAG;
                        lastX = x;
                        lastY = y;
                    } else {
                        // A tap outside the box hides the border and handles, and the next tap
                        // inside shows them again.
                        showControls = false;
                        invalidate();
                    }
                }

                // Removal happens on the down event. The first text item whose tag matches
                // currentText, ignoring case, is dropped, currentText is cleared, and
                // setText(null) stops drawing. In Main_Blend_Activity its own list and active
                // sticker let go of it the same way.
                if (mode == REMOVE) {
                    mode = IDLE;
                    int i;
                    if (MainActivity.currentText != null) {
                        if (MainActivity.textItems.size() > 0) {
                            String bid = MainActivity.currentText.getTag().toString();
                            for (i = 0; i < MainActivity.textItems.size(); i++) {
                                if (bid.equalsIgnoreCase(MainActivity.textItems.get(i).style.getTag().toString())) {
                                    MainActivity.textItems.remove(i);

                                    MainActivity.currentText = null;
                                    Object currentSticker = MainActivity.currentSticker;

                                    break;
                                }
                            }
                        }
                    }
                    // The blend screen's list is changed only when this view is its active
                    // sticker, and the match uses this view's own tag rather than currentText's
                    // tag.
                    if (Main_Blend_Activity.activeTextSticker == this) {
                        Main_Blend_Activity.textStickers.remove(StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers, getTag().toString()));
                        Main_Blend_Activity.activeTextSticker = null;
                    }
                    setText(null);
                    invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mode == DRAG) {
                    mode = DRAG;

                    float dx = x - lastX;
                    float dy = y - lastY;

                    // Translation follows the finger one to one in view pixels. The cast to int
                    // drops the fraction of each step.
                    translateX = (int) (translateX + dx);
                    translateY = (int) (translateY + dy);

                    invalidate();
                    lastX = x;
                    lastY = y;
                } else if (mode == ZOOM) {
                    mode = ZOOM;


                    float newX = x, newY = y;

                    float dx = newX - lastX;
                    float dy = newY - lastY;

                    float cx = contentRect.centerX();
                    float cy = contentRect.centerY();

                    float clx = resizeHandle.centerX();
                    float cly = resizeHandle.centerY();

                    float pdx = clx - cx;
                    float pdy = cly - cy;

                    // pd is the handle's offset from the center before the move, and nd is that
                    // offset after adding the finger's motion. Scale is multiplied by the ratio of
                    // their lengths: with the handle 100 pixels right of center and the finger
                    // moved 100 down, the lengths are 100 and 141.4, so scale grows by about 1.41.
                    float ndx = dx + clx - cx;
                    float ndy = dy + cly - cy;

                    float pdr = (float) Math.sqrt(pdx * pdx + pdy * pdy);
                    float ndr = (float) Math.sqrt(ndx * ndx + ndy * ndy);

                    float deltaZoom = ndr / pdr;
                    scale *= deltaZoom;


                    float exceptedSize = 70;
                    // If the box would be under 70 pixels wide, this move's scale change is undone
                    // and no rotation is applied.
                    float scaledSize = contentRect.width() * scale;
                    if (scaledSize < exceptedSize) {
                        scale /= deltaZoom;
                    } else {
                        double cosAngle = (pdx * ndx + pdy * ndy) / (pdr * ndr);
                        // Rounding can push the cosine slightly outside -1 to 1, where acos gives
                        // NaN, and a zero length gives NaN too, so such steps are skipped. In the
                        // example above the angle is 45 degrees and the cross product of 10000 is
                        // positive, so rotation grows by 45.
                        if (cosAngle <= 1.0 && cosAngle >= -1) {
                            float cross = pdx * ndy - ndx * pdy;
                            rotation += (cross > 0.0f ? 1 : -1) * (float) Math.toDegrees(Math.acos(cosAngle));
                        }
                    }

                    invalidate();
                    lastX = x;
                    lastY = y;
                }
                return true;
            }

            // No break: lifting the finger falls through to the cancel case, which ends the
            // gesture and returns false.
            case MotionEvent.ACTION_UP: {
            }

            case MotionEvent.ACTION_CANCEL: {
                mode = IDLE;
                handled = false;
                break;
            }

            case MotionEvent.ACTION_OUTSIDE: {
                break;
            }
        }
        return handled;
    }

    public void dispatchTouch(View v) {
        // Builds a down event at (0, 0) with a 100 ms gap between its down time and event time,
        // and sends it through v's dispatchTouchEvent.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_DOWN, 0, 0, 0);
        v.dispatchTouchEvent(event);
    }
}

/*
 * A sticker that draws its text over a background drawable, with PADDING pixels on every side. The
 * setters change only the paint, the text or the drawable; refresh has to run after them to
 * rebuild the layout and the bounds, because getWidth, getHeight and draw all read what refresh
 * left behind.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A text on its background drawable; refresh() sizes it to the text. */
public class TextSticker extends Sticker {
    public static final int PADDING = 24;
    public Context context;
    public String text = "";
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    public StaticLayout layout;
    public Rect bounds = new Rect();

    public TextSticker(Context context) {
        this.context = context;
        // 48 dp converted to pixels by the screen density, for example 144 px at density 3.
        textPaint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
        // Builds a layout for the empty text, so that layout and bounds are set before the first
        // draw.
        refresh();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setShadowLayer(int radius, int dx, int dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    /** Lays the text out again and fits the background around it. */
    public void refresh() {
        // The text is laid out at its own desired width, rounded up so that it is never narrower
        // than the text; an empty text gives 0, and the layout width is held at 1 or more.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = new StaticLayout(text, textPaint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // For text 100 px wide and 60 px tall, the sticker is 148 by 108.
        bounds.set(0, 0, width + 2 * PADDING, layout.getHeight() + 2 * PADDING);
        // setDrawable sets no bounds, so a new background only gets its size here.
        drawable.setBounds(bounds);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        // The text starts PADDING pixels in from the background's corner, in the local coordinates
        // that matrix has set up.
        canvas.translate(PADDING, PADDING);
        layout.draw(canvas);
        canvas.restore();
    }
}

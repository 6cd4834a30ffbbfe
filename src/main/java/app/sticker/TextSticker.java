/*
 * Turns a string into a bitmap sticker: updateText measures the text with textPaint, draws it into
 * a new ARGB bitmap as tall as the font's full top-to-bottom extent, hands it to the inherited
 * setBitmap and redraws the view. Set size, colour and textPercent before calling updateText,
 * because nothing is redrawn until it runs.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import app.collage.CollageImageItem;

/**
 * A line of text on the collage: updateText draws text with textPaint into the item's bitmap.
 * offsetTop and offsetBottom are the room the font keeps above and below its letters.
 */
public class TextSticker extends CollageImageItem {
    public String text = "";
    /** Cleared once the sticker has been put at its first place. */
    public boolean needsInitialPosition = true;
    public float offsetTop;
    public float offsetBottom;
    public int viewWidth;
    public int viewHeight;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** How opaque the letters are, 0 to 100. */
    public int textPercent = 100;

    public TextSticker(CollageView view) {
        this(view, 0);
    }

    public TextSticker(CollageView view, int index) {
        super(view);
        position = index;
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 32);
    }

    public void updateText() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        offsetTop = metrics.ascent - metrics.top;
        offsetBottom = metrics.bottom - metrics.descent;
        // Both sizes are at least 1 because createBitmap rejects a zero size, which an empty text
        // would otherwise give as its width.
        int width = Math.max(1, (int) Math.ceil(textPaint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.bottom - metrics.top));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Integer arithmetic, so textPercent 50 gives 255 * 50 / 100 = 127.
        textPaint.setAlpha(255 * textPercent / 100);
        // Putting the baseline at -top places the tallest glyph against the bitmap's top edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, textPaint);
        setBitmap(bitmap);
        view.invalidate();
    }
}

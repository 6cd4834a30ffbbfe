package app.blend.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.solrivo.ultimatephotomixer.R;

/**
 * Draws a filled background across its bounds with a thin horizontal line centred vertically on
 * it.
 */
public class TwoToneBarDrawable extends Drawable {

    public Paint linePaint = new Paint();
    public Paint backgroundPaint = new Paint();

    public float startInset;
    public float endInset;

    public float lineThickness;


    public TwoToneBarDrawable(Context context, int lineColor, int backgroundColor, float startInset, float endInset) {
        super();
        this.startInset = startInset;
        this.endInset = endInset;
        linePaint.setColor(lineColor);
        backgroundPaint.setColor(backgroundColor);

        // The line is one dp thick, which follows screen density.
        lineThickness = context.getResources().getDimension(R.dimen.one_dp);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, backgroundPaint);
        // For bounds 0,0 to 200,40, insets 10 and 20, and a 3px line, this draws from 10,18.5 to
        // 180,21.5, i.e. centred on y=20.
        canvas.drawRect(getBounds().left + startInset, getBounds().centerY() - lineThickness / 2f, getBounds().right - endInset, getBounds().centerY() + lineThickness / 2f, linePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN is returned because the opacity depends on the two paint colours, which may be
        // translucent.
        return PixelFormat.UNKNOWN;
    }


}

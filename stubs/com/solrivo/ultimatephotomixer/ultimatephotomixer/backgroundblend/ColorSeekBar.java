package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour seek bar widget (not served by any registry): a bar of the seed colours
 * with an alpha bar below. A touch picks the colour under the finger; getColor() is that colour
 * with the alpha bar's alpha. Only the members the editors call.
 */
public class ColorSeekBar extends View {
    public int[] colorSeeds = {Color.BLACK, Color.WHITE};
    public int colorBarPosition;
    public int alphaBarPosition;
    public OnColorChangeListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeeds(int[] colorSeeds) {
        this.colorSeeds = colorSeeds;
        invalidate();
    }

    /** Position 0..100 along the colour bar. */
    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(100, position));
        invalidate();
    }

    /** Position 0..255 along the alpha bar; 0 is opaque. */
    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(255, position));
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        float at = colorBarPosition / 100f * (colorSeeds.length - 1);
        int index = Math.min((int) at, colorSeeds.length - 2);
        float fraction = at - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        int red = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int green = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int blue = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(255 - alphaBarPosition, red, green, blue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float half = getHeight() / 2f;
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), half, paint);
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, getColor() | 0xFF000000, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(0, half, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        float fraction = Math.max(0, Math.min(1, event.getX() / getWidth()));
        if (event.getY() < getHeight() / 2f) {
            setColorBarPosition(Math.round(fraction * 100));
        } else {
            setAlphaBarPosition(Math.round(fraction * 255));
        }
        if (listener != null) {
            listener.onColorChange(getColor());
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }
}

package com.etiennelawlor.discreteslider.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the DiscreteSlider widget (not served): a line of tick marks with a thumb that
 * snaps to the nearest one and reports its position. Only the members the text tools call.
 */
public class DiscreteSlider extends View {
    public int tickMarkCount = 10;
    public float tickMarkRadius = 8f;
    public int position;
    public OnDiscreteSliderChangeListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public int getTickMarkCount() {
        return tickMarkCount;
    }

    public float getTickMarkRadius() {
        return tickMarkRadius;
    }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener listener) {
        this.listener = listener;
    }

    public float tickX(int tick) {
        return tickMarkRadius + tick * (getWidth() - 2 * tickMarkRadius) / (tickMarkCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(tickMarkCount - 1), y, paint);
        for (int i = 0; i < tickMarkCount; i++) {
            canvas.drawCircle(tickX(i), y, i == position ? tickMarkRadius * 2 : tickMarkRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        float step = (getWidth() - 2 * tickMarkRadius) / (tickMarkCount - 1);
        int tick = Math.max(0, Math.min(tickMarkCount - 1, Math.round((event.getX() - tickMarkRadius) / step)));
        if (tick != position) {
            position = tick;
            invalidate();
            if (listener != null) {
                listener.onPositionChanged(tick);
            }
        }
        return true;
    }

    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }
}

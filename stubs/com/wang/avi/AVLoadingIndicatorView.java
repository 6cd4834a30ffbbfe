package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the jcenter-only AVLoadingIndicatorView: a plain dot that stands for "busy". */
public class AVLoadingIndicatorView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFF6C947);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws one still circle, where AVLoadingIndicatorView itself animates an indicator.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
    }
}

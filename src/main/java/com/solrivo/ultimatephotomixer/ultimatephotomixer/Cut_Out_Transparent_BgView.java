/*
 * Draws a grey and white checkerboard of 8dp cells across the whole view, serving as the backdrop
 * that shows through transparent parts of the cut-out.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import vision.BitmapUtils;

public class Cut_Out_Transparent_BgView extends View {
    public Cut_Out_Transparent_BgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint p = new Paint();

        // cell size 8dp
        int cellSize = BitmapUtils.dpToPx(getContext(), 8);

        // draw checkerboard cells
        for (int i = 0; i < getWidth() / cellSize + 1; i++) {
            for (int j = 0; j < getHeight() / cellSize + 1; j++) {
                // A cell is grey when i and j have the same parity, and white otherwise.
                if ((i % 2 == 0) && (j % 2 == 0)
                        || (i % 2 == 1) && (j % 2 == 1)) {
                    p.setColor(Color.GRAY);
                } else {
                    p.setColor(Color.WHITE);
                }
                canvas.drawRect(i * cellSize, j * cellSize, (i + 1) * cellSize, (j + 1) * cellSize, p);
            }
        }
    }
}

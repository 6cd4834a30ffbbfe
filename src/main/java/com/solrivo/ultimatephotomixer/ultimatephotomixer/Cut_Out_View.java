/*
 * Builds the cut-out editor from its layout: the painting view, the magnifier preview and its
 * container, the checkerboard backdrop, and brush-size indicators. It registers itself as the
 * painting view's touch listener, which the painting view needs because it casts that listener
 * back to this class to move the preview. The public setters forward to the painting view and the
 * preview, which must receive the same bitmap and mask so the magnifier matches the painted
 * result.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrivo.ultimatephotomixer.R;

import vision.BitmapUtils;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Cut_Out_View extends FrameLayout implements Cut_Out_TouchView.CutOutTouchListener {
    public View touchPreviewIndicator;
    public Cut_Out_TouchView touchView;
    public Cut_Out_Preview preview;
    public Cut_Out_Transparent_BgView transparentBackground;
    public View previewContainer;
    public View paintWidthTipContainer;
    public View paintWidthTip;
    public Cut_Out_View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // 自动抠图布局
        LayoutInflater.from(getContext()).inflate(R.layout.abc_view_cut_out, this, true);

        // 橡皮擦浅灰底背景
        this.transparentBackground = findViewById(R.id.transparent_bg_view);

        // 橡皮擦视图
        this.touchView = findViewById(R.id.cutout_touch_view);
        this.touchView.setOnCutOutTouchListener(this);

        // 橡皮擦预览
        this.preview = findViewById(R.id.touch_preview);

        // 橡皮擦预览控制容器
        this.previewContainer = findViewById(R.id.touch_preview_container);

        // 橡皮擦宽度提示容器
        this.paintWidthTipContainer = findViewById(R.id.paint_width_tip_view_container);

        // 橡皮擦宽度提示view
        this.paintWidthTip = findViewById(R.id.paint_width_tip_view);

        // 设置橡皮擦宽度（初始值为15dp）
        ViewGroup.LayoutParams layoutParams = this.paintWidthTip.getLayoutParams();
        layoutParams.width = layoutParams.height = BitmapUtils.dpToPx(getContext(), 15);
        this.paintWidthTip.setLayoutParams(layoutParams);

        // Touch preview indicator
        this.touchPreviewIndicator = findViewById(R.id.touch_preview_indicator);

        ViewGroup.LayoutParams indicatorParams = this.touchPreviewIndicator.getLayoutParams();
        // The indicator starts at (15dp brush + 1.5dp blur) × 0.6 = 16.5dp × 0.6, matching the
        // default brush and the rule in setPaintWidth.
        indicatorParams.width = indicatorParams.height = (int) (BitmapUtils.dpToPx(getContext(), 16.5f) * 0.6f);
        this.touchPreviewIndicator.setLayoutParams(indicatorParams);
    }

    // The painting view and the preview are given the same image, so the magnifier shows what is
    // being painted.
    public void setBitmap(Bitmap bitmap) {
        if (touchView != null) {
            touchView.setBitmap(bitmap);
        }

        if (preview != null) {
            preview.setBitmap(bitmap);
        }
    }

    public void setContrastMode(boolean contrastMode) {

        if (touchView != null) {
            touchView.setContrastMode(contrastMode);

            // The checkerboard is shown only in contrast mode, where unmasked areas are
            // transparent and need a backdrop.
            transparentBackground.setVisibility(contrastMode ? VISIBLE : GONE);
        }
    }

    public void setEraser(boolean isEraser) {

        if (touchView != null) {
            touchView.setEraser(isEraser);
        }
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        if (touchView != null) {
            touchView.setMaskBitmap(maskBitmap);
        }

        if (preview != null) {
            // 获取touchView maskbitmap
            Bitmap bitmap = (touchView != null) ? touchView.getMaskBitmap() : maskBitmap;

            preview.setMask(bitmap);
        }
    }

    // Each call builds a new cropped bitmap from the current mask; it returns null without a
    // painting view.
    public Bitmap getCutOutBitmap() {
        return touchView != null ? Cut_Out_TouchView.cropToContent(touchView.getBitmap(), touchView.getMaskBitmap()) : null;
    }

    public void setOnDoEnableStatusChangedListener(Cut_Out_TouchView.EnableStatusListener listener) {
        if (touchView != null) {
            touchView.setOnDoEnableStatusChangedListener(listener);
        }
    }

    // newWidth is in pixels. The indicator's square side follows the same 0.6 preview factor
    // applied to width plus blur.
    public void setPaintWidth(int newWidth) {
        if (touchView != null) {
            touchView.setPaintWidth(newWidth);
        }

        if (paintWidthTip != null) {
            ViewGroup.LayoutParams layoutParams = paintWidthTip.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newWidth;
            paintWidthTip.setLayoutParams(layoutParams);
        }
        if (touchPreviewIndicator != null && touchView != null) {
            ViewGroup.LayoutParams layoutParams = touchPreviewIndicator.getLayoutParams();
            // With a 45px brush and a 4px blur, the indicator side is (4 + 45) × 0.6 = 29.4,
            // truncated to 29px.
            layoutParams.width = (int) ((touchView.getPaintBlur() + newWidth) * 0.6f);
            layoutParams.height = layoutParams.width;
            touchPreviewIndicator.setLayoutParams(layoutParams);
        }
    }
}

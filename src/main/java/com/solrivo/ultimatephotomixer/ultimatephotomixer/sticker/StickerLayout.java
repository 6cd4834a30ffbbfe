/*
 * Keeps image stickers as full-size children of a FrameLayout and tracks the one in edit in
 * current. addSticker builds an ImageStickerView with the layout's handle icons and gives it a
 * listener that moves the edit to a selected sticker, raises it and removes it. The new sticker
 * then becomes current. Each sticker copies the icons when it is built, so the icon setters must
 * run before addSticker to affect it.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.ImageStickerView;

/**
 * Image stickers over a picture: each added drawable becomes a sticker that moves, zooms and
 * turns by its handle (the zoom icon; the rotate icon is kept for it) and goes by its remove
 * handle; the newest one is in edit until a touch outside every sticker.
 */
public class StickerLayout extends FrameLayout {
    /**
     * Handed to each new sticker as its resize handle.
     */
    public Bitmap zoomIcon;
    public Bitmap removeIcon;
    public Bitmap rotateIcon;
    public ImageStickerView current;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A touch that no sticker takes ends the edit, then goes on to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event ends the edit; current keeps its sticker, so a later selection still
        // clears it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && current != null) {
            current.setInEdit(false);
        }
        // A sticker returns false for a touch outside its image, which is how such a touch reaches
        // this layout.
        return super.onTouchEvent(event);
    }

    public void setZoomRes(int resId) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRemoveRes(int resId) {
        removeIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRotateRes(int resId) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void addSticker(int drawableId) {
        final ImageStickerView sticker = new ImageStickerView(getContext());
        // Without a set icon the sticker keeps its own default handle bitmap.
        if (removeIcon != null) {
            sticker.removeIcon = removeIcon;
        }
        if (zoomIcon != null) {
            sticker.resizeIcon = zoomIcon;
        }
        sticker.setBitmap(BitmapFactory.decodeResource(getResources(), drawableId));
        // The removal callback closes over this sticker, not over an argument, so each remove
        // handle takes out the sticker that was built here.
        sticker.setOperationListener(new ImageStickerView.StickerListener() {
            @Override
            public void onStickerSelected(ImageStickerView selected) {
                if (current != null) {
                    current.setInEdit(false);
                }
                current = selected;
                selected.setInEdit(true);
            }

            @Override
            public void onStickerBroughtToFront(ImageStickerView selected) {
                selected.bringToFront();
            }

            @Override
            public void onStickerRemoved() {
                removeView(sticker);
            }
        });
        // MATCH_PARENT gives every sticker the whole layout to draw and hit-test in; later
        // children lie on top and get touches first.
        addView(sticker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only one sticker is in edit at a time: the old one leaves edit before the new one
        // enters.
        if (current != null) {
            current.setInEdit(false);
        }
        current = sticker;
        sticker.setInEdit(true);
    }
}

/*
 * Turns a sticker tap from StickerAdapter into a sticker on MainActivity: the id is decoded with
 * the activity's resources, and the id and the Bitmap both go to addSticker.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.graphics.BitmapFactory;

/** MainActivity's sticker tap: the sticker joins the picture. */
public class StickerClickListener implements StickerAdapter.StickerSelectListener {
    public final MainActivity activity;

    public StickerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerSelected(int resId) {
        activity.addSticker(resId, BitmapFactory.decodeResource(activity.getResources(), resId));
    }
}

/*
 * Turns a sticker tap from StickerAdapter into a sticker on Main_Blend_Activity: the id is decoded
 * with the activity's resources, and the id and the Bitmap both go to addStickerView.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.graphics.BitmapFactory;

/** Main_Blend_Activity's sticker tap: the sticker joins the picture. */
public class ItemClickListener implements StickerAdapter.StickerSelectListener {
    public final Main_Blend_Activity activity;

    public ItemClickListener(Main_Blend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerSelected(int resId) {
        activity.addStickerView(resId, BitmapFactory.decodeResource(activity.getResources(), resId));
    }
}

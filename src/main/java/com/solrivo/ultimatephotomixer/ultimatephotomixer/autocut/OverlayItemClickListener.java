/*
 * Click handler for one overlay list entry. It makes the entry at its fixed position the
 * activity's current item, loads that item's value into the overlay preview with Glide, and resets
 * the opacity seekbar before attaching the alpha listener.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import android.view.View;

import app.autocut.listeners.AlphaSeekListener;

public class OverlayItemClickListener implements View.OnClickListener {
    public final BlendActivity.OverlayAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        adapter.outer.currentItem = adapter.items.get(position);
        com.bumptech.glide.Glide.with(adapter.outer).load(adapter.outer.currentItem.value).into(adapter.outer.overlayPreview);
        adapter.outer.overlaySeekbar.setMax(255);
        adapter.outer.overlaySeekbar.setKeyProgressIncrement(1);
        // The range is 0 to 255, so each new overlay starts at 127, about half opacity, and the
        // preview gets that value before any drag.
        adapter.outer.overlaySeekbar.setProgress(127);
        adapter.outer.overlayAlpha = adapter.outer.overlaySeekbar.getProgress();
        adapter.outer.overlayPreview.setAlpha(adapter.outer.overlayAlpha);
        adapter.outer.overlaySeekbar.setOnSeekBarChangeListener(new AlphaSeekListener(adapter.outer));
    }

    public OverlayItemClickListener(BlendActivity.OverlayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import android.view.View;

import app.autocut.listeners.AlphaSeekListener;

/**
 * Handles a tap on one overlay thumbnail. The position is fixed when the listener is made, so it
 * must still index the adapter's items list when clicked.
 */
public class OverlayItemClickListener implements View.OnClickListener {
    public final BlendActivity.OverlayAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        adapter.outer.selectedOverlay = adapter.items.get(position);
        com.bumptech.glide.Glide.with(adapter.outer).load(adapter.outer.selectedOverlay.value).into(adapter.outer.overlayImageView);
        // Max must be set before progress, or setProgress is clamped to the old max. 127 of 255
        // starts the overlay at about half opacity.
        adapter.outer.alphaSeekBar.setMax(255);
        adapter.outer.alphaSeekBar.setKeyProgressIncrement(1);
        adapter.outer.alphaSeekBar.setProgress(127);
        adapter.outer.overlayAlpha = adapter.outer.alphaSeekBar.getProgress();
        adapter.outer.overlayImageView.setAlpha(adapter.outer.overlayAlpha);
        // A new listener replaces any earlier one each time an overlay is picked.
        adapter.outer.alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(adapter.outer));
    }

    public OverlayItemClickListener(BlendActivity.OverlayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

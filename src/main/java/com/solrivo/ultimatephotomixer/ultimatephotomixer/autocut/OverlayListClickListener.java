/*
 * Handles a tap on the overlay tab. It switches the panels to the overlay picker, builds the fixed
 * list of overlay drawables, and installs a new OverlayAdapter on the horizontal recycler, whose
 * item clicks then drive the preview and the opacity seekbar.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrivo.ultimatephotomixer.R;

import java.util.ArrayList;

import app.autocut.listeners.SizedIntValue;

public class OverlayListClickListener implements View.OnClickListener {
    public final BlendActivity activity;

    @Override
    public void onClick(View v) {
        // Six tint ids in tab order: only the fourth gets the selected color, and the rest get the
        // background color.
        activity.setTabTints(
                R.color.BG1_Color,
                R.color.BG1_Color,
                R.color.BG1_Color,
                R.color.Button_Selected_Color,
                R.color.BG1_Color,
                R.color.BG1_Color
        );

        // The background and seekbar panels are hidden so only the overlay picker and its opacity
        // seekbar are left visible.
        activity.backgroundDisplay.setVisibility(View.GONE);
        activity.seekbarPanel.setVisibility(View.GONE);
        activity.overlayLayout.setVisibility(View.VISIBLE);
        activity.overlaySeekbar.setVisibility(View.VISIBLE);

        // The list is rebuilt on every tap with 24 entries, overlay_0 to overlay_23 in order, each
        // paired with the number given. Adapter positions index straight into this order.
        ArrayList<SizedIntValue> overlays = new ArrayList<>();
        overlays.add(new SizedIntValue(R.drawable.overlay_0, 30));
        overlays.add(new SizedIntValue(R.drawable.overlay_1, 30));
        overlays.add(new SizedIntValue(R.drawable.overlay_2, 16));
        overlays.add(new SizedIntValue(R.drawable.overlay_3, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_4, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_5, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_6, 36));
        overlays.add(new SizedIntValue(R.drawable.overlay_7, 56));
        overlays.add(new SizedIntValue(R.drawable.overlay_8, 124));
        overlays.add(new SizedIntValue(R.drawable.overlay_9, 55));
        overlays.add(new SizedIntValue(R.drawable.overlay_10, 30));
        overlays.add(new SizedIntValue(R.drawable.overlay_11, 16));
        overlays.add(new SizedIntValue(R.drawable.overlay_12, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_13, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_14, 19));
        overlays.add(new SizedIntValue(R.drawable.overlay_15, 30));
        overlays.add(new SizedIntValue(R.drawable.overlay_16, 16));
        overlays.add(new SizedIntValue(R.drawable.overlay_17, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_18, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_19, 19));
        overlays.add(new SizedIntValue(R.drawable.overlay_20, 30));
        overlays.add(new SizedIntValue(R.drawable.overlay_21, 15));
        overlays.add(new SizedIntValue(R.drawable.overlay_22, 19));
        overlays.add(new SizedIntValue(R.drawable.overlay_23, 30));

        // OverlayAdapter is an inner class of BlendActivity, so it must be created through an
        // activity instance; each tap replaces the previous adapter.
        activity.overlayAdapter = activity.new OverlayAdapter(overlays);
        // Horizontal, and the order is not reversed.
        activity.overlayRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.overlayRecycler.setAdapter(activity.overlayAdapter);
    }

    public OverlayListClickListener(BlendActivity activity) {
        this.activity = activity;
    }
}

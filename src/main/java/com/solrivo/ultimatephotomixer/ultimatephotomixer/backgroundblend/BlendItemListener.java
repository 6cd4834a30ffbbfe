/*
 * Passes a tapped effect path from BackgroundAdapter to MainActivity: the path is stored in
 * thumbName first, then MainActivity.applyEffect is called with the activity.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.view.View;

/** MainActivity's effect tap: that effect is applied to the picture. */
public class BlendItemListener implements BackgroundAdapter.EffectSelectListener {
    public final MainActivity activity;

    public BlendItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(View view, String path) {
        activity.thumbName = path;
        MainActivity.applyEffect(activity);
    }
}

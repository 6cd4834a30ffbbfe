/*
 * Passes a tapped effect path from BackgroundAdapter to Main_Blend_Activity: the path goes into
 * selectedEffectName first, then Main_Blend_Activity.applyThumbEffect is called with the activity.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.view.View;

/** Main_Blend_Activity's effect tap: that effect is applied to the picture. */
public class EffectClickListener implements BackgroundAdapter.EffectSelectListener {
    public final Main_Blend_Activity activity;

    public EffectClickListener(Main_Blend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(View view, String path) {
        activity.selectedEffectName = path;
        Main_Blend_Activity.applyThumbEffect(activity);
    }
}

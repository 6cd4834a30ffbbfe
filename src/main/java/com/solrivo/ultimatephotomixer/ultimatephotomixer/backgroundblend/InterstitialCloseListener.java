/*
 * Links the Google Mobile Ads full-screen callback to Main_Blend_Activity; only the dismiss event
 * is overridden, so a failed show does not call openPreview here.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Main_Blend_Activity's interstitial: once it is closed the preview opens. */
public class InterstitialCloseListener extends FullScreenContentCallback {
    public final Main_Blend_Activity activity;

    public InterstitialCloseListener(Main_Blend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.openPreview();
    }
}

/*
 * Links the Google Mobile Ads full-screen callback to MainActivity; only the dismiss event is
 * overridden, so a failed show does not call openPreview here.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import com.google.android.gms.ads.FullScreenContentCallback;

/** MainActivity's interstitial: once it is closed the preview opens. */
public class InterstitialCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.openPreview();
    }
}

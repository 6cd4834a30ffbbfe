/*
 * Full-screen ad callback that acts only on dismissal: it reaches the host activity through the
 * owner's outer reference and drops that activity's interstitialAd.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the host activity's interstitialAd when the ad is dismissed.
 */
public class CutPasteDismissCallback extends FullScreenContentCallback {

    public final Cut_Paste_Activity.CallbackHost owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.outer.interstitialAd = null;
    }

    //=======================================================
    // Constructors
    //=======================================================

    public CutPasteDismissCallback(Cut_Paste_Activity.CallbackHost owner) {
        super();
        // The owner is required, since the dismiss handler dereferences it without a null check.
        this.owner = owner;
    }
}

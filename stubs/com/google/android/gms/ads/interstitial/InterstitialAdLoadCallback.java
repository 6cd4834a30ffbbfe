// Stand-in for the mobile ads SDK's interstitial load callback (never called by the stand-in load).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}

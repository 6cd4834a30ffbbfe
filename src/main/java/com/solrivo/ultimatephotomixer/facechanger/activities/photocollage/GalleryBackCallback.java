package com.solrivo.ultimatephotomixer.facechanger.activities.photocollage;

/**
 * Callback that clears the gallery's stored interstitial ad when the ad is dismissed.
 */
public class GalleryBackCallback extends com.google.android.gms.ads.FullScreenContentCallback
{
    
    public final Activity_Custom_Gallery gallery;

    @Override
    public void onAdDismissedFullScreenContent()
    {
        gallery.interstitialAd = null;
    }

    public GalleryBackCallback(Activity_Custom_Gallery gallery)
    {
        super();
        this.gallery = gallery;
    }
}

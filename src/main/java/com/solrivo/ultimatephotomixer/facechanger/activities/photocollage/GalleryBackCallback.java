package com.solrivo.ultimatephotomixer.facechanger.activities.photocollage;

/**
 * Callback that clears the gallery's stored interstitial ad when e() runs.
 */
public class GalleryBackCallback extends android.support.v4.media.b_2
{
    
    public final Activity_Custom_Gallery gallery;

    @Override
    public void e()
    {
        gallery.interstitialAd = null;
    }

    public GalleryBackCallback(Activity_Custom_Gallery gallery)
    {
        super();
        this.gallery = gallery;
    }
}

/*
 * Opens the preview screen with the last saved image path, either once the collage's interstitial
 * ad is dismissed or directly when no ad was loaded. It first clears the activity's ad reference,
 * so the next save skips the spent ad.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities.photocollage;

import android.content.Intent;

import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Photo_Preview_Face_Changer;

import app.photo.handlers.SharedState;

public class PreviewAfterAdCallback extends com.google.android.gms.ads.FullScreenContentCallback
{
    public final PhotoCollageActivity activity;

    @Override
    public void onAdDismissedFullScreenContent()
    {
        activity.interstitialAd = null;
        Intent intent = new Intent(activity, Activity_Photo_Preview_Face_Changer.class);
        intent.putExtra("EXTRA_FINAL_IMAGE_PATH", SharedState.lastSavedPath);
        activity.startActivity(intent);
    }

    public PreviewAfterAdCallback(PhotoCollageActivity _activity)
    {
        super();
        activity = _activity;
    }
}

/*
 * Starts the cut-and-paste screen once the full-screen ad is dismissed. Before starting it, the
 * activity's interstitialAd reference is cleared, because a shown interstitial cannot be shown
 * again.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.content.Intent;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.Cut_Paste_Activity;

public class CutPasteLauncher extends com.google.android.gms.ads.FullScreenContentCallback {
    public final Activity_Auto_Erase_Selection.SelectionOwner host;

    @Override
    public void onAdDismissedFullScreenContent() {
        Activity_Auto_Erase_Selection selection = this.host.activity;
        selection.interstitialAd = null;
        selection.startActivity(new Intent(selection.getApplicationContext(), Cut_Paste_Activity.class));
    }

    public CutPasteLauncher(Activity_Auto_Erase_Selection.SelectionOwner selectionOwner) {
        this.host = selectionOwner;
    }
}

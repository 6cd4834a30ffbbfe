// Stand-in for the mobile ads SDK's banner view: ads are not rebuilt here, so the banner stays
// an empty view that takes no room and never loads anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Ignores the id even on a second call, unlike the mobile ads SDK, which throws
     * IllegalStateException when the id is set twice.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

// Stand-in for the mobile ads SDK's AdSize: only the adaptive banner width is kept.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    /**
     * Keeps only the width, unlike the mobile ads SDK, which also works out a banner height for
     * the device.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}

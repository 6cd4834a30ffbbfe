// Stand-in for the mobile ads SDK's AdRequest: ads are not rebuilt here, so a request carries
// nothing and no ad is ever served for it.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}

// Stand-in for the mobile ads SDK's full-screen content callback: the project's subclasses
// continue the app's flow when an ad is dismissed.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}

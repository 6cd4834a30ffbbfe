package app.creation;

/**
 * Keeps the fragment so the dismiss hook can clear its ad.
 */
public class SavedDismissCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final SavedPhotosFragment owner;
    public SavedDismissCallback(SavedPhotosFragment owner){
        this.owner = owner;
    }

    // Drops the shown ad so it is not shown again
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.interstitialAd = null;
    }
}

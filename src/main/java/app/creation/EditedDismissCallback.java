package app.creation;

/**
 * Keeps the fragment so the dismiss hook can clear its ad.
 */
public class EditedDismissCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final EditedPhotosFragment owner;
    public EditedDismissCallback(EditedPhotosFragment owner){
        this.owner = owner;
    }

    // Drops the shown ad so it is not shown again
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.interstitialAd = null;
    }
}

package app.photo.handlers;

import app.callbacks.DeleteCallback;

import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Photo_Preview;

public class PhotoPreviewCallback implements DeleteCallback {

    public final Activity_Photo_Preview preview;

    public PhotoPreviewCallback(Activity_Photo_Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onSkip() {
    }

    /**
     * Drops the path and bitmap before finishing; any exception is only logged, so the screen may
     * stay open.
     */
    @Override
    public void clearAndFinish() {
        try {
            preview.imagePath = null;
            preview.previewImage.setImageBitmap(null);
            preview.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

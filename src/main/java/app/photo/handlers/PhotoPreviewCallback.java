/*
 * Delete callback that leaves the preview untouched when the delete is refused, and otherwise
 * clears its image path and bitmap and finishes the activity.
 */
package app.photo.handlers;

import callbacks.DeleteCallback;

import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Photo_Preview_Face_Changer;

public class PhotoPreviewCallback implements DeleteCallback {

    public final Activity_Photo_Preview_Face_Changer preview;

    public PhotoPreviewCallback(Activity_Photo_Preview_Face_Changer preview) {
        this.preview = preview;
    }

    @Override
    public void onNotDeleted() {
    }

    @Override
    public void onDeleted() {
        // Failures while clearing or finishing are only printed, so nothing propagates to the
        // caller.
        try {
            preview.imagePath = null;
            preview.photoView.setImageBitmap(null);
            preview.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

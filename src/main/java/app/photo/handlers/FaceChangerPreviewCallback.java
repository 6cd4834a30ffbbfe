/*
 * Delete callback for the preview activity: a refused delete does nothing, while a completed one
 * clears the activity's image path and shown bitmap, then finishes it.
 */
package app.photo.handlers;

import callbacks.DeleteCallback;

import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Photo_Preview_Face_Changer;

public class FaceChangerPreviewCallback implements DeleteCallback {

    public final Activity_Photo_Preview_Face_Changer changer;

    public FaceChangerPreviewCallback(Activity_Photo_Preview_Face_Changer changer) {
        this.changer = changer;
    }

    @Override
    public void onNotDeleted() {
    }

    @Override
    public void onDeleted() {
        // Any exception from clearing or finishing is printed and swallowed, so onDeleted never
        // throws.
        try {
            changer.imagePath = null;
            changer.photoView.setImageBitmap(null);
            changer.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the result of a delete on the photo preview screen. On success it drops the screen's
 * preview bitmap, clears its image view and closes the activity; on failure it does nothing.
 */
package app.blend.ui;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Photo_Preview_Blend;

import callbacks.DeleteCallback;

public class PreviewClearCallback implements DeleteCallback {
    public final Activity_Photo_Preview_Blend activity;

    public PreviewClearCallback(Activity_Photo_Preview_Blend activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        // Any exception from the screen's fields or views is printed rather than thrown, so a
        // failure leaves the activity open.
        try {
            activity.previewBitmap = null;
            activity.previewImage.setImageBitmap(null);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotDeleted() {
        // Empty
    }
}

/*
 * Handles the result of a delete on the auto-cut preview screen. On success it drops the screen's
 * preview bitmap, clears its image view and closes the activity; on failure it does nothing.
 */
package app.blend.ui;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Preview_Blend_Auto_Cut;

import callbacks.DeleteCallback;

public class AutoCutClearCallback implements DeleteCallback {
    public final Activity_Preview_Blend_Auto_Cut activity;

    public AutoCutClearCallback(Activity_Preview_Blend_Auto_Cut activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        // Any exception from the screen's fields or views is printed rather than thrown, so a
        // failure here leaves the activity open.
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

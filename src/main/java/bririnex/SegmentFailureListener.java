/*
 * Handles a failed segmentation task, including the too-small-image failure made in
 * SegmentRunnable, by running ResetBitmapRunnable on the UI thread so the screen shows an empty
 * mask and the no-body dialog.
 */
package bririnex;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class SegmentFailureListener implements OnFailureListener {
    private final Activity_Auto_Erase_Selection activity;

    public SegmentFailureListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.runOnUiThread(new ResetBitmapRunnable(activity));
        Log.d("START_m12008x", "START_m12008x_onFailure");
    }
}

/*
 * Shows a short toast asking the user to pick the photo again and then finishes the activity;
 * SegmentRunnable posts it when the shared photo is missing or recycled.
 */
package bririnex;

import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class ReselectTipRunnable implements Runnable {

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), R.string.please_reselect_photo_tip, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    private final Activity_Auto_Erase_Selection activity;

    public ReselectTipRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }
}

/*
 * Handles the auto-segment button: it shows the loading indicator and loading view at once, then
 * starts a new thread whose only job is to post BririNexStartRunnable to the main looper. The
 * start step therefore runs in a later UI message, after the loading views are already set
 * visible.
 */
package bririnex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.BririNexStartRunnable;

public class AutoSegmentClickListener implements View.OnClickListener {

    public void onClick(View view) {
        activity.loadingIndicator.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.VISIBLE);

        ThreadPools.runAsync(new Runnable() {

            @Override
            public void run() {

                new Handler(Looper.getMainLooper()).post(new BririNexStartRunnable(activity));
            }
        });
    }

    private final Activity_Auto_Erase_Selection activity;

    public AutoSegmentClickListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }
}

/*
 * Posts ShowResultRunnable to the UI thread; ApplyMaskRunnable runs this on a new thread, so the
 * result display starts in a later UI message.
 */
package bririnex;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class UiPostRunnable implements Runnable {
    private final Activity_Auto_Erase_Selection activity;

    public UiPostRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.runOnUiThread(new ShowResultRunnable(activity));
    }
}

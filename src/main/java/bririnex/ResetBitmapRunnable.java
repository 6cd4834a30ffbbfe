/*
 * Resets the screen after segmentation fails: it hides loading, gives the activity a transparent
 * mask the size of the original photo, sets up the cut-out view and shows the no-body dialog.
 * originalBitmap must already be set. ApplyMaskRunnable runs the same sequence when its flag is
 * false.
 */
package bririnex;

import android.graphics.Bitmap;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class ResetBitmapRunnable implements Runnable {

    private final Activity_Auto_Erase_Selection activity;

    public ResetBitmapRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.maskBitmap = Bitmap.createBitmap(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        activity.setupCutOutView();
        activity.removeCutOutAnimContainer();
        activity.showNoBodyDialog();
    }
}

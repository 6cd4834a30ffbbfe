/*
 * Takes a finished segmentation result on the UI thread and branches on hasLowConfidence, which
 * SegmentSuccessListener sets when any mask pixel is written fully opaque. Without the flag, the
 * screen gets a blank mask and the no-body dialog. With it, the computed mask is kept and the
 * result display is started.
 */
package bririnex;

import android.graphics.Bitmap;
import android.util.Log;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class ApplyMaskRunnable implements Runnable {
    private final SegmentResult segmentResult;
    private final Activity_Auto_Erase_Selection activity;

    public ApplyMaskRunnable(Activity_Auto_Erase_Selection activity, SegmentResult result) {
        this.activity = activity;
        this.segmentResult = result;
    }

    // Hàm xử lý kết quả
    @Override
    public void run() {

        boolean hasLowConfidence = segmentResult.hasLowConfidence;
        try {
            if (!hasLowConfidence) {
                activity.hideLoading();

                // A new ARGB_8888 bitmap starts fully transparent, so this mask matches the
                // photo's size but marks nothing.
                activity.maskBitmap = Bitmap.createBitmap(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                activity.setupCutOutView();
                activity.removeCutOutAnimContainer();
                activity.showNoBodyDialog();

            } else {
                activity.maskBitmap = segmentResult.bitmap;
                ThreadPools.runAsync(new UiPostRunnable(activity));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        Log.d("mo21940a", "mo21940arun");
    }
}

/*
 * Previews the segmentation result. After passing both bitmaps to Cut_Out_TouchView.cropToContent,
 * it puts the photo and mask into the animation views and blinks the mask. ResultAnimationListener
 * moves on to the editable cut-out view when the blink ends.
 */
package bririnex;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_TouchView;

public class ShowResultRunnable implements Runnable {
    private final Activity_Auto_Erase_Selection activity;

    public ShowResultRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    // Hàm xử lý ảnh kết
    @Override
    public void run() {
        Cut_Out_TouchView.cropToContent(activity.originalBitmap, activity.maskBitmap);

        activity.cutoutAnimImageView.setImageBitmap(activity.originalBitmap);
        activity.cutoutAnimMaskView.setImageBitmap(activity.maskBitmap);

        AlphaAnimation animation = new AlphaAnimation(0.0F, 0.5F);

        // A repeat count of 2 with reverse runs three 360 ms passes: 0 to 0.5, back to 0, then up
        // to 0.5, about 1080 ms in all.
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(360);
        animation.setAnimationListener(new ResultAnimationListener(activity));

        activity.cutoutAnimMaskView.startAnimation(animation);
        Log.d("mo21946s", "mo21946srun");
    }
}

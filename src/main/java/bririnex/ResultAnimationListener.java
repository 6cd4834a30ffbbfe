/*
 * Finishes the result preview. When the mask blink animation from ShowResultRunnable ends, it
 * hides loading, sets up the editable cut-out view and removes the animation container. Start and
 * repeat events are ignored, so with repeats this still runs once.
 */
package bririnex;

import android.util.Log;
import android.view.animation.Animation;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class ResultAnimationListener implements Animation.AnimationListener {
    private final Activity_Auto_Erase_Selection activity;

    public ResultAnimationListener(Activity_Auto_Erase_Selection view) {
        this.activity = view;
    }

    public void onAnimationEnd(Animation animation) {
        activity.hideLoading();
        activity.setupCutOutView();
        activity.removeCutOutAnimContainer();
        Log.d("onAnimationEnd", "onAnimationEnd");
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

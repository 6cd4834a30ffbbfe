/*
 * Once the effects list has been laid out, this listener removes itself from the view tree
 * observer. It then builds the background adapter from the activity's effect names and the list's
 * measured height, installs it, and attaches a BlendItemListener. It reads and writes fields on
 * the shared activity.
 */
package app.blend.ui;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.BackgroundAdapter;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.BlendItemListener;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public LayoutReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Removing the listener first makes this a one-shot setup, since global layout fires
            // on every pass. The errors caught here are only printed, and the adapter is still
            // built.
            activity.effectsRecycler.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        } catch (OutOfMemoryError |
                 ArrayIndexOutOfBoundsException |
                 ActivityNotFoundException |
                 Resources.NotFoundException |
                 NullPointerException |
                 StackOverflowError e) {
            e.printStackTrace();
        }

        // The adapter gets the height of effectsRecycler, which is only measured once layout has
        // run.
        activity.backgroundAdapter = new BackgroundAdapter(
                activity.effectNames,
                activity,
                activity.effectsRecycler.getHeight()
        );
        activity.effectsRecycler.setAdapter(activity.backgroundAdapter);
        // The select listener is assigned after the adapter is installed, so it is in place only
        // once this callback has run.
        activity.backgroundAdapter.effectSelectListener = new BlendItemListener(activity);
    }
}

/*
 * Runs a task once, after the next global layout pass of a view, and logs any exception the task
 * throws.
 */
package app.blend.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Callable;

public class LayoutCallbackListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Callable callable;
    public final View view;

    public LayoutCallbackListener(View view, Callable callable) {
        this.view = view;
        this.callable = callable;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before the call, so it fires only once even if the task throws
        // or changes the layout again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);


        try {
            callable.call();
        } catch (Exception ex) {
            // Errors are logged, not rethrown, so layout continues.
            Log.e("SeekBarCompat", "onGlobalLayout " + ex.toString());
        }
    }
}

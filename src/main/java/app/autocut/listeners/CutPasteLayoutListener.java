/*
 * Waits for the effect RecyclerView to finish layout, then builds a BackgroundAdapter from the
 * activity's effect thumbnails and installs it. It also wires an EffectSelectionHandler as the
 * adapter's pick callback. Waiting matters because the view's height, which the adapter receives,
 * is only known after layout.
 */
package app.autocut.listeners;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.Cut_Paste_Activity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.BackgroundAdapter;

public class CutPasteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Cut_Paste_Activity activity;

    public CutPasteLayoutListener(Cut_Paste_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Detaching first makes later layout passes skip this listener, so the adapter is
            // built only once; if removal throws, the error is logged and setup still continues.
            activity.effectRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (android.content.ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (Resources.NotFoundException e4) {
            e4.printStackTrace();
        } catch (NullPointerException e5) {
            e5.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (StackOverflowError e6) {
            e6.printStackTrace();
        }
        // Before the first layout getHeight would report 0; here it returns the measured height.
        activity.backgroundAdapter = new BackgroundAdapter(activity.effectThumbs, activity, activity.effectRecyclerView.getHeight());
        activity.effectRecyclerView.setAdapter(activity.backgroundAdapter);
        // The callback is set after setAdapter; until this line the adapter's effectSelectListener
        // keeps whatever value the adapter itself gives it.
        activity.backgroundAdapter.effectSelectListener = new EffectSelectionHandler(activity);
    }
}

/*
 * Handles picks from the background adapter by applying only effect thumbnails. The picked path is
 * stored in the activity's selectedEffect before the static applyEffect runs. If that call throws
 * one of the caught types, the previous selection is restored. Any other path is ignored.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.Cut_Paste_Activity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.BackgroundAdapter;

public class EffectSelectionHandler  implements BackgroundAdapter.EffectSelectListener {

    public final Cut_Paste_Activity activity;

    public EffectSelectionHandler(Cut_Paste_Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onEffectSelected(View view, String path) {
        // A path such as "thumb_effect_3" is handled, while a path without that substring leaves
        // selectedEffect and the display untouched.
        if (path.contains("thumb_effect_")) {
            String previous = activity.selectedEffect;
            boolean applied = false;
            try {
                // Set before applyEffect so that call sees the new choice. If the call fails, the
                // error is logged and selectedEffect goes back to the effect still shown.
                activity.selectedEffect = path;
                Cut_Paste_Activity.applyEffect(activity);
                applied = true;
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
            // applied becomes true only when applyEffect returns normally. An Error other than
            // OutOfMemoryError or StackOverflowError is not caught, so it leaves the method
            // without this restore.
            if (!applied) {
                activity.selectedEffect = previous;
            }
        }
    }
}

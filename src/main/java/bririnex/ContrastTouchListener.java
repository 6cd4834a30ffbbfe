package bririnex;

import android.view.MotionEvent;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_View;

/**
 * Keeps contrast mode on only while a finger is held on the view. Every event is consumed.
 */
public class ContrastTouchListener implements View.OnTouchListener {
    private final Activity_Auto_Erase_Selection activity;

    public ContrastTouchListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true on ACTION_DOWN is what keeps the later up or cancel event
        // coming to this listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                Cut_Out_View cutOutView = this.activity.cutOutView;
                if (cutOutView != null) {
                    cutOutView.setContrastMode(true);
                }
                return true;

            } catch (Exception exception) {
                exception.printStackTrace();
                return true;
            }
        }

        // ACTION_UP and ACTION_CANCEL both turn contrast off, so an interrupted gesture
        // does not leave it on.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            Cut_Out_View cutOutView = this.activity.cutOutView;
            if (cutOutView == null) {
                return true;
            }
            try {
                cutOutView.setContrastMode(false);
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
            return true;
        }

        return true;
    }
}

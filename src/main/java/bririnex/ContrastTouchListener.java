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
        // Action 0 is ACTION_DOWN. Returning true here is what keeps the later up or cancel event
        // coming to this listener.
        if (motionEvent.getAction() == 0) {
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

        // 1 is ACTION_UP and 3 is ACTION_CANCEL. Both turn contrast off, so an interrupted gesture
        // does not leave it on.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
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

/*
 * Switches the cut-out view out of erase mode when the restore button is clicked, marking restore
 * selected and erase unselected. It acts only while erase mode is on, so repeated clicks do
 * nothing.
 */
package bririnex;

import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_TouchView;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_View;

public class RestoreModeClickListener implements View.OnClickListener {

    public void onClick(View view) {

        Cut_Out_View cutOutView = activity.cutOutView;
        // Stays false when there is no touch view, so without one a restore click has no effect;
        // cutOutView itself must be non-null.
        boolean eraseMode = false;

        Cut_Out_TouchView touchView = cutOutView.touchView;
        if (touchView != null) {
            eraseMode = touchView.eraseMode;
        }

        if (eraseMode) {
            cutOutView.setEraser(false);
            eraseButton.setSelected(false);
            restoreButton.setSelected(true);
        }
    }

    private final Activity_Auto_Erase_Selection activity;
    private final View restoreButton;

    private final View eraseButton;

    public RestoreModeClickListener(
            Activity_Auto_Erase_Selection activity,

            View eraseButton,
            View restoreButton
    ) {
        this.activity = activity;

        this.eraseButton = eraseButton;
        this.restoreButton = restoreButton;
    }
}

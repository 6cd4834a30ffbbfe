/*
 * Switches the cut-out view into erase mode when the erase button is clicked, and marks the erase
 * button selected and the restore button unselected. A click while erase mode is already on
 * changes nothing.
 */
package bririnex;

import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_TouchView;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_View;

public class EraseModeClickListener implements View.OnClickListener {
    private final View eraseButton;

    public void onClick(View view) {
        // activity.cutOutView must already be set when the button is clicked, because it is
        // dereferenced without a null check.
        Cut_Out_View cutOutView = activity.cutOutView;
        Cut_Out_TouchView touchView = cutOutView.touchView;
        boolean noEraseMode = false;

        // A missing touch view counts as not erasing, so the click still turns the eraser on.
        if (touchView == null || !touchView.eraseMode) {
            noEraseMode = true;
        }

        if (noEraseMode) {
            cutOutView.setEraser(true);
            eraseButton.setSelected(true);
            restoreButton.setSelected(false);
        }

    }

    private final Activity_Auto_Erase_Selection activity;
    private final View restoreButton;

    public EraseModeClickListener(Activity_Auto_Erase_Selection activity, View eraseButton, View restoreButton) {
        this.activity = activity;
        this.eraseButton = eraseButton;
        this.restoreButton = restoreButton;
    }
}

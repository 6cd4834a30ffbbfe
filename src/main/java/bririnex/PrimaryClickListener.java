/*
 * Click handler that only forwards to the activity's undo method, passing along the clicked view;
 * it keeps no state beyond the activity reference.
 */
package bririnex;

import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class PrimaryClickListener implements View.OnClickListener {

    public void onClick(View view) {
        this.activity.undo(view);
    }

    private final Activity_Auto_Erase_Selection activity;

    public PrimaryClickListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }
}

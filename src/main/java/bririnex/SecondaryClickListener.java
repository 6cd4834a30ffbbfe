/*
 * Click handler that only forwards to the activity's redo method, passing along the clicked view;
 * it keeps no state beyond the activity reference.
 */
package bririnex;

import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

public class SecondaryClickListener implements View.OnClickListener {

    private final Activity_Auto_Erase_Selection activity;

    public void onClick(View view) {
        this.activity.redo(view);
    }

    public SecondaryClickListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }
}

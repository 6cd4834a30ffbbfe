/*
 * Closes the auto-erase activity when clicked, reaching it through the SelectionHolder stored as
 * its cut-out listener. With no listener set, a click does nothing.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final Activity_Auto_Erase_Selection activity;

    @Override
    public void onClick(View view) {
        Activity_Auto_Erase_Selection.CutOutListener cutOutListener = activity.cutOutListener;
        if (cutOutListener != null) {
            // The cast requires the listener to be a SelectionHolder; a failure here is printed
            // and ignored.
            try {
                ((SelectionHolder) cutOutListener).selection.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BackClickListener(Activity_Auto_Erase_Selection activity_Auto_Erase_Selection) {
        this.activity = activity_Auto_Erase_Selection;
    }
}

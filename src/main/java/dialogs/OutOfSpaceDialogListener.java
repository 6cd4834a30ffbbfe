/*
 * Opens the system internal-storage settings from the given activity on any button this is
 * attached to, since the which argument is not checked.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** OK on the out-of-space dialog: opens the storage settings to make room. */
public class OutOfSpaceDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OutOfSpaceDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }
}

/*
 * Dialog button handler that requests one runtime permission for the launch activity when pressed.
 * The permission and request code are fixed at construction, and the grant or refusal reaches the
 * activity's permission-result callback under that same request code.
 */
package app.photo.handlers;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final Activity_Launch activity;
    public final String permission;
    public final int requestCode;

    public PermissionRequestListener(Activity_Launch activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}

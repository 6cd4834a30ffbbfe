/*
 * Checks two behaviours of the launch screen. The my-creation button must start
 * My_Creation_Fragment_Activity. In the storage flow, the dialog's allow button must request the
 * permission with code 100 and close the dialog, and a denial that calls for a rationale must open
 * an alert whose positive button asks again.
 */
package com.solrivo.ultimatephotomixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.solrivo.ultimatephotomixer.mycreation.My_Creation_Fragment_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void myCreationButtonOpensItsScreen() {
        Activity_Launch activity = Robolectric.buildActivity(Activity_Launch.class).setup().get();
        activity.findViewById(R.id.btn_my_creation).performClick();
        // Robolectric records started activities instead of launching them; the first recorded
        // intent must name the my-creation screen.
        assertEquals(My_Creation_Fragment_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageDialogAsksAndRationaleAsksAgain() {
        Activity_Launch activity = Robolectric.buildActivity(Activity_Launch.class).setup().get();
        // The permission dialog is shown during setup, so before any click it is the latest
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(!dialog.isShowing());

        // Makes the package manager report that a rationale should be shown, which chooses the
        // rationale path when the permission is denied.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Activity_Launch.STORAGE_PERMISSION, true);
        // Calls the result callback directly, as the framework would after a denial.
        activity.onRequestPermissionsResult(100, new String[]{Activity_Launch.STORAGE_PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the newest request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(activity).getLastRequestedPermission();
        // The repeated request is checked only for the permission it asks for.
        assertEquals(Activity_Launch.STORAGE_PERMISSION, request.requestedPermissions[0]);
    }
}

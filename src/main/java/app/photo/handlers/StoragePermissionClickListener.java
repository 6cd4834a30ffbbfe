package app.photo.handlers;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.solrivo.ultimatephotomixer.AppOpenManager;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;

public class StoragePermissionClickListener implements View.OnClickListener {

    public final Activity_Launch activity;
    public final Dialog dialog;

    public StoragePermissionClickListener(Activity_Launch activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Resets the app-open ad fields before asking for storage permissions; the result comes
        // back to the activity under REQUEST_STORAGE.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Activity_Launch.REQUEST_STORAGE);
        dialog.dismiss();
    }
}

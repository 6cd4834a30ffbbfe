/*
 * When clicked, starts image capture through the album screen's camera helper. It passes the
 * absolute path of the shared DCIM/Camera directory.
 */
package app.blend.ui;

import android.os.Environment;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.AlbumActivity;

public class CameraFolderClickListener implements View.OnClickListener {
    public final AlbumActivity activity;

    public CameraFolderClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mediaLoader.cache.captureImage(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera").getAbsolutePath());
    }
}

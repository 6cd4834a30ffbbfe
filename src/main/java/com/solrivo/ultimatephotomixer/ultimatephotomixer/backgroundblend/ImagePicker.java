/*
 * Turns the activity result of a gallery pick into exactly one call on a PickerResultListener. The
 * caller forwards each onActivityResult to handleResult, which filters by request code and then
 * tells cancel, error and success apart. The constructor's settings and ImagePickerBuilder only
 * hold values; handleResult reads none of them.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.blend.ui.MediaFile;
import app.blend.ui.MediaSource;

/**
 * A gallery pick that a screen starts for REQUEST_GALLERY; handleResult answers only that request,
 * so the results of the screen's other requests pass it by.
 */
public class ImagePicker {
    public static final int REQUEST_GALLERY = 34961;

    public Context context;
    public String tag;
    public boolean cameraEnabled;
    public boolean multiSelect;

    public ImagePicker(Context context, String tag, boolean cameraEnabled, boolean multiSelect) {
        this.context = context;
        this.tag = tag;
        this.cameraEnabled = cameraEnabled;
        this.multiSelect = multiSelect;
    }

    /**
     * Ready only means a context was given; no other setting is checked.
     */
    public boolean isReady() {
        return context != null;
    }

    public void handleResult(int requestCode, int resultCode, Intent data, Activity activity, PickerResultListener listener) {
        // Any other request code returns without calling the listener.
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        // Every result code other than RESULT_OK, a back-out included, is reported as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel(MediaSource.GALLERY);
        } else if (data == null || data.getData() == null) {
            // An OK result that carries no Uri is reported as an error, not as a cancel.
            listener.onError(new IllegalStateException("No picture returned"), MediaSource.GALLERY);
        } else {
            Uri uri = data.getData();
            // Always a one-element array, since multiSelect is not read; the File is made from the
            // Uri's path part.
            listener.onImagesPicked(new MediaFile[]{new MediaFile(uri, new File(uri.getPath()))}, MediaSource.GALLERY);
        }
    }

    /**
     * Holds the same four settings as ImagePicker; its constructor sets only the context.
     */
    public static class ImagePickerBuilder {
        public Context context;
        public boolean cameraEnabled;
        public String tag;
        public boolean multiSelect;

        public ImagePickerBuilder(Context context) {
            this.context = context;
        }
    }
}

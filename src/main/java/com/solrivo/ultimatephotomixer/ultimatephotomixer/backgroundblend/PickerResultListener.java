/*
 * Callbacks of which ImagePicker.handleResult calls exactly one per gallery result: the picked
 * files, an error or a cancel, each tagged with its source.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import app.blend.ui.MediaFile;
import app.blend.ui.MediaSource;

/** What ImagePicker reports back from its own request. */
public abstract class PickerResultListener {
    public abstract void onImagesPicked(MediaFile[] files, MediaSource source);

    public abstract void onError(Throwable error, MediaSource source);

    public abstract void onCancel(MediaSource source);
}

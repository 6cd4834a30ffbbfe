/*
 * Passes a reference to the blender activity into PhotoSaveTask as its save listener; the
 * constructor only stores that activity.
 */
package blender;

import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;

import app.photosave.PhotoSaveTask;

/** PhotoSaveTask's listener for a blender save: the activity that then opens the editor. */
public class BlenderListener implements PhotoSaveTask.PhotoSaveListener {
    public PhotoBlenderActivity activity;

    public BlenderListener(PhotoBlenderActivity activity) {
        this.activity = activity;
    }
}

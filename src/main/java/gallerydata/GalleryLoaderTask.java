/*
 * Runs GalleryCache.loadImages on a background thread, then on the main thread copies the result
 * into both GalleryCache lists and hands the sorted folder names to the listener.
 */
package gallerydata;

import android.app.Activity;
import android.os.AsyncTask;

import app.gallery2.GalleryCache;
import app.gallery2.StringComparator;
import listeners.GalleryListener;
import models.PhotoModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the device's pictures off the main thread into GalleryCache (its lists are filled in
 * place, since the grid adapter holds them), sorts the folder names and hands them on.
 */
public class GalleryLoaderTask extends AsyncTask<Void, Void, ArrayList<PhotoModel>> {
    public final Activity activity;
    public final GalleryListener listener;

    public GalleryLoaderTask(Activity activity, GalleryListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected ArrayList<PhotoModel> doInBackground(Void... voids) {
        return GalleryCache.loadImages(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ArrayList<PhotoModel> photos) {
        // Clearing and refilling keeps the same list objects, so anything already holding them
        // sees the new content.
        GalleryCache.images.clear();
        GalleryCache.images.addAll(photos);
        GalleryCache.allImages.clear();
        GalleryCache.allImages.addAll(photos);
        // The names are sorted in place, and the listener receives that same list.
        Collections.sort(GalleryCache.albumNames, new StringComparator(this));
        listener.loadFolders(GalleryCache.albumNames);
    }
}

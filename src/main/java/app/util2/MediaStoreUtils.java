/*
 * Writes image rows into the external MediaStore and reads file paths back from it.
 * insertImageRecord builds the column values for a saved file and takes its size from disk.
 * getPhotoDirectory supplies the public DCIM folder with a trailing slash, which the insert trims
 * again. queryDataPath runs a one-column query and returns the first row's data path.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class MediaStoreUtils {

    public static Uri insertImageRecord(ContentResolver cr, String name,
                                        long dateTaken, Location location,
                                        int orientation, String directory, String filename, int width, int height) {
        ContentValues values = new ContentValues();
        // One trailing slash is trimmed so the joined path has no double slash: "/x/Face Changer/"
        // and "a.jpg" give "/x/Face Changer/a.jpg".
        if (directory != null && directory.endsWith("/")) {
            directory = directory.substring(0, directory.length() - 1);
        }
        long size = 0;
        // File.length returns 0 when the file is missing, so the size column is also 0 then.
        if (directory != null && filename != null) {
            size = new File(directory + "/" + filename).length();
        }
        Log.d("PhotoChanger","DATETAEKEN "+filename);
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        // The one timestamp fills the taken, modified and added columns alike.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, ".Face Changer");
        // filename must be non-null here. Only a lowercase ".png" or ".gif" suffix gives
        // image/png or image/gif.
        String mime = filename.endsWith(".png") ? "image/png" : filename.endsWith(".gif") ? "image/gif" : "image/jpeg";
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mime);
        values.put(MediaStore.Images.ImageColumns.SIZE, size);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        // A width or height of -1 means unknown and leaves that column unset.
        if (width != -1) {
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        }

        if (height != -1) {
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }

        // The raw path column is written only when a directory is given.
        if (directory != null) {
            values.put("_data", directory + "/" + filename);
        }
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    public static String getPhotoDirectory() {
        String directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM) + "/Face Changer/";
        return directory;
    }

    public static String queryDataPath(final Context ctx, final Uri uri, final String filter, final String[] args) {
        final String data = MediaStore.MediaColumns.DATA;
        final String[] projection = new String[] { data };
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(uri, projection, filter, args, null);
            // A null cursor or an empty result yields null; the finally block closes the cursor
            // even when returning early.
            if ((cursor != null) && (cursor.moveToFirst())) {
                final int column = cursor.getColumnIndexOrThrow(data);
                return cursor.getString(column);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

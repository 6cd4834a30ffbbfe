/*
 * Acts on single saved images: a confirm dialog that deletes the MediaStore row for a file path,
 * an insert of a new image row, pulling out a file extension, and sending an image through the
 * system share chooser. The delete dialog reports its outcome through the optional DeleteCallback
 * and a toast. insertImageRecord matches the MediaStoreUtils version except that it recognises
 * only PNG besides JPEG.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;

import java.io.File;
import java.util.ArrayList;

import callbacks.DeleteCallback;

public class PhotoOperations {

    @SuppressLint("ResourceType")
    public static void showDeleteDialog(final Context context, final Uri uri, final DeleteCallback callback) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
        String s = context.getString(R.string.photo) +" " + uri.getPath();
        // Not cancelable, so one of the two buttons decides, and a non-null callback gets exactly
        // one of onDeleted or onNotDeleted.
        builder.setCancelable(false)
                 .setTitle(s)
                .setMessage(context.getString(R.string.confirm_delete_dialog))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onNotDeleted();
                        }
                    }

                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                    ContentResolver cr = context.getContentResolver();
                    // Rows in the external Files table are matched by their data column equal to
                    // uri.getPath(), so the uri must carry the file's path on disk; the count of
                    // removed rows decides the outcome.
                    int rows = cr.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{uri.getPath()});
                    String message = "";
                    // Any positive count means success; zero shows the failure toast and calls
                    // onNotDeleted.
                    if (rows > 0) {
                        message = context.getString(R.string.delete_success);
                        if (callback != null) {
                            callback.onDeleted();
                        }

                    } else {
                        message = context.getString(R.string.delete_failed);
                        if (callback != null) {
                            callback.onNotDeleted();
                        }
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }).show();
    }

    public static Uri insertImageRecord(ContentResolver cr, String name,
                                        long dateTaken, Location location,
                                        int orientation, String directory, String filename, int width, int height) {
        ContentValues values = new ContentValues();
        // Trims one trailing slash so directory and filename join with a single slash.
        if (directory != null && directory.endsWith("/")) {
            directory = directory.substring(0, directory.length() - 1);
        }
        long size = 0;
        if (directory != null && filename != null) {
            size = new File(directory + "/" + filename).length();
        }
        Log.d("PhotoChanger","DATETAEKEN "+filename);
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, ".Face Changer");
        // Needs a non-null filename; only a lowercase ".png" suffix gives image/png, and anything
        // else, .gif included, is labelled image/jpeg.
        String mime = filename.endsWith(".png") ? "image/png" : "image/jpeg";
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mime);
        values.put(MediaStore.Images.ImageColumns.SIZE, size);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        // -1 marks an unknown dimension and leaves that column unset.
        if (width != -1) {
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        }

        if (height != -1) {
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }

        if (directory != null) {
            values.put("_data", directory + "/" + filename);
        }
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    public static String getFileExtension(String url) {
        String ext = null;
        // Both slash kinds count, so a dot in a folder name is ignored: "a.b/c" gives null,
        // "a/b.tar.gz" gives "gz" and "a/b." gives an empty string.
        int lastIndexOfSlash = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'));
        int lastIndexOfDot = url.lastIndexOf('.');
        if (lastIndexOfDot > lastIndexOfSlash) {
            ext = url.substring(lastIndexOfDot + 1);
        }
        return ext;
    }

    public static void shareImage(final Context ctx, final Uri uri) {
        if (uri != null) {
            Intent intent = new Intent();
            // The multiple-send action is used with a one-element stream list; a null uri starts
            // nothing.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            intent.setType("image/*");
            ArrayList<Uri> files = new ArrayList<Uri>();
            files.add(uri);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

            Intent intentShareFile = Intent.createChooser(intent, ctx.getString(R.string.share_image) );
            ctx.startActivity(intentShareFile);
        }
    }
}

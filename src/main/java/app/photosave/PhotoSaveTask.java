/*
 * Saves one bitmap in the background and then opens the blend screen from the calling blender
 * activity. The worker writes a JPEG and a PNG copy into the same dot-prefixed DCIM folder. It
 * stores the copy's path in SharedState.lastSavedPath, triggers the media scanner, and inserts a
 * media record through PhotoOperations; that record's uri is the result. onPostExecute reaches the
 * activity by casting the listener to BlenderListener and hides its progress. Only when the uri is
 * non-null does it start Main_Blend_Activity, passing the saved path as an extra.
 */
package app.photosave;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.photo.handlers.SharedState;
import app.util2.PhotoOperations;
import blender.BlenderListener;

public class PhotoSaveTask extends AsyncTask<Bitmap, Object, Uri> {
    public Context context;
    public PhotoSaveListener listener;

    /**
     * It declares no methods; onPostExecute requires the instance to be a BlenderListener.
     */
    public interface PhotoSaveListener {
    }

    public PhotoSaveTask(Context context) {
        this.context = context;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Uri uri) {
        if (this.listener != null) {
            // The cast throws ClassCastException for any other listener type, and a null activity
            // field would throw on the next line.
            PhotoBlenderActivity photoBlenderActivity = ((BlenderListener) this.listener).activity;
            photoBlenderActivity.hideProgress();
            if (uri != null) {
                // Any failure to launch the next screen is logged and swallowed. The user stays on
                // the current screen with progress already hidden.
                try {
                    Log.d("PhotoChanger", "onSavedDone onSavedDone blender=" + uri.getPath());
                    photoBlenderActivity.hideProgress();
                    // The extra carries the PNG copy path from shared static state, not the uri.
                    // Another save that runs in between could replace that path first.
                    photoBlenderActivity.startActivity(new Intent(photoBlenderActivity, Main_Blend_Activity.class).putExtra("EXTRA_FINAL_IMAGE_PATH", SharedState.lastSavedPath));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                } catch (NullPointerException e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        }
    }

    @Override // android.os.AsyncTask
    public Uri doInBackground(Bitmap... bitmapArr) {
        Uri uri = null;
        // Anything other than exactly one bitmap yields null, so onPostExecute only hides the
        // progress.
        if (bitmapArr.length == 1) {
            Bitmap bitmap = bitmapArr[0];
            long currentTimeMillis = System.currentTimeMillis();
            String format = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss").format(new Date());
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Face Changer");
            if (!file.exists()) {
                file.mkdirs();
            }
            String jpegPath = file.getAbsolutePath() + "/" + ".Face Changer" + format + ".jpg";
            Log.d("PhotoChanger", "FILE SAVED=" + jpegPath);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(jpegPath);
            } catch (Exception unused) {
            }
            if (fileOutputStream != null) {
                // If the JPEG compression fails, uri stays null and no next screen opens.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    File copyFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Face Changer");
                    copyFolder.mkdirs();
                    // The millisecond stamp keeps copy names distinct across saves, and any
                    // existing file with that name is deleted first.
                    File copyFile = new File(copyFolder, "blend" + System.currentTimeMillis() + ".png");
                    SharedState.lastSavedPath = copyFile.getPath();
                    String path = copyFile.getPath();
                    if (copyFile.exists()) {
                        copyFile.delete();
                    }
                    try {
                        if (!copyFile.exists()) {
                            copyFile.createNewFile();
                        }
                        FileOutputStream copyStream = new FileOutputStream(copyFile);
                        // PNG is lossless, and Android ignores the quality argument for it, so 10
                        // does not reduce the copy's quality.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, copyStream);
                        copyStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No copy, so no record, no uri and no next screen.
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                        return null;
                    }
                    // An IOException from flush or close arrives after uri is set, so it does not
                    // stop the next screen from opening.
                    try {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        context.sendBroadcast(intent);
                        uri = PhotoOperations.insertImageRecord(context.getContentResolver(), ".Face Changer", Long.valueOf(currentTimeMillis), null, 0, copyFile.getParent(), copyFile.getName(), bitmap.getWidth(), bitmap.getHeight());
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                // Fallback when the JPEG stream could not be opened. A null string from
                // insertImage becomes a null uri.
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, ".Face Changer", ".Face Changer Image");
                uri = inserted == null ? null : Uri.parse(inserted);
            }
            // Sent on every one-bitmap path, even when no JPEG file exists.
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(jpegPath))));
        }
        return uri;
    }
}

/*
 * Saves one bitmap off the main thread and hands the resulting media uri to an optional listener.
 * The worker first writes a quality-100 JPEG into a dot-prefixed folder under the public DCIM
 * directory. Only if that compression succeeds does it write a PNG copy into
 * SharedState.blendMeFolder, store the copy's path in SharedState.lastSavedPath, ask the media
 * scanner to index the copy, and insert a media record through MediaStoreUtils. If the JPEG stream
 * cannot be opened, the bitmap is inserted straight into the MediaStore instead. onPostExecute
 * then passes the uri, possibly null, to the listener on the main thread.
 */
package app.photosave;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.photo.handlers.SharedState;
import app.util2.MediaStoreUtils;

public class CallbackSaveTask extends AsyncTask<Bitmap, Object, Uri> {
    public Context context;
    /**
     * Optional. It is read on the worker thread as well as the main thread, so assign it before
     * execute.
     */
    public SaveCallback listener;

    public interface SaveCallback {
        void onImageSaved(Uri uri);

        /**
         * Runs on the background thread, so an implementation cannot touch views directly.
         */
        void onSaveStarted();
    }

    public CallbackSaveTask(Context context) {
        this.context = context;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Uri uri) {
        if (this.listener != null) {
            // uri is null if any save step failed or if the task was not given exactly one bitmap.
            this.listener.onImageSaved(uri);
        }
    }

    @Override // android.os.AsyncTask
    public Uri doInBackground(Bitmap... bitmapArr) {
        Uri uri = null;
        // Any other count, including zero, skips all work and returns null.
        if (bitmapArr.length == 1) {
            if (this.listener != null) {
                this.listener.onSaveStarted();
            }
            Bitmap bitmap = bitmapArr[0];
            long currentTimeMillis = System.currentTimeMillis();
            // The stamp has one-second resolution, so two saves in the same second open the same
            // JPEG name and the second overwrites the first.
            String format = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss").format(new Date());
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Face Changer");
            if (!file.exists()) {
                file.mkdirs();
            }
            String jpegPath = file.getAbsolutePath() + "/" + ".Face Changer" + format + ".jpg";
            Log.d("PhotoChanger", "FILE SAVED=" + jpegPath);
            FileOutputStream fileOutputStream = null;
            // Any failure leaves the stream null, which selects the MediaStore fallback below.
            try {
                fileOutputStream = new FileOutputStream(jpegPath);
            } catch (Exception unused) {
            }
            if (fileOutputStream != null) {
                // If compression reports failure, no copy or record is made and uri stays null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    File copyFolder = new File(SharedState.blendMeFolder);
                    copyFolder.mkdirs();
                    // The name uses a millisecond stamp, and any existing file with that name is
                    // deleted before writing.
                    File copyFile = new File(copyFolder, "Face_" + System.currentTimeMillis() + ".png");
                    // Set before the copy is written, so it names the file even when the write
                    // below fails.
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
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, copyStream);
                        copyStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No copy, so no record and no uri: the callback hears of a failed save.
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                        return null;
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(path)));
                    context.sendBroadcast(intent);
                    // The record describes the PNG copy, not the JPEG, and its uri becomes the
                    // task result.
                    uri = MediaStoreUtils.insertImageRecord(context.getContentResolver(), ".Face Changer", Long.valueOf(currentTimeMillis), null, 0, copyFile.getParent(), copyFile.getName(), bitmap.getWidth(), bitmap.getHeight());
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                // A null string from insertImage becomes a null uri instead of being parsed.
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, ".Face Changer", ".Face Changer Image");
                uri = inserted == null ? null : Uri.parse(inserted);
            }
            // Sent on every one-bitmap path, including when no JPEG was written.
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(jpegPath))));
        }
        return uri;
    }
}

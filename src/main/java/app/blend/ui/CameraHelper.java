/*
 * Launches the system camera so the photo is written to a new uniquely named JPEG in a given
 * directory, and remembers that file's path. captureImage first checks that some app handles the
 * capture intent, then creates the file, wraps it in a URI and starts the camera for a result. The
 * caller reads imagePath after the result arrives.
 */
package app.blend.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {

    /**
     * Set before the camera starts and left unchanged if no camera app exists or the file cannot
     * be created.
     */
    public String imagePath;

    public void captureImage(Activity activity, String directoryPath) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(directoryPath);
                imagePath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fishbunfileprovider", photoFile);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The caller's onActivityResult must recognise request code 128.
                activity.startActivityForResult(intent, 128);
            }
        }

    }

    public final File createImageFile(String directoryPath) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(directoryPath);
        // createTempFile inserts random digits between prefix and suffix, e.g.
        // JPEG_20240101_120000_123456.jpg, so two captures in the same second still differ; it
        // throws IOException if the directory does not exist.
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }
}

/*
 * Adds one file to the media gallery through a MediaScannerConnection. Constructing the object
 * connects at once. Once connected, the file's absolute path is scanned; when the scan finishes
 * the optional callback runs and the connection is closed. Each instance therefore handles exactly
 * one scan.
 */
package app.blend.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/*
  This class will be used to refresh the media gallery
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public File file;
    public Runnable completionCallback;

    public MediaScanner(Context context, File file) {
        //Connect to service and start scanning
        this.file = file;
        this.connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    public MediaScanner(Context context, File file, Runnable completionCallback) {
        //Connect to service and start scanning
        this.file = file;
        this.connection = new MediaScannerConnection(context, this);
        connection.connect();

        this.completionCallback = completionCallback;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The callback is optional; the two-argument constructor leaves it null, so only the
        // disconnect happens.
        if (completionCallback != null) {
            completionCallback.run();
        }
        connection.disconnect();
    }
}

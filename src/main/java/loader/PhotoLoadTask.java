/*
 * Reads the file's dimensions, picks a power-of-two sample size that keeps the shorter side at
 * least the requested size, decodes with the caller's pixel config and reports on the main thread.
 */
package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes one picture for one collage cell: params are the path and the size the cell needs
 * (0 = full size). The result goes to the listener with the cell's index; a null path or a
 * failed decode gives a null picture.
 */
public class PhotoLoadTask extends AsyncTask<Object, Void, Bitmap> {
    public interface Listener {
        void onPhotoLoaded(int index, Bitmap bitmap);
    }

    public final Context context;
    public final int index;
    public final BitmapFactory.Options loadOptions;
    public Listener listener;

    public PhotoLoadTask(Context context, int index, BitmapFactory.Options loadOptions) {
        this.context = context;
        this.index = index;
        this.loadOptions = loadOptions;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        String path = (String) params[0];
        // params must be a String or null, then an Integer.
        int size = (Integer) params[1];
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles only while one more halving still leaves the shorter side at least size: a 4000
        // x 3000 photo for size 700 stops at 4, since 3000 / 8 = 375 is too small.
        while (size > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode; only the config comes
        // from loadOptions.
        options = new BitmapFactory.Options();
        options.inPreferredConfig = loadOptions.inPreferredConfig;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // With no listener the decoded bitmap is dropped.
        if (listener != null) {
            listener.onPhotoLoaded(index, bitmap);
        }
    }
}

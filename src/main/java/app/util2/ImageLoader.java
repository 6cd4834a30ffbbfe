/*
 * Static helpers that each build a new bitmap: rotate turns an image upright from an EXIF
 * orientation value, and scale resizes it by separate horizontal and vertical factors, with
 * filtering.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

public class ImageLoader {
    /** The picture turned upright as its EXIF orientation tag says. */
    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            // Normal, undefined and the flip or transpose orientations return the same bitmap that
            // was passed in.
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scale(Bitmap bitmap, float scaleX, float scaleY) {
        // Rounding and then clamping to 1 keeps small factors valid: a width of 10 at 0.04 rounds
        // to 0 and becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scaleX)), Math.max(1, Math.round(bitmap.getHeight() * scaleY)), true);
    }
}

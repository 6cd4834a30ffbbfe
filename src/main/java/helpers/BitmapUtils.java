/*
 * Passes the bitmap with its full width and height to ImageProcessor.applyEffect, edge setting the
 * feather amount, and returns that result.
 */
package helpers;

import android.graphics.Bitmap;

import common.ImageProcessor;

/** The auto-cut layer's soft edges (the same feathering as a Blend me layer). */
public class BitmapUtils {
    public static Bitmap softenEdges(Bitmap bitmap, int edge) {
        return ImageProcessor.applyEffect(bitmap, edge, bitmap.getWidth(), bitmap.getHeight());
    }
}

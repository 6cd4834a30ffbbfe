/*
 * Scales a picture to the requested size, then fades its alpha near the border in one pass over a
 * copied pixel array.
 */
package common;

import android.graphics.Bitmap;

/** The soft edges of a Blend me layer. */
public class ImageProcessor {
    /**
     * The picture at width x height whose alpha fades to 0 towards its edges over value pixels, so
     * that it melts into the background; value 1 leaves a hard edge.
     */
    public static Bitmap applyEffect(Bitmap source, int value, int width, int height) {
        // The copy is a mutable ARGB_8888 bitmap, so setPixels and setHasAlpha may be used on it.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float fade = Math.max(1, value);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Distance in pixels to the nearest border, 0 on the outermost row or column.
                int edge = Math.min(Math.min(x, width - 1 - x), Math.min(y, height - 1 - y));
                if (edge < fade) {
                    int i = y * width + x;
                    // Alpha grows linearly with distance: with value 4 an opaque border pixel
                    // keeps 255*1/5 = 51, at distance 3 it keeps 204, and from distance 4 inward
                    // it is untouched.
                    int alpha = Math.round((pixels[i] >>> 24) * (edge + 1) / (fade + 1));
                    // Only the top byte is replaced; the colour bits stay.
                    pixels[i] = alpha << 24 | pixels[i] & 0xFFFFFF;
                }
            }
        }
        // A JPEG's copy stays flagged opaque: the faded edge must blend, not punch through.
        bitmap.setHasAlpha(true);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

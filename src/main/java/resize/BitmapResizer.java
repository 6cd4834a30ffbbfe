/*
 * Scales a bitmap with filtering and a kept aspect ratio so that its longer side becomes max
 * pixels; this also enlarges small bitmaps.
 */
package resize;

import android.graphics.Bitmap;

public class BitmapResizer {
    /** The picture scaled so that its longer side is max pixels. */
    public static Bitmap resize(Bitmap bitmap, int max) {
        float scale = (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Each side is rounded and held at 1 or more: 4000x10 with max 20 gives a scale of 0.005,
        // so 20 by 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}

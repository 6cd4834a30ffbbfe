/*
 * Decodes an asset image and scales it to {width, height}, returning null when the asset cannot be
 * opened or decoded.
 */
package app.blend.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Reads an effect's lookup table from the assets at the given {width, height}. */
public class EffectLoader {
    public static Bitmap loadAssetBitmap(Context context, int[] size, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A bitmap already at size[0] by size[1] is returned as it is, and a failed decode
            // passes back null.
            if (bitmap == null || (bitmap.getWidth() == size[0] && bitmap.getHeight() == size[1])) {
                return bitmap;
            }
            // filter false scales without smoothing.
            return Bitmap.createScaledBitmap(bitmap, size[0], size[1], false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

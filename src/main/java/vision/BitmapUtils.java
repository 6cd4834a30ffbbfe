/*
 * Holds a WarpMesh preset of two mirrored shifts in the lower half, plus rounding from dp to
 * pixels and a bitmap recycle that tolerates null.
 */
package vision;

import android.content.Context;
import android.graphics.Bitmap;

import grid.WarpMesh;

/** dp to pixels and bitmap release for the cut-out views; and face-warp preset crazy smile. */
public class BitmapUtils {
    /** Face-warp preset: crazy smile, mouth corners pulled up and out. */
    public static WarpMesh PRESET = new WarpMesh().shift(0.35f, 0.72f, 0.15f, -0.05f, -0.06f).shift(0.65f, 0.72f, 0.15f, 0.05f, -0.06f);

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }
}

/*
 * Turns the ML Kit mask into a red overlay bitmap whose alpha rises with each pixel's buffer
 * value. Values under about 0.1 give alpha 0, values of about 0.8 or more give alpha 255, and
 * values between them are graded. Any fully opaque pixel sets hasLowConfidence, and the result is
 * handed to ApplyMaskRunnable on the UI thread.
 */
package bririnex;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;

import java.nio.ByteBuffer;

public class SegmentSuccessListener implements OnSuccessListener<SegmentationMask> {

    private final Activity_Auto_Erase_Selection activity;

    public SegmentSuccessListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SegmentationMask result) {
        // Chuyển đổi mask trả về để dùng với Java
        SegmentationMask mask = result;

        SegmentResult segmentResult = new SegmentResult(mask);

        ByteBuffer buffer = mask.getBuffer();
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        int screenPixelSize = maskWidth * maskHeight;
        int[] pixels = new int[screenPixelSize];

        for (int i = 0; i < screenPixelSize; ++i) {
            // Each float is read in order and advances the buffer, so pixel i maps row by row;
            // maskColor is one minus the value read.
            double maskColor = Float.valueOf(1.0F - buffer.getFloat()).doubleValue();

            if (maskColor > 0.9D) {
                pixels[i] = Color.argb(0, 255, 0, 0);

            } else if (maskColor > 0.2D) {
                // Between 0.2 and 0.9 the alpha falls as maskColor rises: maskColor 0.5 gives
                // colorLevel 55 and alpha (128 - 55) * 2 = 146, while 0.9 gives colorLevel 128 and
                // alpha 0.
                int colorLevel = (int) (maskColor * 182.9D - 36.6D + 0.5D);

                if (colorLevel < 0) {
                    colorLevel = 0;

                } else if (colorLevel > 128) {
                    colorLevel = 128;
                }

                int cutoutColor = (128 - colorLevel) * 2;

                if (cutoutColor < 0) {
                    cutoutColor = 0;

                } else if (cutoutColor > 255) {
                    cutoutColor = 255;
                }

                pixels[i] = Color.argb(cutoutColor, 255, 0, 0);

            } else {
                // Any single pixel reaching this branch is enough to set the flag that makes
                // ApplyMaskRunnable keep this mask.
                pixels[i] = Color.argb(255, 255, 0, 0);
                segmentResult.hasLowConfidence = true;
            }
        }

        // Đổi mask thành bitmap
        Bitmap maskBitmap = Bitmap.createBitmap(pixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);

        segmentResult.bitmap = maskBitmap;

        Log.d("mo21940a", "mo21940apVar");

        activity.runOnUiThread(new ApplyMaskRunnable(activity, segmentResult));
        Log.d("START_m12008x", "START_m12008x_onSuccess");
    }
}

/*
 * Carries one segmentation outcome; hasLowConfidence starts false and bitmap stays null until
 * SegmentSuccessListener fills them.
 */
package bririnex;

import android.graphics.Bitmap;

import com.google.mlkit.vision.segmentation.SegmentationMask;

public class SegmentResult {
    public SegmentationMask mask;
    public boolean hasLowConfidence;
    public Bitmap bitmap;

    public SegmentResult(SegmentationMask mask) {
        this.mask = mask;
    }
}

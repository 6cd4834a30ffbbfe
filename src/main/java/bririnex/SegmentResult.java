package bririnex;

import android.graphics.Bitmap;

/**
 * hasLowConfidence stays false unless some pixel fell in the lowest band.
 */
public class SegmentResult {
    public c8.a_2 mask;
    public boolean hasLowConfidence;
    public Bitmap bitmap;

    public SegmentResult(c8.a_2 mask) {
        this.mask = mask;
    }
}

package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/** Stand-in for GPUImage's filter base: leaves the picture as it is. */
public class GPUImageFilter {
    /** Filters the mutable bitmap in place and returns it. */
    public Bitmap apply(Bitmap bitmap) {
        return bitmap;
    }
}

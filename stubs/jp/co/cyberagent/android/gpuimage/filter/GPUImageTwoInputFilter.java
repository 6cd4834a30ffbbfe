package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/** Stand-in for GPUImage's two-input filter: holds the second picture. */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    public Bitmap secondBitmap;

    public void setBitmap(Bitmap bitmap) {
        secondBitmap = bitmap;
    }
}

package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage, whose rendering needs EGL (absent under Robolectric): the filter is run
 * on the bitmap's pixels in Java. Only the members the editors call.
 */
public class GPUImage {
    public Bitmap image;
    public GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is unused, while GPUImage's constructor checks it for OpenGL ES 2.0 support and
     * throws without it.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image.copy(Bitmap.Config.ARGB_8888, true));
    }
}

package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GPUImage's filter group: its filters one after another. */
public class GPUImageFilterGroup extends GPUImageFilter {
    public List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    /**
     * Chains bitmaps on the CPU, whereas GPUImage's own group renders its filters in turn through
     * OpenGL framebuffers.
     */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        for (GPUImageFilter filter : filters) {
            bitmap = filter.apply(bitmap);
        }
        return bitmap;
    }
}

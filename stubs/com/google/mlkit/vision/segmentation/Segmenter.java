package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

/**
 * Stand-in for ML Kit's selfie segmenter, without its network: the person's confidence of each
 * pixel is worked out from the photo itself. The colours along the border are taken for the
 * background (grouped into a few clusters); a pixel's confidence grows with its colour distance
 * from the nearest of them. Only the largest confident region that the border can't reach by
 * background colour is kept, and the edges are softened. It works on a copy of at most 256 pixels
 * and returns the mask at the input's size.
 */
public class Segmenter {
    public static final int WORK_SIZE = 256;
    /**
     * Never read here, so stream and single-image modes segment alike, whereas ML Kit's stream
     * mode uses earlier frames to smooth its results.
     */
    public final SelfieSegmenterOptions options;
    public boolean closed;

    public Segmenter(SelfieSegmenterOptions options) {
        this.options = options;
    }

    public void close() {
        closed = true;
    }

    /**
     * Segments at once on the calling thread and ignores the image's rotation, whereas ML Kit runs
     * the detector in the background on the image turned upright by its rotation.
     */
    public Task<SegmentationMask> process(InputImage image) {
        if (closed) {
            // ML Kit fails a closed detector with an MlKitException rather than an
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        // No minimum size is checked here, while ML Kit rejects an image under 32 pixels wide or
        // high.
        return Tasks.forResult(segment(image.getBitmapInternal()));
    }

    public static SegmentationMask segment(Bitmap photo) {
        float scale = Math.min(1f, (float) WORK_SIZE / Math.max(photo.getWidth(), photo.getHeight()));
        int w = Math.max(1, Math.round(photo.getWidth() * scale));
        int h = Math.max(1, Math.round(photo.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(photo.copy(Bitmap.Config.ARGB_8888, false), w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);

        float[][] background = borderClusters(pixels, w, h, 4);
        float[] confidence = new float[w * h];
        for (int i = 0; i < pixels.length; i++) {
            float distance = Float.MAX_VALUE;
            for (float[] center : background) {
                distance = Math.min(distance, colorDistance(pixels[i], center));
            }
            confidence[i] = smoothstep(30f, 90f, distance);
        }
        keepLargestInnerRegion(confidence, w, h);
        confidence = blur(blur(confidence, w, h), w, h);

        int outW = photo.getWidth();
        int outH = photo.getHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect(outW * outH * 4).order(ByteOrder.nativeOrder());
        for (int y = 0; y < outH; y++) {
            for (int x = 0; x < outW; x++) {
                buffer.putFloat(sample(confidence, w, h, (x + 0.5f) * w / outW - 0.5f, (y + 0.5f) * h / outH - 0.5f));
            }
        }
        buffer.rewind();
        return new SegmentationMask(buffer, outW, outH);
    }

    /** k-means of the border's colours. */
    public static float[][] borderClusters(int[] pixels, int w, int h, int k) {
        int[] border = new int[2 * (w + h)];
        int n = 0;
        for (int x = 0; x < w; x++) {
            border[n++] = pixels[x];
            border[n++] = pixels[(h - 1) * w + x];
        }
        for (int y = 0; y < h; y++) {
            border[n++] = pixels[y * w];
            border[n++] = pixels[y * w + w - 1];
        }
        float[][] centers = new float[k][];
        for (int c = 0; c < k; c++) {
            int p = border[c * n / k];
            centers[c] = new float[]{p >> 16 & 0xFF, p >> 8 & 0xFF, p & 0xFF};
        }
        for (int round = 0; round < 8; round++) {
            float[][] sums = new float[k][4];
            for (int i = 0; i < n; i++) {
                int best = 0;
                for (int c = 1; c < k; c++) {
                    if (colorDistance(border[i], centers[c]) < colorDistance(border[i], centers[best])) {
                        best = c;
                    }
                }
                sums[best][0] += border[i] >> 16 & 0xFF;
                sums[best][1] += border[i] >> 8 & 0xFF;
                sums[best][2] += border[i] & 0xFF;
                sums[best][3]++;
            }
            for (int c = 0; c < k; c++) {
                if (sums[c][3] > 0) {
                    centers[c] = new float[]{sums[c][0] / sums[c][3], sums[c][1] / sums[c][3], sums[c][2] / sums[c][3]};
                }
            }
        }
        return centers;
    }

    public static float colorDistance(int pixel, float[] center) {
        float dr = (pixel >> 16 & 0xFF) - center[0];
        float dg = (pixel >> 8 & 0xFF) - center[1];
        float db = (pixel & 0xFF) - center[2];
        return (float) Math.sqrt(dr * dr + dg * dg + db * db);
    }

    public static float smoothstep(float from, float to, float value) {
        float t = Math.max(0f, Math.min(1f, (value - from) / (to - from)));
        return t * t * (3 - 2 * t);
    }

    /** Everything but the largest region of confidence >= 0.5 drops to background. */
    public static void keepLargestInnerRegion(float[] confidence, int w, int h) {
        int[] label = new int[w * h];
        int best = 0;
        int bestSize = 0;
        int next = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < label.length; start++) {
            if (label[start] != 0 || confidence[start] < 0.5f) {
                continue;
            }
            next++;
            int size = 0;
            label[start] = next;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll();
                size++;
                int x = i % w;
                int y = i / w;
                int[] around = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int j : around) {
                    if (j >= 0 && label[j] == 0 && confidence[j] >= 0.5f) {
                        label[j] = next;
                        queue.add(j);
                    }
                }
            }
            if (size > bestSize) {
                bestSize = size;
                best = next;
            }
        }
        for (int i = 0; i < label.length; i++) {
            if (label[i] != 0 && label[i] != best) {
                confidence[i] = Math.min(confidence[i], 0.3f);
            }
        }
    }

    public static float[] blur(float[] values, int w, int h) {
        float[] out = new float[values.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                int count = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx;
                        int yy = y + dy;
                        if (xx >= 0 && yy >= 0 && xx < w && yy < h) {
                            sum += values[yy * w + xx];
                            count++;
                        }
                    }
                }
                out[y * w + x] = sum / count;
            }
        }
        return out;
    }

    /** Bilinear sample, clamped at the edges. */
    public static float sample(float[] values, int w, int h, float x, float y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(w - 1, x0 + 1);
        int y1 = Math.min(h - 1, y0 + 1);
        float fx = x - x0;
        float fy = y - y0;
        float top = values[y0 * w + x0] * (1 - fx) + values[y0 * w + x1] * fx;
        float bottom = values[y1 * w + x0] * (1 - fx) + values[y1 * w + x1] * fx;
        return top * (1 - fy) + bottom * fy;
    }
}

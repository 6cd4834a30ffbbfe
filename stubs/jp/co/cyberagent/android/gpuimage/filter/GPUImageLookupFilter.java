package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's lookup filter: each colour is replaced by the 512x512 table's entry,
 * an 8x8 grid of 64x64 tiles where blue picks the tile and red and green the place in it (blue
 * between two tiles mixes them).
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    @Override
    public Bitmap apply(Bitmap bitmap) {
        if (secondBitmap == null) {
            return bitmap;
        }
        int[] table = new int[512 * 512];
        Bitmap lookup = secondBitmap.getWidth() == 512 && secondBitmap.getHeight() == 512 ? secondBitmap : Bitmap.createScaledBitmap(secondBitmap, 512, 512, false);
        lookup.getPixels(table, 0, 512, 0, 0, 512, 512);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Red and green snap to a whole cell, where GPUImage's shader samples between cells.
            int red = (pixel >> 16 & 0xFF) * 63 / 255;
            int green = (pixel >> 8 & 0xFF) * 63 / 255;
            float blue = (pixel & 0xFF) * 63f / 255f;
            int low = (int) blue;
            int high = Math.min(low + 1, 63);
            int from = table[(low / 8 * 64 + green) * 512 + low % 8 * 64 + red];
            int to = table[(high / 8 * 64 + green) * 512 + high % 8 * 64 + red];
            float mix = blue - low;
            int result = pixel & 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int channel = Math.round((from >> shift & 0xFF) * (1 - mix) + (to >> shift & 0xFF) * mix);
                result |= channel << shift;
            }
            pixels[i] = result;
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }
}

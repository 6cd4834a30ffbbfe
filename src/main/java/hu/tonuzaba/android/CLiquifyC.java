/*
 * Keeps the decoded source pixels unchanged and two float arrays holding each pixel's
 * displacement. warp edits the field and the shown pixels only inside the brush's bounding box,
 * then copies that box to displayBitmap. Every array is width * height long, indexed y * width +
 * x. Terminate releases the arrays and must be the last call.
 */
package hu.tonuzaba.android;

import android.graphics.Bitmap;

import liquify.LiquifyView;
import liquify.WarpVector;

/**
 * The liquify engine: a displacement field over the picture (each pixel shows the original at
 * its own place plus its displacement). A warp changes the field under the brush with the tool in
 * mode (5 push along the drag, 1 magnify, 2 minify, 3 swirl clockwise, 4 anticlockwise, 6 undo
 * back to the original) and redraws displayBitmap there. applyWarp draws the field at a fraction
 * into warpedBitmap (the GIF's frames); UpdateEffectOrig bakes it into a bitmap.
 */
public class CLiquifyC {
    public Bitmap originalBitmap;
    public Bitmap displayBitmap;
    public Bitmap warpedBitmap;
    /**
     * 5 falls through to the default branch of warp's switch, the push along the drag.
     */
    public int mode = 5;
    public int brushSize = 40;
    public float brushStrength = 1f;
    public float zoom = 1f;
    public int offsetX;
    public int offsetY;
    public int viewWidth;
    public int viewHeight;
    public LiquifyView view;

    public int width;
    public int height;
    public int[] source;
    public int[] shown;
    public float[] moveX;
    public float[] moveY;

    public CLiquifyC(Bitmap bitmap, LiquifyView view) {
        this.view = view;
        originalBitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        source = new int[width * height];
        bitmap.getPixels(source, 0, width, 0, 0, width, height);
        // The field starts at zero, so the shown pixels start equal to the source.
        shown = source.clone();
        moveX = new float[width * height];
        moveY = new float[width * height];
        // A mutable copy, so setPixels can write into it while the passed bitmap stays as it was.
        displayBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The brush's radius in picture pixels: brushSize on a 640-pixel picture. */
    public float radius() {
        // Scales with the longer side: brushSize 40 on a 1280-pixel picture gives 80 pixels, and
        // never less than 4.
        return Math.max(4f, brushSize * Math.max(width, height) / 640f);
    }

    public void warp(WarpVector grab, WarpVector delta) {
        float radius = radius();
        // The box is clipped to the picture, so a brush partly off the edge edits only the pixels
        // inside.
        int left = Math.max(0, (int) (grab.x - radius));
        int right = Math.min(width - 1, (int) (grab.x + radius));
        int top = Math.max(0, (int) (grab.y - radius));
        int bottom = Math.min(height - 1, (int) (grab.y + radius));
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float dx = x - grab.x;
                float dy = y - grab.y;
                float r2 = (dx * dx + dy * dy) / (radius * radius);
                // Corner pixels of the box lie outside the circle and stay as they are.
                if (r2 >= 1) {
                    continue;
                }
                // At half the radius with strength 1 the weight is 0.5625; higher strengths are
                // capped at 1.
                float weight = Math.min(1f, (1 - r2) * (1 - r2) * brushStrength);
                int i = y * width + x;
                switch (mode) {
                    case 1:
                        // Magnify draws from nearer the centre: a pixel at dx 10 with weight 1
                        // moves its source 1 px inward per call.
                        moveX[i] -= dx * weight * 0.1f;
                        moveY[i] -= dy * weight * 0.1f;
                        break;
                    case 2:
                        moveX[i] += dx * weight * 0.1f;
                        moveY[i] += dy * weight * 0.1f;
                        break;
                    case 3:
                    case 4:
                        // Each call turns the offset by at most 5 degrees, scaled by weight.
                        double angle = Math.toRadians((mode == 3 ? -5 : 5) * weight);
                        moveX[i] += (float) (dx * Math.cos(angle) - dy * Math.sin(angle)) - dx;
                        moveY[i] += (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) - dy;
                        break;
                    case 6:
                        // Undo shrinks the field by up to half per call, so it nears the original
                        // gradually.
                        moveX[i] *= 1 - weight * 0.5f;
                        moveY[i] *= 1 - weight * 0.5f;
                        break;
                    default:
                        // The pixel now shows the source delta further along, scaled by weight.
                        moveX[i] += delta.x * weight;
                        moveY[i] += delta.y * weight;
                        break;
                }
                // Only edited pixels are resampled, always with the full field.
                shown[i] = sample(x, y, 1f);
            }
        }
        // The offset top * width + left with stride width picks the box's rows out of the full
        // array.
        displayBitmap.setPixels(shown, top * width + left, width, left, top, right - left + 1, bottom - top + 1);
    }

    /** The original's pixel that (x, y) shows with the field at fraction t. */
    public int sample(int x, int y, float t) {
        int i = y * width + x;
        // Rounds to the nearest pixel and clamps at the edges: at x 5 with moveX -8, t 0.5 reads
        // column 1, and t 1 reads column -3, clamped to 0.
        int sx = Math.round(x + moveX[i] * t);
        int sy = Math.round(y + moveY[i] * t);
        sx = Math.max(0, Math.min(width - 1, sx));
        sy = Math.max(0, Math.min(height - 1, sy));
        return source[sy * width + sx];
    }

    /** The picture with the field at fraction t in warpedBitmap; when done, also on screen. */
    public void applyWarp(float t, boolean done) {
        // A new array on every call, because when done it becomes shown.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sample(x, y, t);
            }
        }
        // Created once and overwritten by later frames.
        if (warpedBitmap == null) {
            warpedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        warpedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (done) {
            shown = pixels;
            displayBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    /** Writes the warped picture into target (width x height, the engine's size). */
    public void UpdateEffectOrig(Bitmap target, int targetWidth, int targetHeight) {
        // Reads shown with stride width, so targetWidth and targetHeight must not exceed the
        // engine's size.
        target.setPixels(shown, 0, width, 0, 0, targetWidth, targetHeight);
    }

    public void Terminate() {
        source = null;
        shown = null;
        moveX = null;
        moveY = null;
        warpedBitmap = null;
    }
}

package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/**
 * Stand-in for ML Kit's InputImage as the selfie-segmentation stand-in takes it: a bitmap and its
 * rotation. (The served vision-common's fromBitmap reports to ML Kit's telemetry, which needs the
 * ML Kit context that only the unserved segmentation library sets up.)
 */
public class InputImage {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    public InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Takes any rotation, unlike ML Kit's fromBitmap, which throws IllegalArgumentException unless
     * it is 0, 90, 180 or 270.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}

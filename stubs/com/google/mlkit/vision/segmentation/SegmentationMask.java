package com.google.mlkit.vision.segmentation;

import java.nio.ByteBuffer;

/** Stand-in for ML Kit's segmentation mask: one float per pixel, row by row, the person's confidence. */
public class SegmentationMask {
    public final ByteBuffer buffer;
    public final int width;
    public final int height;

    public SegmentationMask(ByteBuffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

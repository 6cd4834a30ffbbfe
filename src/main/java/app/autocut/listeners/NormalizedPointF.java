package app.autocut.listeners;

import android.graphics.PointF;

/**
 * The type Normalized point f.
 */
public class NormalizedPointF extends PointF {

    /**
     * The constant ZERO.
     */
    public static final int ZERO = 0;

    /**
     * Instantiates a new Normalized point f.
     *
     * @param x the x
     * @param y the y
     */
    public NormalizedPointF(float x, float y) {
        super(x, y);
    }

    /**
     * Normalize.
     */
    public void normalize() {
        // Scales the point to unit length: (3, 4) has length 5 and becomes (0.6, 0.8). For (0, 0)
        // the length is 0, so both coordinates become NaN.
        float length = (float) Math.sqrt((float) ((this.x * this.x) + (this.y * this.y)));
        this.x /= length;
        this.y /= length;
    }
}

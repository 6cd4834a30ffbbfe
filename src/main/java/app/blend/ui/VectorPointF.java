/*
 * PointF with an in-place normalize that divides both coordinates by the vector's length, leaving
 * a unit-length direction.
 */
package app.blend.ui;

import android.graphics.PointF;

public class VectorPointF extends PointF {
    public static final int DEFAULT_VALUE = 0;

    public VectorPointF(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        float m = (float) Math.sqrt((y * y) + (x * x));
        x /= m;
        y /= m;
    }
}

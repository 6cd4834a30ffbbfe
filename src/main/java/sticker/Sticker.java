/*
 * Base class for stickers: subclasses give the size and the drawing, while matrix maps the local
 * rectangle from 0,0 to width,height onto the screen. Corner points, hit testing and the mapped
 * centre are all derived from that one matrix, so every move, scale or turn has to be applied to
 * it.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Something drawn in a StickerView: a drawable placed by its matrix. */
public abstract class Sticker {
    public Matrix matrix = new Matrix();
    public boolean isFlipped;

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** The corners on screen: left-top, right-top, left-bottom, right-bottom. */
    public float[] getBoundPoints() {
        // Stored as x,y pairs in corner order; mapPoints rewrites the array in place.
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Inverting maps the touch back into local coordinates, so a rotated or scaled sticker is
        // hit-tested by its true outline; if the matrix cannot be inverted, invert returns false
        // and the identity matrix is used.
        matrix.invert(inverse);
        float[] local = {x, y};
        inverse.mapPoints(local);
        return new RectF(0, 0, getWidth(), getHeight()).contains(local[0], local[1]);
    }

    public PointF getCenterPoint() {
        // This is in local, unmapped coordinates, unlike getMappedCenterPoint.
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public void release() {
    }
}

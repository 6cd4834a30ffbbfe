/*
 * Moves a rectangle by the standard 2D rotation of its centre about a pivot, leaving its size as
 * it was.
 */
package geometry;

import android.graphics.RectF;

public class TransformUtils {
    /** Moves rect so that its centre turns by degrees around (centerX, centerY); its size stays. */
    public static void rotateRect(RectF rect, float centerX, float centerY, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = rect.centerX() - centerX;
        float dy = rect.centerY() - centerY;
        float x = (float) (centerX + dx * Math.cos(radians) - dy * Math.sin(radians));
        float y = (float) (centerY + dx * Math.sin(radians) + dy * Math.cos(radians));
        // Offsetting by the difference keeps the size: a centre at (10, 0) turned 90 degrees about
        // (0, 0) ends at (0, 10).
        rect.offset(x - rect.centerX(), y - rect.centerY());
    }
}

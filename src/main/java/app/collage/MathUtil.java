/*
 * Sum of three values divided by v; isInsideImage passes 2 to get semi-perimeters.
 */
package app.collage;

public final class MathUtil {
    public static double average(double p1, double p2, double p3, double v) {
        return (p1 + p2 + p3) / v;
    }
}

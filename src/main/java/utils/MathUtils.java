/*
 * Example: value 0, target 10, factor 0.5 and limit 3 give 5, which is clamped to 7.
 */
package utils;

public class MathUtils {
    /**
     * Moves value towards target by factor of the way (a rubber band for over-zoom), never past
     * limit away from the target.
     */
    public static float damp(float value, float target, float factor, float limit) {
        float damped = value + (target - value) * factor;
        return Math.max(target - limit, Math.min(target + limit, damped));
    }
}

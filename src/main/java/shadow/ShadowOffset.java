/*
 * Holds a shadow's blur radius and x and y offsets as plain mutable ints.
 */
package shadow;

/** A text shadow: blur radius and offset. */
public class ShadowOffset {
    public int radius;
    public int dx;
    public int dy;

    public ShadowOffset(int radius, int dx, int dy) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
    }
}

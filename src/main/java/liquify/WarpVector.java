/*
 * A mutable float pair; the int constructor only widens its arguments.
 */
package liquify;

/** A point or a move on the picture being liquified, in its pixels. */
public class WarpVector {
    public float x;
    public float y;

    public WarpVector(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public WarpVector(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

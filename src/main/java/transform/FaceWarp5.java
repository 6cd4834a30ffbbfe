/*
 * A fixed WarpMesh that chains a bulge and a shift at one point right of centre with a twist left
 * of centre.
 */
package transform;

import grid.WarpMesh;

/** Face-warp preset: terminator, one eye big and sunk. */
public class FaceWarp5 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.67f, 0.4f, 0.2f, 0.6f).shift(0.67f, 0.4f, 0.2f, 0.02f, 0.03f).twist(0.33f, 0.4f, 0.15f, -15f);
}

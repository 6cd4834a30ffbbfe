/*
 * A shared static WarpMesh: two shift calls mirrored about 0.5, then one twist.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: grimy, a twisted frown. */
public class FaceWarp15 {
    public static WarpMesh PRESET = new WarpMesh().shift(0.35f, 0.72f, 0.15f, -0.03f, 0.06f).shift(0.65f, 0.72f, 0.15f, 0.03f, 0.06f).twist(0.5f, 0.6f, 0.4f, 12f);
}

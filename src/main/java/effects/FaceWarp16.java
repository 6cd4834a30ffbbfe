/*
 * A shared static WarpMesh: one bulge, then two shift calls mirrored about 0.5.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: joker, a wide upturned mouth. */
public class FaceWarp16 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.72f, 0.25f, 0.4f).shift(0.3f, 0.72f, 0.18f, -0.05f, -0.08f).shift(0.7f, 0.72f, 0.18f, 0.05f, -0.08f);
}

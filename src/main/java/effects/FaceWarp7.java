/*
 * Widens the upper face, then pulls the top edge slightly downward.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: blockhead, a wide flat top. */
public class FaceWarp7 {
    public static WarpMesh PRESET = new WarpMesh().widen(0.5f, 0.25f, 0.45f, 0.5f).shift(0.5f, 0.05f, 0.4f, 0f, 0.05f);
}

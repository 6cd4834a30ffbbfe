/*
 * A fixed WarpMesh of two mirrored shifts, one near the top and one near the bottom.
 */
package shape;

import grid.WarpMesh;

/** Face-warp preset: stretch, the face taller. */
public class FaceWarp21 {
    public static WarpMesh PRESET = new WarpMesh().shift(0.5f, 0.1f, 0.45f, 0f, -0.08f).shift(0.5f, 0.9f, 0.45f, 0f, 0.08f);
}

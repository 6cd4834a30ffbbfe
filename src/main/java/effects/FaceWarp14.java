/*
 * A shared static WarpMesh built once from a single widen call.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: fat, the whole face wider. */
public class FaceWarp14 {
    public static WarpMesh PRESET = new WarpMesh().widen(0.5f, 0.6f, 0.6f, 0.6f);
}

/*
 * A shared static WarpMesh built once from a single bulge call.
 */
package distort;

import grid.WarpMesh;

/** Face-warp preset: chubby, a full lower face. */
public class FaceWarp10 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.7f, 0.45f, 0.5f);
}

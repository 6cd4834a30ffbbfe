/*
 * Holds an even, untouched mesh, so the crop is drawn with no warp.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: none, the crop as it is. */
public class FaceWarpDefault {
    public static WarpMesh PRESET = new WarpMesh();
}

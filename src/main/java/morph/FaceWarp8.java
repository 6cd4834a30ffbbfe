/*
 * Enlarges two matching areas on either side of the lower face.
 */
package morph;

import grid.WarpMesh;

/** Face-warp preset: chipmunk, round cheeks. */
public class FaceWarp8 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.3f, 0.65f, 0.22f, 0.6f).bulge(0.7f, 0.65f, 0.22f, 0.6f);
}

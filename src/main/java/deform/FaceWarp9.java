/*
 * A shared static WarpMesh built once from two bulge calls whose first arguments mirror about 0.5.
 */
package deform;

import grid.WarpMesh;

/** Face-warp preset: chipmunk 2, low full cheeks. */
public class FaceWarp9 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.3f, 0.75f, 0.25f, 0.8f).bulge(0.7f, 0.75f, 0.25f, 0.8f);
}

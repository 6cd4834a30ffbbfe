/*
 * Enlarges the nose area, then pulls the area just below it downward.
 */
package mesh;

import grid.WarpMesh;

/** Face-warp preset: elephant, a long big nose. */
public class FaceWarp12 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.55f, 0.25f, 1.0f).shift(0.5f, 0.6f, 0.25f, 0f, 0.08f);
}

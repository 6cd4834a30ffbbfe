/*
 * Strongly enlarges the upper head, then shrinks the lower face.
 */
package mesh;

import grid.WarpMesh;

/** Face-warp preset: ET, a big head over a small face. */
public class FaceWarp13 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.2f, 0.5f, 0.6f).bulge(0.5f, 0.8f, 0.35f, -0.5f);
}

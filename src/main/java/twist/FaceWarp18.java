/*
 * A fixed WarpMesh with one twist around the centre.
 */
package twist;

import grid.WarpMesh;

/** Face-warp preset: round, the face turned in a swirl. */
public class FaceWarp18 {
    public static WarpMesh PRESET = new WarpMesh().twist(0.5f, 0.5f, 0.5f, 45f);
}

/*
 * Narrows the lower middle of the face by pulling points toward the vertical centre line.
 */
package grid;

/** Face-warp preset: skinny, the face narrower. */
public class FaceWarp20 {
    public static WarpMesh PRESET = new WarpMesh().widen(0.5f, 0.6f, 0.6f, -0.4f);
}

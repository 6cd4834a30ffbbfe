/*
 * A fixed WarpMesh with one bulge just below the centre.
 */
package transform;

import grid.WarpMesh;

/** Face-warp preset: nosy, a big nose. */
public class TransformUtils {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.55f, 0.18f, 0.9f);
}

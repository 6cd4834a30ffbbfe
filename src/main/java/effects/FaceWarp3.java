/*
 * Holds one shared mesh with a single strong bulge centred on the crop.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: fisheye, the middle swollen. */
public class FaceWarp3 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.5f, 0.6f, 0.8f);
}

/*
 * Builds one mesh in order: two eye areas enlarged, then the nose and chin areas shrunk.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: anime, big eyes, small nose and chin. */
public class FaceWarp6 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.33f, 0.4f, 0.18f, 0.6f).bulge(0.67f, 0.4f, 0.18f, 0.6f).bulge(0.5f, 0.57f, 0.12f, -0.5f).bulge(0.5f, 0.85f, 0.35f, -0.5f);
}

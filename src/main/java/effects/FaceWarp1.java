/*
 * A shared static WarpMesh: two bulges mirrored about 0.5, then a third with a negative last
 * argument.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: alien, big eyes over a narrow chin. */
public class FaceWarp1 {
    public static WarpMesh PRESET = new WarpMesh().bulge(0.33f, 0.4f, 0.2f, 0.7f).bulge(0.67f, 0.4f, 0.2f, 0.7f).bulge(0.5f, 0.85f, 0.3f, -0.5f);
}

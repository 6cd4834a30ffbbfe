/*
 * Builds one shared mesh in order: the top pulled up, the upper face widened, the chin pulled
 * down.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: frankenstein, a tall square head. */
public class FaceWarp4 {
    public static WarpMesh PRESET = new WarpMesh().shift(0.5f, 0.1f, 0.45f, 0f, -0.08f).widen(0.5f, 0.2f, 0.5f, 0.3f).shift(0.5f, 0.9f, 0.3f, 0f, 0.05f);
}

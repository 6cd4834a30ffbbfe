/*
 * A shared static WarpMesh of four shift calls, forming two pairs mirrored about 0.5 with equal
 * vertical offsets.
 */
package effects;

import grid.WarpMesh;

/** Face-warp preset: sad, mouth and eye corners down. */
public class FaceWarp19 {
    public static WarpMesh PRESET = new WarpMesh().shift(0.35f, 0.72f, 0.15f, 0f, 0.06f).shift(0.65f, 0.72f, 0.15f, 0f, 0.06f).shift(0.25f, 0.4f, 0.12f, 0f, 0.04f).shift(0.75f, 0.4f, 0.12f, 0f, 0.04f);
}

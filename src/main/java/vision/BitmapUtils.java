package vision;

import grid.WarpMesh;

/** Face-warp preset: crazy smile, mouth corners pulled up and out. */
public class BitmapUtils {
    public static WarpMesh PRESET = new WarpMesh().shift(0.35f, 0.72f, 0.15f, -0.05f, -0.06f).shift(0.65f, 0.72f, 0.15f, 0.05f, -0.06f);
}

/*
 * A Path that also carries its own stroke width, feather and color, each set to a fixed default
 * when it is built.
 */
package bririnex;

import android.graphics.Path;

public class BrushPath extends Path {

    public BrushPath() {
        this.strokeWidth = 30.0F;
        this.feather = 4.0F;
        this.color = -65536;
    }

    public float feather;
    public int color;

    public float strokeWidth;
}

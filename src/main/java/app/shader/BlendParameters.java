/*
 * Extends ImageFrame with a getter for a blend effect's float blur value.
 */
package app.shader;

import app.frame.ImageFrame;

public interface BlendParameters extends ImageFrame {
  public float getBlurValue();
}

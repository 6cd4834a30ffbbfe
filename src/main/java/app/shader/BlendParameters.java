package app.shader;

import effect.ShaderEffect;

public interface BlendParameters extends ShaderEffect {
  /**
   * The value the shader code reads as blurV; it scales each blend's transition.
   */
  public float getBlurValue();
}

/*
 * Fragment shader that mixes a flat grey colour with the input texture tiled four times in each
 * direction, weighted by isPatternF. Until buildProgram runs the weight is 0, so only the plain
 * colour shows. buildProgram sets the weight to 1, so later draws show only the tiled texture.
 */
package app.gpuimage;

import android.opengl.GLES20;

import java.util.Map;

import app.frame.ImageFrame;

public class PatternFilter extends GlOverlay
{
  public PatternFilter()
  {
    super("", -1, 0, 0);
    blendEnabled = false;
    flipHorizontal = false;
    flipVertical = false;
    // Each channel becomes 136/256 = 0.53125; the inner assignment is replaced by the division
    // result.
    red = (red = 136) / 256.0F;
    green = (green = 136) / 256.0F;
    blue = (blue = 136) / 256.0F;
    patternIntensity = 0.0F;
  }

  @Override
  public void buildProgram(ImageFrame... frames) {
    super.buildProgram(frames);
    patternIntensity = 1;
  }
  
  @Override
  public void bindTextures() {
    // With no extra textures nothing is bound and the sampler uniform is left unchanged.
    if ( extraTextures.size() > 0)
    {
      for (Map.Entry<Integer, Integer> entry : extraTextures.entrySet()) {
        // Each key is a texture unit offset from GL_TEXTURE0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + entry.getKey());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, entry.getValue());
      }
      GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
    }
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "isPatternF"), patternIntensity);
    GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "color"), red, green, blue);
  }
   
  @Override
  public String getShaderSource() { 
    // fract(coord*4.0) repeats the texture: a coordinate of 0.3 becomes 1.2 and is sampled at 0.2.
    return 
      "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float isPatternF;\n uniform vec3 color;\n uniform sampler2D inputImageTexture;\n void main() { \n     gl_FragColor = mix(vec4(color, 1.0), texture2D(inputImageTexture, fract(textureCoordinate*4.0)), isPatternF);\n}\n"; 
  }   

  public float blue;
  public float green;
  public float patternIntensity;
  public float red;
}

/*
 * Fragment shader that paints a solid colour band along the quad's edges and discards every
 * fragment inside it, with the band widths taken from the uniforms w and h.
 */
package app.gpuimage;

import android.opengl.GLES20;

public class BorderFilter extends GlOverlay
{
  public BorderFilter()
  {
    super("", -1, 0, 0);
  }
  
  @Override
  public void bindTextures() {
    // w and h are widths in texture space measured from each edge; for example, w=0.1 colours
    // fragments with s below 0.1 or above 0.9.
    int w = GLES20.glGetUniformLocation(program, "w");
    GLES20.glUniform1f(w, 0.0f);
    int h = GLES20.glGetUniformLocation(program, "h");
    GLES20.glUniform1f(h, 0.0f);
  }

  @Override
  public String getShaderSource() {
    return 
"precision mediump float;\n varying vec2 textureCoordinate;\n uniform float w;\n uniform float h;\n void main() { \n  float ds=abs(textureCoordinate.s-0.5);\n  float dt=abs(textureCoordinate.t-0.5);\n  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(0.617, 0.046, 0.0625, 1.0); }else{discard;}}\n"; 
 } 
}

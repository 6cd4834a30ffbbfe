/*
 * Crossfades the whole image weighted by ptX; ptX 0.25 yields 25% destination.
 */
package app.shader;

public class MixBlend extends BlendEffect {
  
  @Override
  public String getShaderCode(){
    return "texel= mix(srcTexel, desTexel, ptX);\n"        
                ;
  }
}

/*
 * Circular reveal around (ptX,ptY). Destination shows inside radius 0.25+blurV and source beyond
 * 0.35+blurV, with a linear fade between; the inherited blurV of 0.05 puts the edges at 0.30 and
 * 0.40.
 */
package app.shader;

public class CircleBlend extends BlendEffect {
  
  @Override
  public String getShaderCode(){
    return " float radius=length(textureCoordinate-vec2(ptX,ptY));\n"
                + " if(radius>0.35+blurV){texel = srcTexel; }\n"
                + "else if(radius<0.25+blurV){texel = desTexel;  }\n"
                + "else {  "
                + "     float param= 1.0 - (radius-0.25-blurV)/0.1;  "
                + "      texel= mix(srcTexel,desTexel,param); }\n"
        ;
  }
}

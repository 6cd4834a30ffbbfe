/*
 * Diamond reveal by L1 distance from (ptX,ptY): destination below 0.25+blurV, source above
 * 0.35+blurV, and a linear fade across the 0.1 between.
 */
package app.shader;

public class DiamondBlend extends BlendEffect {
  
  @Override
  public String getShaderCode(){
    return "float absV= abs(textureCoordinate.s-ptX) + abs(textureCoordinate.t-ptY);\n"
                + "if(absV>0.35+blurV){texel=srcTexel;}\n"
                + "else if(absV<0.25+blurV){texel=desTexel; }\n"
                + "else{"
                + "    float param= 1.0 - (absV-0.25-blurV)/0.1; "
                + "    texel= mix(srcTexel,desTexel,param); }\n"
        ;
  }
}

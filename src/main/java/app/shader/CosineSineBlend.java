/*
 * Hard split by the sign of cos plus sin of the offsets, each scaled by (0.65-blurV)·100; the
 * inherited blurV of 0.05 gives 60. A negative sum shows the source.
 */
package app.shader;

public class CosineSineBlend extends BlendEffect {

  @Override
  public String getShaderCode(){
    return " float absV=cos((s-ptX)*(0.65-blurV)*100.0)+sin((t-ptY)*(0.65-blurV)*100.0);\n"
                + "if(absV<0.0){"
                + "     texel=srcTexel;\n"
                + "}else{"
                + "     texel=desTexel;\n"  
                + "}\n"
        ;
  }

}

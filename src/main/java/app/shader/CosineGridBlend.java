/*
 * Bands of r=cos((s-ptX)·100)+(t-ptY)·100, scaled by 0.55-blurV and floored; even steps show the
 * source. The default blurV of 0.45 scales r by 0.1.
 */
package app.shader;

public class CosineGridBlend extends BlendEffect {
  {
    blurValue = 0.45f;
  }

  @Override
  public String getShaderCode(){
    return " float r = cos((s-ptX)*100.0) + (t-ptY)*100.0 ;\n"
                + "float step= floor(r*(0.5-blurV+0.05));\n"
                + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n"
                + "}else{"
                + "   texel=desTexel;\n"  
                + "}\n"
        ;
  }
}

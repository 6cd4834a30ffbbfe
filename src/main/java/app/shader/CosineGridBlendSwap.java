/*
 * Like CosineGridBlend with s and t swapped, so the cosine wave runs along t. The default blurV of
 * 0.45 scales r by 0.1 before flooring.
 */
package app.shader;

public class CosineGridBlendSwap extends BlendEffect {
  {
    blurValue = 0.45f;
  }

  @Override
  public String getShaderCode(){
    return " float r = cos((t-ptY)*100.0) + (s-ptX)*100.0 ;\n"
                + "float step= floor(r*(0.5-blurV+0.05));\n"
                + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n"
                + "}else{"
                + "   texel=desTexel;\n"  
                + "}\n"
        ;
  }
}

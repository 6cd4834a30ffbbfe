/*
 * Concentric rings around (ptX,ptY) from the parity of floor(distance·k); the default blurV of
 * 0.45 gives k=9.5 rings per unit of radius.
 */
package app.shader;

public class RingBlend extends BlendEffect {
  {
    blurValue = 0.45f;
  }
  
  @Override
  public String getShaderCode(){
    return "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n"
                + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n"
                + "}else{"
                + "   texel=desTexel;\n"  
                + "}\n"
        ;
  }
}

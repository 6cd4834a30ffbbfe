/*
 * Vertical stripes from the parity of floor((s-ptX)·k); the default blurV of 0.45 gives k=9.5
 * stripes per unit of s.
 */
package app.shader;

public class VerticalStripeBlend extends BlendEffect {
  {
    blurValue = 0.45f;
  }

  @Override
  public String getShaderCode(){
    return "float r= s-ptX;\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n"
                + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n"
                + "}else{"
                + "   texel=desTexel;\n"  
                + "}\n"
        ;
  }
}

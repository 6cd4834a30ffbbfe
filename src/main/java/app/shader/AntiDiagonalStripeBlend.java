/*
 * Anti-diagonal stripes that alternate source and destination by the parity of floor(r·k); the
 * default blurV of 0.45 gives k=90·0.05+5=9.5 stripes per unit.
 */
package app.shader;

public class AntiDiagonalStripeBlend extends BlendEffect {
  {
    blurValue = 0.45f;
  }

  @Override
  public String getShaderCode(){
    return "float r= (s-ptX)+(t-ptY);\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n"
                + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n"
                + "}else{"
                + "   texel=desTexel;\n"  
                + "}\n"
        ;
  }
}

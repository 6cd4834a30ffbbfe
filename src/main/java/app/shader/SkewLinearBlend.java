/*
 * Edge at 5(s-ptX)-2(t-ptY)=0, mixed where |absV|<blurV; with blurV 0.05 the ramp spans 0.02 along
 * s. The smaller-s side shows the source.
 */
package app.shader;

public class SkewLinearBlend extends BlendEffect {

  @Override
  public String getShaderCode(){
    return " float absV = 5.0*(s-ptX) - 2.0*(t-ptY);\n"
                + "if(absV< -blurV){\n"
                + "\t\ttexel=srcTexel;\n"
                + "}else if(absV < blurV){\n "
                + "\tfloat param= (absV+blurV)/(2.0*blurV);\n"
                + " \ttexel= mix(srcTexel, desTexel, param);\n"
                + "}else{\n"
                + "\t\ttexel=desTexel;\n"
                + "}"
        ;
  }
}

/*
 * Straight edge at 2(s-ptX)+5(t-ptY)=0, mixed where |absV|<blurV; with blurV 0.05 the ramp spans
 * 0.02 along t. The smaller-t side shows the source.
 */
package app.shader;

public class LinearBlend extends BlendEffect {

  @Override
  public String getShaderCode(){
    return " float absV = 2.0*(s-ptX)+ 5.0*(t-ptY);\n"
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

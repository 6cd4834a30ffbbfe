/*
 * Conic boundary (s-ptX)²+4(s-ptX)(t-ptY)-(t-ptY)²=0, mixed where |absV|<blurV/10. Negative values
 * show the source and positive values the destination; the default blurV of 0.01 gives ±0.001,
 * which makes the edges nearly hard.
 */
package app.shader;

public class QuadraticBlend extends BlendEffect {
  {
      blurValue = 0.01f;
    }
  
  @Override
  public String getShaderCode(){
    return " float absV = (s-ptX)*(s-ptX) + 4.0*(s-ptX)*(t-ptY) - (t-ptY)*(t-ptY);\n"
                + "float delta=blurV/10.0;\n"
                + "if(absV< -delta){\n"
                + "\t\ttexel=srcTexel;\n"
                + "}else if(absV < delta){\n "
                + "\tfloat param= (absV+delta)/(2.0*delta);\n"
                + " \ttexel= mix(srcTexel, desTexel, param);\n"
                + "}else{\n"
                + "\t\ttexel=desTexel;\n"
                + "}"
        ;
  }
}

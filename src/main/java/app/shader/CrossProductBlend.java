/*
 * Splits by the sign of (s-ptX)(t-ptY), which gives opposite quadrants; it mixes where
 * |product|<blurV/25, so the default blurV of 0.05 gives a band of ±0.002.
 */
package app.shader;

public class CrossProductBlend extends BlendEffect {
  
  @Override
  public String getShaderCode(){
    return " float absV = (s-ptX)*(t-ptY);\n"
        + "float delta=blurV/25.0;\n"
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

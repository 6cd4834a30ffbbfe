/*
 * Boundary where cos((s-ptX)·10)+(t-ptY)·10 equals 0, with a mix band where |absV|<2·blurV. The
 * inherited blurV of 0.05 gives a ±0.1 band, across which param rises from 0 to 1.
 */
package app.shader;

public class CosineWaveBlend extends BlendEffect {

  public CosineWaveBlend(){
    super();
  }
  
  @Override
  public String getShaderCode(){
    return " float absV = cos((s-ptX)*10.0) + (t-ptY)*10.0 ;\n"
        + "float delta=blurV*2.0;\n"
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

/*
 * Same as CosineWaveBlend with s and t swapped, so the wavy boundary runs along t. The inherited
 * blurV of 0.05 gives a ±0.1 mix band around absV=0.
 */
package app.shader;

public class CosineWaveBlendY extends BlendEffect {

  public CosineWaveBlendY(){
    super();
  }
  
  @Override
  public String getShaderCode(){
    return " float absV = cos((t-ptY)*10.0) + (s-ptX)*10.0 ;\n"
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

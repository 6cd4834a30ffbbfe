/*
 * Soft horizontal split: source below t=ptY-blurV, destination above ptY+blurV, and a linear mix
 * between; ptY 0.5 with blurV 0.05 gives an even mix at t=0.5.
 */
package app.shader;

public class HorizontalSoftSplit extends BlendEffect {
   
  public HorizontalSoftSplit(){
    super();
  }
  
  @Override
  public String getShaderCode(){
    return "if(t<(ptY-blurV)){\n"
        + "\t\ttexel=srcTexel;\n"
        + "}else if(t< (ptY+blurV)){\n "
        + "\tfloat param= (t-ptY+blurV)/(2.0*blurV);\n"
        + " \ttexel= mix(srcTexel, desTexel, param);\n"
        + "}else{\n"
        + "\t\ttexel=desTexel;\n"
        + "}"
        ;
  }
}

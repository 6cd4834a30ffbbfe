/*
 * Soft vertical split: source where s<ptX-blurV, destination beyond ptX+blurV, and a linear mix
 * across; ptX 0.5 with blurV 0.05 gives an even mix at s=0.5.
 */
package app.shader;

public class VerticalSoftSplit extends BlendEffect {
   
  public VerticalSoftSplit(){
    super();
    
  }
  
  @Override
  public String getShaderCode(){
    return "if(s<(ptX-blurV)){\n"
        + "\t\ttexel=srcTexel;\n"
        + "}else if(s<(ptX+blurV)){\n "
        + "\tfloat param= (s-ptX+blurV)/(2.0*blurV);\n"
        + "     texel= mix(srcTexel, desTexel, param);\n"
        + "}else{\n"
        + "\t\ttexel=desTexel;\n"
        + "}\n"
        ;
  }
}

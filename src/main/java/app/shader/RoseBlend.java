/*
 * Rose curve: destination shows where sin(2·num·angle)/2 is at least the distance from (ptX,ptY),
 * with num=floor(blurV/0.05)+1. For example, blurV 0.12 gives num 3 and six petals.
 */
package app.shader;

public class RoseBlend extends BlendEffect {
  {
    blurValue = 0.25f;
  }
  
  @Override
  public String getShaderCode(){
    return "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n"
                + "float angle = atan((t-ptY), (s-ptX));\n"
                + "float num=floor(blurV/0.05)+1.0;\n"
                + "float absV= sin(num*2.0*angle)/2.0;\n"
                + "if(absV<r){\n"
                + "     texel=srcTexel;\n"
                + "}else{"
                + "     texel=desTexel;\n"                
                + "}\n"
        ;
  }
}

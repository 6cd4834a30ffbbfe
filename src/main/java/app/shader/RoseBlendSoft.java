/*
 * Like RoseBlend, but the boundary is 0.3+sin(2·num·angle)/24, a wavy circle with destination
 * inside and source outside. num=floor(blurV/0.05)+1, for example 3 at blurV 0.12.
 */
package app.shader;

public class RoseBlendSoft extends BlendEffect {
  {
    blurValue = 0.25f;
  }
  
  @Override
  public String getShaderCode(){
    return "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n"
                + "float angle = atan((t-ptY), (s-ptX));\n"
                + "float num=floor(blurV/0.05)+1.0;\n"
                + "float absV= sin(num*2.0*angle)/24.0+0.3;\n"
                + "if(absV<r){\n"
                + "     texel=srcTexel;\n"
                + "}else{"
                + "     texel=desTexel;\n"                
                + "}\n"
        ;
  }
}

/*
 * The parabola t=0.5+ptY-c(s-ptX)² separates the source on the smaller-t side from the
 * destination; the default blurV of 0.45 gives c=0.05·100+1=6.
 */
package app.shader;

public class ParabolaBlend extends BlendEffect {
  {
      blurValue = 0.45f;
    }
  
  @Override
  public String getShaderCode(){
    return "float absV= (s-ptX)*(s-ptX)*((0.5-blurV)*100.0+1.0) + (t-0.5-ptY);\n"
                + "if(absV < 0.0){texel=srcTexel;}\n"
                + "else{texel=desTexel; }\n"
        ;
  }
}

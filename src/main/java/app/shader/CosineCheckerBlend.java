/*
 * Checker pattern: source shows where cos((s-ptX)·f) and t-ptY have the same sign, otherwise
 * destination; the default blurV of 0.45 makes f=150·0.10=15.
 */
package app.shader;

public class CosineCheckerBlend extends BlendEffect {
  {
      blurValue = 0.45f;
    }

  @Override
  public String getShaderCode(){
    return " float v1 =  cos((s-ptX)*150.0*(0.55 - blurV)) ;\n"
                + "float v2=  t- ptY;\n"
                + " if(v1*v2 > 0.0){texel=srcTexel;}\n"
                + " else{texel = desTexel;}\n"
        ;
  }
}

/*
 * Same checker with the axes swapped: the cosine runs over t-ptY and is multiplied by s-ptX. The
 * default blurV of 0.45 gives a frequency of 15.
 */
package app.shader;

public class CosineCheckerSwapBlend extends BlendEffect {
  {
      blurValue = 0.45f;
    }

  @Override
  public String getShaderCode(){
    return " float v1 = cos((t-ptY)*150.0*(0.55 - blurV)) ;\n"
                + "float v2=  s- ptX;\n"
                + " if(v1*v2 > 0.0){texel=srcTexel;}\n"
                + " else{texel = desTexel;}\n"
        ;
  }
}

/*
 * Horizontal band of destination centred on t=ptY, with 0.06-wide linear fades back to source at
 * both edges; the band widens as blurV grows.
 */
package app.shader;

public class HorizontalBandBlend extends BlendEffect {
  @Override
  public String getShaderCode(){
    // With ptY 0.5 and blurV 0.05, the fades span 0.345–0.405 and 0.595–0.655, and the destination
    // fills the space between them.
    return "float v1= ptY-0.1-blurV/2.0-0.03;\n"
                + "float v2=ptY-0.1-blurV/2.0+0.03;\n"
                + "float v3=ptY+0.1+blurV/2.0-0.03;\n"
                + "float v4=ptY+0.1+blurV/2.0+0.03;\n"
                
                + "if(t<v1){texel=srcTexel;}\n"
                + "else if(t<v2){"
                + "   float param= (t-v1)/0.06;\n"
                + "   texel=mix(srcTexel, desTexel, param);\n"
                + "}\n"
                + "else if(t<v3){texel=desTexel; }\n"
                + "else if(t<v4){"
                + "   float param= (t-v3)/0.06;\n"
                + "   texel=mix(srcTexel, desTexel, 1.0-param);\n"
                + "}\n"
                + "else{texel=srcTexel;}\n"
        ;
  }
}

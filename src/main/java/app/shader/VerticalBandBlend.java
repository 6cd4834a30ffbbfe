/*
 * Vertical band of destination centred on s=ptX, with 0.06-wide linear fades back to source at
 * both edges; the band widens as blurV grows.
 */
package app.shader;

public class VerticalBandBlend extends BlendEffect {
    
  @Override
  public String getShaderCode(){
    // With ptX 0.5 and blurV 0.05, the fades span 0.345–0.405 and 0.595–0.655, and the destination
    // fills the space between them.
    return "float v1= ptX-0.1-blurV/2.0-0.03;\n"
                + "float v2=ptX-0.1-blurV/2.0+0.03;\n"
                + "float v3=ptX+0.1+blurV/2.0-0.03;\n"
                + "float v4=ptX+0.1+blurV/2.0+0.03;\n"
                
                + "if(s<v1){texel=srcTexel;}\n"
                + "else if(s<v2){"
                + "   float param= (s-v1)/0.06;\n"
                + "   texel=mix(srcTexel, desTexel, param);\n"
                + "}\n"
                + "else if(s<v3){texel=desTexel; }\n"
                + "else if(s<v4){"
                + "   float param= (s-v3)/0.06;\n"
                + "   texel=mix(srcTexel, desTexel, 1.0-param);\n"
                + "}\n"
                + "else{texel=srcTexel;}\n"
        ;
  }
}

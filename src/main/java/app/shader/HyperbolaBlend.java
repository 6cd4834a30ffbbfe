/*
 * Hyperbolic split on (s-ptX)²-(t-ptY)²: source above blurV/10, destination below -blurV/10, and a
 * mix between. The inherited blurV of 0.05 gives a band of ±0.005.
 */
package app.shader;

public class HyperbolaBlend extends BlendEffect {

  public HyperbolaBlend(){
    super();
    
  }
  
  @Override
  public String getShaderCode(){
    return "float absV= (s-ptX)*(s-ptX) - (t-ptY)*(t-ptY);\n"
                + "if(absV> blurV/10.0){texel=srcTexel;}\n"
                + "else if(absV< -blurV/10.0){texel=desTexel; }\n"
                + "else{"
                + "    float param= (absV+blurV/10.0)/(blurV/5.0);      texel= mix(srcTexel,desTexel,1.0-param);    //texel=vec3(1.0,1.0,1.0);\n"
                + "}\n"
        
                ;
  }
}

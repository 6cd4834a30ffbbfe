/*
 * GLSL fragment that splits along a line parallel to t=s, offset by splitV=(1+ptY-ptX)/2-0.5, so
 * ptX=ptY gives 0. Within ±blurV of that line it fades using distance divided by blurV·1.4142.
 */
package app.shader;

public class AntiDiagonalSplitBlend extends BlendEffect {

  @Override
  public String getShaderCode(){
    return " float splitV = (1.0+ptY-ptX)/2.0-0.5;\n"
        + "if(t-s<(splitV - blurV)){\n"
        + "\t\ttexel=srcTexel;\n"
        + "}else if(t-s< (splitV + blurV)){\n "
        + "\tfloat dis= distance(t, s, 1.0, -1.0,-splitV-blurV);\n"
        + " \ttexel= mix(srcTexel, desTexel, 1.0- dis/(blurV*1.4142));\n"
        + "}else{\n"
        + "\t\ttexel=desTexel;\n"
        + "}"
        ;
  }
}

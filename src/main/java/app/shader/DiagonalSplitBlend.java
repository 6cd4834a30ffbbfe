/*
 * Splits along s+t=splitV, where splitV=(|ptX|+|ptY|)/2+0.5, so ptX=ptY=0.5 gives s+t=1. It fades
 * over ±blurV around that line, with the mix weight taken from distance over blurV·1.4142.
 */
package app.shader;

public class DiagonalSplitBlend extends BlendEffect {

  @Override
  public String getShaderCode(){
    return " float splitV = (abs(ptX)+abs(ptY))/2.0+0.5;\n"
               + "if(t+s<(splitV - blurV)){\n"
               + "\t\ttexel=srcTexel;\n"
               + "}else if(t+s< (splitV + blurV)){\n "
               + "\tfloat dis= distance(s, t, 1.0, 1.0,-splitV-blurV);\n"
               + " \ttexel= mix(srcTexel, desTexel, 1.0- dis/(blurV*1.4142));\n"
               + "}else{\n"
               + "\t\ttexel=desTexel;\n"
               + "}"
               ;
  }
}

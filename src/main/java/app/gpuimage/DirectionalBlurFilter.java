/*
 * GL overlay whose fragment shader samples up to three textures, each at its own affine remapping
 * of the fragment's texture coordinate, with shared shader snippets spliced between the
 * declarations and main. The constructor sets per-slot texture units, sampler names and identity
 * coordinates. bindTextures then pushes the texel size and blur value and, for each slot, binds
 * its texture and sets its sampleCoord uniform. sampleOrder chooses which slot's unit and
 * coordinates feed each shader uniform.
 */
package app.gpuimage;

import android.opengl.GLES20;
import android.util.Log;

import app.shader2.ShaderSources;

public class DirectionalBlurFilter extends GlOverlay
{
  public DirectionalBlurFilter(int w, int h, int n)
  {
    super(null, w, h, 0);

    blendEnabled = false;
    flipHorizontal = false;
    flipVertical = false;

    sampleCount = n;
    // Identity order, so slot i starts out feeding sampler i and coordinate uniform i.
    sampleOrder = new int[n];
    for (int i = 0; i < n; i++) {
      sampleOrder[i] = i;
    }

    // Units pair with textureNames by index: inputImageTexture on unit 0, inputImageTexture7 on
    // unit 7 and inputImageTexture1 on unit 1.
    textureUnits = new int[] { 0, 7, 1, 0, 0 }; 
    textureIds = new int[5];
    textureNames = new String[5];

    textureNames[0] = "inputImageTexture";
    textureNames[1] = "inputImageTexture7";
    textureNames[2] = "inputImageTexture1";

	coordX = new float[n];
    coordY = new float[n];
    coordZ = new float[n];
    coordW = new float[n];

    // Each coordinate is (offset s, offset t, scale s, scale t). (0,0,1,1) samples the texture
    // unchanged, while (0.5,0,0.5,1) would map the whole quad onto the right half of the texture.
    for (int i = 0; i < n; i++) {
      coordX[i] = 0.0f; 
      coordY[i] = 0.0f; 
      coordZ[i] = 1.0f; 
      coordW[i] = 1.0f; 
    } 
  }

  @Override
  public void bindTextures()
  {
    super.bindTextures();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "ptX"), texelWidth);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "ptY"), texelHeight);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blurV"), blurRadius);
    
    Log.d("updateParams ", " " + sampleCount);
    for (int i = 0; i < sampleCount; i++) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnits[i]);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
      
      // The sampler is pointed at the unit of the slot named by sampleOrder, so permuting
      // sampleOrder changes which bound texture each sampler reads without rebinding anything.
      GLES20.glUniform1i(GLES20.glGetUniformLocation(program, textureNames[i]), textureUnits[sampleOrder[i]]);
      
      int j = sampleOrder[i];
      GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord" + (i + 1)), 
        coordX[j], coordY[j], coordZ[j], coordW[j]);
    }
  }
  
  @Override
  public String getShaderSource()
  {
    return blurFragmentShader;
  }
  
  public static String blurFragmentShader = 
    new StringBuilder("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float ptX;\n uniform float ptY;\n uniform float blurV;\n uniform vec4 sampleCoord1;\n uniform vec4 sampleCoord2;\n uniform vec4 sampleCoord3;\n")
      .append(ShaderSources.cameraPlaceholder)
      .append(ShaderSources.headPlaceholder)
      .append("float distance(float x, float y, float a, float b, float c){\n float d1= abs(a*x+b*y+c);\n float d2= sqrt(a*a+b*b);\n return d1/d2;}\n")
      .append(" vec3 blurPixel(){return texel;}\nvoid main() { \nfloat s=textureCoordinate.x;\nfloat t=textureCoordinate.y;\nfloat s1=sampleCoord1.x + s*sampleCoord1.z;\nfloat t1=sampleCoord1.y + t*sampleCoord1.w;\nfloat s2=sampleCoord2.x + s*sampleCoord2.z;\nfloat t2=sampleCoord2.y + t*sampleCoord2.w;\nfloat s3=sampleCoord3.x + s*sampleCoord3.z;\nfloat t3=sampleCoord3.y + t*sampleCoord3.w;\nvec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \nvec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \nvec3 midTexel=texture2D(inputImageTexture1, vec2(s3,t3)).rgb; \n")
      .append(ShaderSources.bodyPlaceholder)
      .append(" gl_FragColor= vec4(texel, 1.0); \n}\n")
      .toString();

  // Reads the shared shader snippets; the values are not used here.
  static {
    String camera = ShaderSources.cameraPlaceholder;
    String common = ShaderSources.commonSnippet;
    String head = ShaderSources.headPlaceholder;
    String helper = ShaderSources.helperSnippet;
    String body = ShaderSources.bodyPlaceholder;
  }
  
  /**
   * Number of slots that bindTextures loops over. It sizes sampleOrder and the coordinate arrays,
   * while the texture arrays hold five entries.
   */
  public int sampleCount;
  public float texelHeight;
  public float texelWidth;
  /**
   * Sent to the shader as blurV, just as texelWidth and texelHeight go to ptX and ptY.
   */
  public float blurRadius;
  public int[] sampleOrder;
  public int[] textureUnits;
  public int[] textureIds;
  public String[] textureNames;
  
  public float[] coordX;
  public float[] coordY;
  public float[] coordZ;
  public float[] coordW;
}

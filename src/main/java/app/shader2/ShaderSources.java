/*
 * Holds GLSL source text for drawing a textured quad. A vertex shader turns vertex positions into
 * texture coordinates. A fragment template samples a sub-rectangle of one input texture and writes
 * it with a uniform alpha. The template is joined from shared pieces and keeps literal head and
 * body tokens that mark where extra GLSL goes; a blur routine is one such insert.
 */
package app.shader2;

public class ShaderSources {

    /**
     * Maps x and y from [-1, 1] to [0, 1] with y flipped: vertex (-1, 1) gets coordinate (0, 0)
     * and vertex (1, -1) gets (1, 1).
     */
    public static String vertexShader =
            "uniform mat4 uMVPMatrix; \n" +
                    "attribute vec4 vPosition; \n" +
                    "varying vec2 textureCoordinate; \n" +
                    "void main() { \n" +
                    " textureCoordinate=vec2((1.0+vPosition.x)/2.0, (1.0-vPosition.y)/2.0);\n" +
                    "\tgl_Position = uMVPMatrix * vPosition; \n" +
                    "}"
            ;

    public static String uniformsHeader = " uniform sampler2D inputImageTexture1; //frame " + "\n"
            + " uniform sampler2D inputImageTexture2; " + "\n"
            + " uniform sampler2D inputImageTexture3; " + "\n"
            + " uniform sampler2D inputImageTexture4; " + "\n"
            + " uniform sampler2D inputImageTexture5; " + "\n"
            + " uniform sampler2D inputImageTexture6; " + "\n"
            + " uniform sampler2D inputImageTexture7; " + "\n"
            + " uniform float fW;  //sample proportionally " + "\n"
            + " uniform float fH; " + "\n"
            + " uniform float sX; // start of x and y. " + "\n"
            + " uniform float sY; " + "\n"
            + " vec3 texel; " + "\n"
            + " uniform float iGlobalTime; //for video " + "\n"
            + " uniform float alpha; " + "\n";

    public static String headPlaceholder = "{SHADER_HEAD_PLACER}";
    /**
     * Scale, then offset: with sX = 0.25 and fW = 0.5, s = 1 samples x = 0.75, so fW and fH set
     * the size of the sampled window.
     */
    public static String coordinateFunctions = " float getCoordY(float t){return sY + t*fH;}\n" +
            " float getCoordX(float s){return sX + s*fW;}\n";
    public static String bodyPlaceholder = "{SHADER_BODY_PLACER}";
    /**
     * Joins uniformsHeader and coordinateFunctions during static initialization, so both must stay
     * declared above this field; Java rejects a forward reference by simple name here.
     */
    public static String fragmentShader = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            uniformsHeader +
            headPlaceholder +
            coordinateFunctions +
            "void main() { \n" +
            " float coordY=getCoordY(textureCoordinate.t);\n" +
            " float coordX=getCoordX(textureCoordinate.s);\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            bodyPlaceholder +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    public static String cameraPlaceholder = "{SHADER_PART_CAMERA_PLACER}";
    /** The declarations and the coordinate helpers that the blend programs share. */
    public static String commonSnippet = uniformsHeader;
    public static String helperSnippet = coordinateFunctions;
    /**
     * Weighted 5x5 sampling with the row 1 4 6 4 1. The 25 products kernel[i+2]*kernel[j+2] add up
     * to 16*16 = 256, so C scales that sum; with C = 1/256 the result is a weighted mean. It
     * expects kernel, deltaH, deltaV, C, coordX and coordY to be declared in the program it is
     * placed into. diffH and diffV hold the current tap's offsets for the code at the inner token.
     */
    public static final String blurShaderBody = "vec3 blurPixel(){\n" +
            "     texel=vec3(0.0,0.0,0.0);\n" +
            "     float diffV=0.0;\n" +
            "     float diffH=0.0;\n" +
            "     kernel[0]=1.0;\n" +
            "     kernel[1]=4.0;\n" +
            "     kernel[2]=6.0;\n" +
            "     kernel[3]=4.0;\n" +
            "     kernel[4]=1.0;\n" +
            "     for(int i=-2;i<=2;i++) {\n" +
            "         diffH=float(i)*deltaH;\n" +
            "         for(int j=-2; j<=2; j++){\n" +
            "             diffV=float(j)*deltaV;\n" +
            "{SHADER_PART_PLACER2}" +
            "             texel += kernel[i+2] * kernel[j+2] * texture2D(inputImageTexture,  vec2(coordX, coordY)).rgb; \n" +
            "          }\n" +
            "     } \n" +
            " texel=texel*C;\n" +
            " return texel;\n" +
            "}\n";

}

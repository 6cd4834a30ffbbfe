/*
 * Draws a textured quad in clip space with a program built from the vertex shader and a fragment
 * template. buildProgram fills the template's head and body placeholders from BLEND_HEAD,
 * BLEND_BODY and each ImageFrame's code. draw builds the program on first use if needed, sets a
 * matrix from the inherited position, scale and rotation, and calls bindTextures to bind unit 0,
 * extraTextures and every uniform. Callers edit the uniforms and extraTextures maps between draws.
 */
package app.gpuimage;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import app.frame.ImageFrame;
import app.shader.BlendParameters;
import app.shader2.ShaderSources;

/**
 * An OverlayItem drawn as a quad by its own GLSL program. buildProgram splices the blend masks'
 * helper and body code into getShaderSource() and keeps the text in programSource; texture 0 is
 * the first photo, texture 7 the second (extraTextures maps a texture unit to a texture).
 */
public class GlOverlay extends OverlayItem {
    /** What every mask in app.shader reads besides texel and textureCoordinate. */
    public static final String BLEND_HEAD = " uniform float ptX;\n uniform float ptY;\n uniform float blurV;\n uniform vec2 desOffset;\n vec3 srcTexel;\n vec3 desTexel;\n"
            + " float distance(float x, float y, float a, float b, float c){\n return abs(a*x+b*y+c)/sqrt(a*a+b*b);}\n";
    /**
     * BLEND_HEAD's distance gives the gap from point (x,y) to the line ax+by+c=0. The body exposes
     * the coordinate as s and t, copies texel to srcTexel, and samples the second photo from unit
     * 7, shifted by desOffset.
     */
    public static final String BLEND_BODY = " float s=textureCoordinate.s;\n float t=textureCoordinate.t;\n srcTexel=texel;\n"
            + " desTexel=texture2D(inputImageTexture7, textureCoordinate + desOffset).rgb;\n";
    /**
     * Eight floats (32 bytes) in native order: four x,y corners covering clip space from -1 to 1,
     * drawn as a triangle strip.
     */
    public static final FloatBuffer QUAD = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();

    static {
        // position(0) makes glVertexAttribPointer read from the first corner.
        QUAD.put(new float[]{-1, -1, 1, -1, -1, 1, 1, 1}).position(0);
    }

    public int program;
    public String programSource;
    public boolean blendEnabled = true;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Map<Integer, Integer> extraTextures = new HashMap<>();
    /** Float uniforms by name, one or two values each. */
    public Map<String, float[]> uniforms = new HashMap<>();

    public GlOverlay(String path, int width, int height, int scaleType) {
        this(path, 0, width, height, -1, scaleType);
    }

    public GlOverlay(String path, int rotation, int width, int height, int index, int scaleType) {
        super(path, width, height, index, scaleType);
        this.rotation = rotation;
        // Defaults are unit sizes, full alpha, and the point (ptX, ptY) at the texture centre.
        uniforms.put("fW", new float[]{1.0f});
        uniforms.put("fH", new float[]{1.0f});
        uniforms.put("alpha", new float[]{1.0f});
        uniforms.put("ptX", new float[]{0.5f});
        uniforms.put("ptY", new float[]{0.5f});
    }

    public String getShaderSource() {
        return ShaderSources.fragmentShader;
    }

    public void buildProgram(ImageFrame... frames) {
        StringBuilder head = new StringBuilder(BLEND_HEAD);
        StringBuilder body = new StringBuilder(BLEND_BODY);
        for (ImageFrame frame : frames) {
            if (frame.getHelperCode() != null) {
                head.append(frame.getHelperCode());
            }
            if (frame.getShaderCode() != null) {
                body.append(frame.getShaderCode());
            }
            // Each BlendParameters frame overwrites blurV, so the last one wins.
            if (frame instanceof BlendParameters) {
                uniforms.put("blurV", new float[]{((BlendParameters) frame).getBlurValue()});
            }
        }
        // With no frames, the placeholders receive only BLEND_HEAD and BLEND_BODY.
        programSource = getShaderSource().replace(ShaderSources.headPlaceholder, head).replace(ShaderSources.bodyPlaceholder, body);
        // 0 means no program has been built yet; otherwise the old one is deleted before its
        // replacement is made.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, ShaderSources.vertexShader));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, programSource));
        GLES20.glLinkProgram(program);
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Binds the textures and sets the uniforms; subclasses with other uniforms override it. */
    public void bindTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        for (Map.Entry<Integer, Integer> entry : extraTextures.entrySet()) {
            // The key is both the texture unit and the sampler's suffix: key 7 binds GL_TEXTURE7
            // and sets inputImageTexture7 to 7.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + entry.getKey());
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, entry.getValue());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture" + entry.getKey()), entry.getKey());
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        for (Map.Entry<String, float[]> entry : uniforms.entrySet()) {
            int location = GLES20.glGetUniformLocation(program, entry.getKey());
            // A one-value array goes to glUniform1f, and a longer one sends its first two values
            // through glUniform2f, as desOffset needs. A name the program lacks gives location -1,
            // which GL ignores.
            if (entry.getValue().length == 1) {
                GLES20.glUniform1f(location, entry.getValue()[0]);
            } else {
                GLES20.glUniform2f(location, entry.getValue()[0], entry.getValue()[1]);
            }
        }
    }

    @Override
    public void draw() {
        // programSource stays null until buildProgram runs, so a first draw with no earlier build
        // uses no frames.
        if (programSource == null) {
            buildProgram();
        }
        GLES20.glUseProgram(program);
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // Turns pixel offsets from the centre into clip units: in a 1000-pixel-wide view, centerX
        // 250 moves the quad by 0.5, a quarter of the width. y is negated. This step is skipped
        // while the view has no size.
        if (viewWidth > 0 && viewHeight > 0) {
            Matrix.translateM(matrix, 0, 2.0f * centerX / viewWidth, -2.0f * centerY / viewHeight, 0.0f);
        }
        Matrix.rotateM(matrix, 0, -rotation, 0.0f, 0.0f, 1.0f);
        // Scaling is applied to the quad before rotation and translation; a negative factor
        // mirrors it.
        Matrix.scaleM(matrix, 0, fitScaleX * userScaleX * (flipHorizontal ? -1 : 1), fitScaleY * userScaleY * (flipVertical ? -1 : 1), 1.0f);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, matrix, 0);
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        if (blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        bindTextures();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}

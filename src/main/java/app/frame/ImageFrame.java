/*
 * Supplies GLSL fragments for GlOverlay.buildProgram; getShaderCode defaults to null, which adds
 * no body code.
 */
package app.frame;

/**
 * One blend mask of the photo blender: the GLSL that GlOverlay splices into its blend program
 * (helper code and body), with the mask's kind and argument names.
 */
public interface ImageFrame {
    int getKind();

    String getHelperCode();

    default String getShaderCode() {
        return null;
    }

    String[] getArgNames();
}

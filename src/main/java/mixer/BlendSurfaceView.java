/*
 * Keeps a sampling offset for each photo and the mask point, in fractions of the view, changed by
 * drags and sent to the renderer as uniforms on every frame. drawFrame loads missing textures
 * once, rebinds the texture units when frameLoaded is cleared, then clears and draws the
 * background and the blend. Only the first and last photos' offsets reach the shader.
 */
package mixer;

import android.content.Context;
import android.opengl.GLES20;

import app.gpuimage.OverlayItem;
import app.host.ActivityHost;
import gl.blend.FilterRenderView;
import gl.touch.TouchHandler.TouchPoint;
import gl.touch.TouchHandler.TouchPointer;

/**
 * The photo blender's GL view: filters 0 and 1 are the two photos, drawn once through the
 * renderer's blend program (texture units 0 and 7). A drag moves photo 1, photo 2 or the mask's
 * centre, as setMovingId(0, 1, 2) chose.
 */
public class BlendSurfaceView extends FilterRenderView {
    public int movingId;
    public float[] offsetX;
    public float[] offsetY;
    public float pointX = 0.5f;
    public float pointY = 0.5f;
    /** Cleared when a photo has no texture yet. */
    public boolean textureLoaded;
    /** Cleared when the photos change order: the next frame binds them to the units again. */
    public boolean frameLoaded;

    public BlendSurfaceView(Context context, ActivityHost host, int photoCount) {
        super(context, host);
        offsetX = new float[photoCount];
        offsetY = new float[photoCount];
    }

    public void setMovingId(int id) {
        movingId = id;
    }

    @Override
    public void applyFilter(OverlayItem filter, TouchPointer pointer, TouchPoint point) {
        // With a zero size the division below would give infinity.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Pixels become fractions of the view: a 54 px drag on a 1080 px wide view is 0.05.
        float dx = pointer.dx / width;
        float dy = pointer.dy / height;
        // An id past the last photo moves the mask point; with two photos, id 2 does.
        if (movingId < offsetX.length) {
            // The photo follows the finger, so its sampling moves the other way.
            offsetX[movingId] -= dx;
            offsetY[movingId] -= dy;
        } else {
            pointX += dx;
            pointY += dy;
        }
        requestRender();
    }

    @Override
    public void drawFrame() {
        if (!textureLoaded) {
            for (OverlayItem filter : filters) {
                if (filter.bitmap == null) {
                    filter.loadImage(screenWidth, screenHeight);
                }
            }
            // Set after one pass whatever each load gave, so loading is not tried again until the
            // flag is cleared.
            textureLoaded = true;
        }
        if (!frameLoaded) {
            renderer.extraTextures.clear();
            renderer.extraTextures.put(0, filters.get(0).textureId);
            // Unit 7 gets the last filter, which is filter 1 when there are two.
            renderer.extraTextures.put(7, filters.get(filters.size() - 1).textureId);
            frameLoaded = true;
        }
        renderer.uniforms.put("ptX", new float[]{pointX});
        renderer.uniforms.put("ptY", new float[]{pointY});
        renderer.uniforms.put("sX", new float[]{offsetX[0]});
        renderer.uniforms.put("sY", new float[]{offsetY[0]});
        // The last photo's offset goes as one two-float value, while the first's goes as two
        // separate floats.
        renderer.uniforms.put("desOffset", new float[]{offsetX[offsetX.length - 1], offsetY[offsetY.length - 1]});
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) width, (int) height);
        background.draw();
        renderer.draw();
    }
}

/*
 * Hosts an OpenGL ES 2.0 surface that is its own renderer and drives subclasses through three
 * hooks: onSurfaceCreated calls onInit, onSurfaceChanged calls updateFilterSizes once the
 * surface's aspect ratio matches whRatio, and onDrawFrame calls drawFrame and then captureFrame.
 * The flags initialized, ratioMatched and ready gate these steps, so nothing is drawn until the
 * size has been accepted and one frame has been spent fitting the render to its container.
 * setOperation hands image frames to the GL thread, and a set captureRequested turns the next
 * drawn frame into a bitmap for saving.
 */
package gl.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import blender.BlenderListener;
import app.frame.ImageFrame;
import app.gpuimage.GlOverlay;
import app.host.ActivityHost;
import app.photosave.PhotoSaveTask;

import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Expected width-to-height ratio of the surface, 1.0 until setWhRatio changes it.
     */
    public float whRatio = 1.0f;
    public float width;
    public float height;
    public GlOverlay renderer;
    public ActivityHost activity;
    public boolean ready;
    public boolean ratioMatched;
    public boolean initialized;
    public boolean captureRequested;
    public String operationLog;


    public GlRenderView(Context context, ActivityHost activityHost) {
        super(context);
        activity = activityHost;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Reset for every new surface so the next onDrawFrame runs the container fitting step
        // again before drawing.
        initialized = false;

        int[] value = new int[1];
        GLES20.glGetIntegerv(34930, value, 0);
        int v1 = value[0];

        GLES20.glGetIntegerv(3379, value, 0);
        int v2 = value[0];

        onInit();
    }

    /**
     * Empty hooks here; a subclass such as FilterRenderView overrides onInit, updateFilterSizes
     * and drawFrame to set up, lay out and draw its items.
     */
    public void onInit() {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int viewWidth, int viewHeight) {

        float whRatioGiven = this.whRatio;

        // Once a match is found it is latched, so later size changes are accepted without checking
        // again; for example, whRatio 0.75 with a 720x960 surface gives 0.75 and matches, while
        // 720x1280 gives 0.5625, so the size is ignored and ready stays false.
        if (!ratioMatched) {
            float whRatioActual = (float) viewWidth / (float) viewHeight;
            this.ratioMatched = Math.abs(whRatioGiven - whRatioActual) < 0.01;
        }

        if (this.ratioMatched) {
            width = viewWidth;
            height = viewHeight;
            updateFilterSizes();
            ready = true;

            GLES20.glViewport(0, 0, (int) width, (int) height);
            requestRender();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        try {
            // The first frame after a surface is created only fits the render to its container;
            // drawing starts on a later frame, and only after onSurfaceChanged has set ready.
            if (!initialized) {

                ((PhotoBlenderActivity) activity).fitRenderToContainer();
                initialized = true;

            } else if (ready) {
                drawFrame();
                captureFrame();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOperation(ImageFrame... frames) {

        // operationLog starts with a space and adds each non-null frame's simple class name
        // followed by "||"; queueEvent then runs the task on the GL thread, where buildProgram has
        // a current context.
        operationLog = " ";
        if (frames != null) {
            for (ImageFrame f : frames) {
                if (f != null) {
                    operationLog += f.getClass().getSimpleName() + "||";
                }
            }
        }
        queueEvent(new OperationTask(frames));
    }

    public void captureFrame() {

        // Runs on the GL thread right after drawFrame, so glReadPixels reads the frame that was
        // just drawn.
        if (captureRequested) {

            int left = 0;
            int bottom = 0;
            int width = (int) this.width;
            int height = (int) this.height;
            final int pixelCount = width * height;
            int pixels[] = new int[pixelCount];
            int pixelsTmpBuffer[] = new int[pixelCount];
            Bitmap bitmap = null;
            int r, g, b;

            IntBuffer intBuffer = IntBuffer.wrap(pixels);
            ((Buffer) intBuffer).position(0);

            try {

                GLES20.glReadPixels(left, bottom, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);

                // Swap the red and blue channels and flip the rows vertically
                for (int row = 0; row < height; row++) {

                    for (int column = 0; column < width; column++) {

                        int pix = pixels[row * width + column];
                        // For example, a read value 0xFF332211 gives b 0x33, r 0x11 and g
                        // 0xFF002200 (alpha and green stay in place), packed as 0xFF112233 for
                        // ARGB_8888; row 0, the bottom row in GL, lands in the last bitmap row.
                        b = (pix >> 16) & 0xFF;
                        r = pix & 0xFF;
                        g = (pix & 0xFF00FF00);
                        pixelsTmpBuffer[(height - row - 1) * width + column] = r << 16 | g | b;
                    }
                }

                bitmap = Bitmap.createBitmap(pixelsTmpBuffer, width, height, Bitmap.Config.ARGB_8888);

            } catch (GLException e) {
            }

            // Cleared before the save starts, so one request saves exactly one frame.
            captureRequested = false;
            PhotoBlenderActivity blenderActivity = (PhotoBlenderActivity) activity;
            PhotoSaveTask saveTask = new PhotoSaveTask(blenderActivity);
            saveTask.listener = new BlenderListener(blenderActivity);
            saveTask.execute(new Bitmap[]{bitmap});
        }
    }

    public void updateFilterSizes() {
    }

    public void drawFrame() {
    }

    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
    }

    /**
     * Carries frames to the GL thread; if renderer or the frames are null it does nothing and no
     * redraw is requested.
     */
    public class OperationTask implements Runnable {

        public ImageFrame[] operations;

        public OperationTask(ImageFrame[] aInputFilters) {
            this.operations = aInputFilters;
        }

        @Override
        public void run() {
            GlOverlay overlay = GlRenderView.this.renderer;
            if (overlay != null) {
                ImageFrame[] frames = this.operations;
                if (frames != null) {
                    overlay.buildProgram(frames);
                    // Asks for a redraw so the newly built program shows up on screen.
                    GlRenderView.this.requestRender();
                }
            }
        }
    }
}

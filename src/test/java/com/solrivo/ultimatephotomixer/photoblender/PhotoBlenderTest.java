/*
 * Tests the photo blender screen, from the gallery pick through the render view to the saved
 * result handed to the editor. No GL thread runs here, so the tests call the BlendSurfaceView
 * renderer callbacks by hand, with a 100×100 surface. Touch coordinates are therefore fractions of
 * 100. Both test photos sit in the "Camera" bucket.
 */
package com.solrivo.ultimatephotomixer.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.shader.RingBlend;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

import mixer.BlendSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoBlenderTest {
    private String first;
    private String second;

    @Before
    public void photos() throws Exception {
        // The shared provider is emptied before adding photos, since its rows are static.
        CustomGalleryTest.resetMedia();
        first = CustomGalleryTest.putPhoto("Camera", "one.jpg", 0xFFFF0000);
        second = CustomGalleryTest.putPhoto("Camera", "two.jpg", 0xFF0000FF);
    }

    /**
     * Skips the gallery and hands the paths to the blender directly, in the given order.
     */
    private static PhotoBlenderActivity open(String... paths) {
        Intent intent = new Intent().putStringArrayListExtra("EXTRA_FILE_INPUTED_BLENDER", new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(PhotoBlenderActivity.class, intent).setup().get();
    }

    /** What the GL thread does once the surface exists: init, size, the first (fitting) frame. */
    private static BlendSurfaceView surfaceReady(PhotoBlenderActivity blender) {
        BlendSurfaceView view = (BlendSurfaceView) blender.renderView;
        view.onSurfaceCreated(null, null);
        // A 100-pixel square, so a 10-pixel drag is a tenth of the view.
        view.onSurfaceChanged(null, 100, 100);
        view.onDrawFrame(null);
        return view;
    }

    private static void touch(BlendSurfaceView view, int action, float x, float y) {
        // Both times are the current uptime, and meta state is 0.
        view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void launcherPicksTwoPhotosBlendsWithTheTappedMaskAndSavesIntoTheEditor() throws Exception {
        // Grid positions 0 and 1 are picked in that order, so the blender receives one.jpg and
        // then two.jpg.
        Intent blend = CustomGalleryTest.pickFromLauncher(R.id.btn_photo_blender, PhotoBlenderActivity.class, 0, 1);
        assertEquals(Arrays.asList(first, second), blend.getStringArrayListExtra("EXTRA_FILE_INPUTED_BLENDER"));
        PhotoBlenderActivity blender = Robolectric.buildActivity(PhotoBlenderActivity.class, blend).setup().get();
        BlendSurfaceView view = surfaceReady(blender);
        assertEquals(first, view.filters.get(0).path);
        assertEquals(second, view.filters.get(1).path);

        // Mask 26 is the ring; its code goes into the blend program on the GL thread.
        RecyclerView thumbnails = blender.findViewById(R.id.blend_recycler);
        // Grid positions are 0-based, so position 25 is mask 26.
        CustomGalleryTest.tap(thumbnails.getAdapter(), 25);
        // The shader source is set on another thread, so this polls up to 200 × 10 ms with no
        // looper work.
        for (int i = 0; i < 200 && (view.renderer.programSource == null || !view.renderer.programSource.contains("ring")); i++) {
            Thread.sleep(10);
        }
        assertTrue(view.renderer.programSource.contains(new RingBlend().getShaderCode()));
        assertTrue(blender.currentBlender instanceof RingBlend);

        // Drains the intents started earlier, so the next one found is the one started by the
        // save.
        while (shadowOf(blender).getNextStartedActivity() != null) {
            // only what save starts is left
        }
        blender.findViewById(R.id.btn_save).performClick();
        // With no GL thread running, a frame after the save click is drawn here by hand.
        view.onDrawFrame(null);
        Intent editor = null;
        // Polls up to 200 rounds, idling the main looper each time, for the activity the save
        // starts.
        for (int i = 0; i < 200 && editor == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            editor = shadowOf(blender).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Main_Blend_Activity.class.getName(), editor.getComponent().getClassName());
        File saved = new File(editor.getStringExtra("EXTRA_FINAL_IMAGE_PATH"));
        assertTrue(saved.length() > 0);

        Main_Blend_Activity decorate = Robolectric.buildActivity(Main_Blend_Activity.class, editor).setup().get();
        assertNotNull(((ImageView) decorate.findViewById(R.id.ivFrame)).getDrawable());
        // The width 100 matches the surface width given in surfaceReady.
        assertEquals(100, decorate.currentBitmap.getWidth());
    }

    @Test
    public void aDragMovesThePhotoOrTheMaskThatTheRadiosChose() {
        PhotoBlenderActivity blender = open(first, second);
        BlendSurfaceView view = surfaceReady(blender);

        // blend_move2 makes drags move the second photo. Moving from x 50 to 60 is 10/100, which
        // gives offsetX[1] = -0.1.
        blender.findViewById(R.id.blend_move2).performClick();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 60, 50);
        touch(view, MotionEvent.ACTION_UP, 60, 50);
        assertEquals(-0.1f, view.offsetX[1], 1e-4);
        // The first photo and the mask point stay where they were.
        assertEquals(0f, view.offsetX[0], 0f);
        assertEquals(0.5f, view.pointX, 0f);

        // blend_move3 makes drags move the mask point instead. A drag to y 70 of 100 sets pointY
        // to 0.7.
        blender.findViewById(R.id.blend_move3).performClick();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 70);
        assertEquals(0.7f, view.pointY, 1e-4);
        // The second photo's offset from the earlier drag is kept.
        assertEquals(-0.1f, view.offsetX[1], 1e-4);
    }

    @Test
    public void swapPutsTheSecondPhotoFirstAndRebindsBothTextures() {
        PhotoBlenderActivity blender = open(first, second);
        BlendSurfaceView view = surfaceReady(blender);
        // Both flags are set first, so the test can see that the swap clears them.
        view.textureLoaded = true;
        view.frameLoaded = true;
        blender.findViewById(R.id.btn_swap_blender).performClick();
        assertEquals(second, view.filters.get(0).path);
        assertEquals(first, view.filters.get(1).path);
        // Both flags end up other than true, which is how the tests check that both textures are
        // loaded again.
        assertNotEquals(true, view.frameLoaded);
        assertNotEquals(true, view.textureLoaded);
    }
}

/*
 * Tests the face changer editor from the launcher pick through the crop mask, the warp presets,
 * liquify strokes, the boomerang GIF and the save. `photo` writes a two-colour JPEG to DCIM/Camera
 * and adds it to the fake media rows before each test. `open` builds `PhotoEditorActivity` on that
 * path. The tests move between modes with `click`, which idles the main looper after each click,
 * and then read pixels from the crop view or from the liquifier's display bitmap. `stroke` turns
 * picture coordinates into view coordinates so that touches land on chosen pixels. `frames` parses
 * the written GIF to count its images.
 */
package com.solrivo.ultimatephotomixer.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.warp.ActionMenuFragment;
import app.warp.WarpPresetFragment;

import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Photo_Preview_Face_Changer;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;

import liquify.LiquifyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceChangerTest.DecodingMedia.class)
public class FaceChangerTest {
    /** MediaStore's getBitmap as the platform has it (Robolectric's own returns a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * The bitmap is decoded from the resolver's stream, so the editor gets the real 240 x 160
         * photo that the test wrote.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static final int LEFT = Color.rgb(220, 30, 30);
    private static final int RIGHT = Color.rgb(30, 30, 220);
    /**
     * Path of the photo written in `photo`; it is passed to the editor and compared against the
     * decoded output.
     */
    private String photo;
    private PhotoEditorActivity editor;

    @Before
    public void photo() throws Exception {
        CustomGalleryTest.resetMedia();
        // The photo is placed under DCIM/Camera and recorded in the media rows, so the launcher's
        // gallery lists it at position 0.
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RIGHT);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 160; y++) {
                bitmap.setPixel(x, y, LEFT);
            }
        }
        File file = new File(dir, "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100 still changes pixel values slightly, which is why colours are
            // compared with `near`.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        photo = file.getPath();
        CustomGalleryTest.Media.rows.add(new Object[]{photo, "Camera", 0, "0"});
    }

    private PhotoEditorActivity open() {
        // The photo path is passed in the intent, and the looper is idled so the image has loaded
        // before the test reads it.
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent().putExtra("EXTRA_IMAGE_PATH", photo)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown() {
        return editor.cropImageView.getImageBitmap();
    }

    private static boolean near(int a, int b) {
        // Only red and blue are compared, each within 39; that is enough to tell `LEFT` (220, 30,
        // 30) from `RIGHT` (30, 30, 220).
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /** A one-finger stroke over the liquify view, in the picture's pixels. */
    private void stroke(float fromX, float fromY, float toX, float toY) {
        LiquifyView view = editor.liquifyView;
        RectF rect = view.imageRect;
        // The scale is the on-screen width of the image divided by its width in pixels; for
        // example, with a 480-wide rect and a 240-wide bitmap, picture x = 110 maps to rect.left +
        // 220.
        float scale = rect.width() / editor.liquifier.displayBitmap.getWidth();
        long now = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, rect.left + fromX * scale, rect.top + fromY * scale, 0);
        // A single move event carries the start point as history and the end point as its current
        // position, so the liquify view sees the whole segment in one event.
        move.addBatch(now + 10, rect.left + toX * scale, rect.top + toY * scale, 1, 1, 0);
        view.dispatchTouchEvent(move);
    }

    private void pickTool(int position) {
        // The tools live in the recycler view of `strengthFragment`, so a tool is picked by
        // tapping its position there.
        RecyclerView tools = ((ActionMenuFragment) editor.strengthFragment).recyclerView;
        CustomGalleryTest.tapIn(tools, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePickedPhotoOpensAndTheFirstPanelLeadsToTheMaskOrThePixelMove() throws Exception {
        Intent start = CustomGalleryTest.pickFromLauncher(R.id.btn_face_changer, PhotoEditorActivity.class, 0);
        assertEquals(photo, start.getStringExtra("EXTRA_IMAGE_PATH"));

        editor = Robolectric.buildActivity(PhotoEditorActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor opens in mode 1 and shows the full 240-pixel-wide photo.
        assertEquals(1, editor.currentMode);
        assertEquals(240, shown().getWidth());
        click(R.id.btn_mask);
        assertEquals(2, editor.currentMode);
        assertTrue(editor.cropImageView.cropEnabled);
        click(R.id.btn_cancel);
        assertEquals(1, editor.currentMode);
        click(R.id.btn_warp);
        assertEquals(5, editor.currentMode);
        assertTrue(editor.photoContainer.getChildAt(0) instanceof LiquifyView);
    }

    @Test
    public void aPresetWarpsInsideTheCropAndNotOutside() throws Exception {
        open();
        click(R.id.btn_mask);
        click(R.id.btn_done);
        assertEquals(3, editor.currentMode);
        RectF crop = editor.cropRect;
        // The default mask covers the middle half of the photo on each axis: 240 / 4 = 60 to 180
        // across and 160 / 4 = 40 to 120 down.
        assertEquals(new RectF(60, 40, 180, 120), crop);
        CustomGalleryTest.tapIn(((WarpPresetFragment) editor.warpFragment).recyclerView, 18); // round: a swirl
        Bitmap warped = shown();
        Bitmap original = BitmapFactory.decodeFile(photo);
        int inside = 0;
        // The photo is sampled every 4 pixels: no sampled point outside the crop may change, and
        // more than 10 inside must change.
        for (int y = 0; y < 160; y += 4) {
            for (int x = 0; x < 240; x += 4) {
                boolean changed = !near(warped.getPixel(x, y), original.getPixel(x, y));
                if (!crop.contains(x, y)) {
                    assertFalse(x + "," + y, changed);
                } else if (changed) {
                    inside++;
                }
            }
        }
        assertTrue(inside > 10);
    }

    @Test
    public void aPushStrokeMovesPixelsAlongItAndUndoBringsThemBack() throws Exception {
        open();
        click(R.id.btn_warp);
        assertTrue(editor.liquifyView.getWidth() > 0);
        // The push runs along row 80 from x = 110 to 130, across the colour border at x = 120, so
        // `LEFT` is dragged into x = 125.
        stroke(110, 80, 130, 80);
        assertTrue(near(LEFT, editor.liquifier.displayBitmap.getPixel(125, 80)));
        // At row 20, far from the stroke, x = 125 must stay `RIGHT`.
        assertTrue(near(RIGHT, editor.liquifier.displayBitmap.getPixel(125, 20)));
        // Tool 5 switches the liquifier to mode 6, where repeated strokes bring back the original
        // pixels.
        pickTool(5); // undo
        assertEquals(6, editor.liquifier.mode);
        for (int i = 0; i < 20; i++) {
            // Twenty short vertical strokes over the point bring the pixel back towards the
            // original, and the test expects it to reach `RIGHT`.
            stroke(125, 77, 125, 82);
        }
        assertTrue(near(RIGHT, editor.liquifier.displayBitmap.getPixel(125, 80)));
    }

    @Test
    public void backWalksTheModesAndReshapeSetsTheBrush() throws Exception {
        open();
        click(R.id.btn_warp);
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, editor.currentMode);
        click(R.id.btn_photoeditor);
        assertEquals(6, editor.currentMode);
        click(R.id.brush_size_3);
        // The third brush size gives 60 and returns the editor to mode 5; the size goes back to 40
        // after the later back presses.
        assertEquals(60, editor.liquifier.brushSize);
        assertEquals(5, editor.currentMode);
        editor.onBackPressed();
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.currentMode);
        // After two back presses the crop view is the container's first child again instead of the
        // liquify view.
        assertEquals(editor.cropImageView, editor.photoContainer.getChildAt(0));
        assertEquals(40, editor.liquifier.brushSize);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aBoomerangGifHoldsTheWarpForthAndBackAndOpensThePreview() throws Exception {
        open();
        click(R.id.btn_warp);
        stroke(110, 80, 130, 80);
        editor.onBackPressed();
        click(R.id.btn_gif);
        assertEquals(7, editor.currentMode);
        click(R.id.btn_loop);
        assertEquals(1, editor.state);
        click(R.id.btn_create);
        Intent[] preview = new Intent[1];
        // The assignment inside the condition keeps the first started intent found, so later polls
        // do not overwrite it with null.
        CustomGalleryTest.waitFor(() -> preview[0] != null || (preview[0] = shadowOf(editor).getNextStartedActivity()) != null);
        String path = preview[0].getStringExtra("EXTRA_FINAL_IMAGE_PATH");
        assertTrue(path.endsWith(".gif"));
        // The test expects 4 + 1 + 3 = 8 images in the boomerang GIF.
        assertEquals(4 + 1 + 3, frames(new File(path)));
        // `BitmapFactory` decodes only the first image, and that image must not show the warp.
        assertFalse(near(LEFT, BitmapFactory.decodeFile(path).getPixel(125, 80))); // frame 0 is the unwarped photo
    }

    @Test
    public void aGifThatCantBeWrittenIsNeitherRecordedNorOpened() throws Exception {
        File temp = new File(app.util2.MediaStoreUtils.getPhotoDirectory() + "temp.gif");
        temp.delete();
        // A directory is created at the GIF's output path, so writing the GIF fails.
        assertTrue(temp.mkdirs()); // a folder where the gif is written: it can't be opened
        open();
        click(R.id.btn_gif);
        int rows = CustomGalleryTest.Media.rows.size();
        click(R.id.btn_create);
        // The test waits until the progress dialog has closed, then checks that no media row was
        // added and no preview was opened.
        CustomGalleryTest.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rows, CustomGalleryTest.Media.rows.size());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        temp.delete();
    }

    /** Walks a GIF's blocks and counts its images. */
    private static int frames(File gif) throws Exception {
        // The GIF header is read: the "GIF89a" signature, 4 bytes of screen width and height, the
        // packed flags byte, then background index and aspect ratio.
        try (DataInputStream in = new DataInputStream(new FileInputStream(gif))) {
            byte[] header = new byte[6];
            in.readFully(header);
            assertEquals("GIF89a", new String(header, "US-ASCII"));
            in.skipBytes(4);
            int packed = in.readUnsignedByte();
            in.skipBytes(2);
            if ((packed & 0x80) != 0) {
                // If the global colour table flag is set, the table is 3 * 2^(N + 1) bytes long,
                // where N is the low 3 bits; for example, N = 7 gives 3 << 8 = 768 bytes.
                in.skipBytes(3 << ((packed & 7) + 1));
            }
            int images = 0;
            while (true) {
                int block = in.readUnsignedByte();
                // 0x3B is the GIF trailer, so the count is complete.
                if (block == 0x3B) {
                    return images;
                }
                if (block == 0x21) {
                    // An extension block (0x21) has a label byte, followed by sub-blocks that are
                    // skipped below.
                    in.readUnsignedByte();
                } else {
                    assertEquals(0x2C, block);
                    images++;
                    // An image descriptor (0x2C) has 8 bytes of position and size, then a flags
                    // byte whose local colour table bit must be clear, then the LZW code size.
                    in.skipBytes(8);
                    assertEquals(0, in.readUnsignedByte() & 0x80);
                    in.readUnsignedByte(); // LZW code size
                }
                // Data sub-blocks are skipped by their length bytes until a zero-length block ends
                // them.
                for (int size = in.readUnsignedByte(); size > 0; size = in.readUnsignedByte()) {
                    in.skipBytes(size);
                }
            }
        }
    }

    @Test
    public void saveWritesThePhotoAndThePreviewDeletesIt() throws Exception {
        open();
        click(R.id.btn_warp);
        stroke(110, 80, 130, 80);
        click(R.id.btn_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent[] preview = new Intent[1];
        CustomGalleryTest.waitFor(() -> preview[0] != null || (preview[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(Activity_Photo_Preview_Face_Changer.class.getName(), preview[0].getComponent().getClassName());
        File saved = new File(preview[0].getStringExtra("EXTRA_FINAL_IMAGE_PATH"));
        // The saved file must be in `blendMePath`, and the warp must be in it, with `LEFT` at
        // (125, 80).
        assertEquals(SharedState.blendMePath, saved.getParent()); // My Creation lists it
        assertTrue(near(LEFT, BitmapFactory.decodeFile(saved.getPath()).getPixel(125, 80)));

        Activity_Photo_Preview_Face_Changer screen = Robolectric.buildActivity(Activity_Photo_Preview_Face_Changer.class, preview[0]).setup().get();
        screen.findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(screen.isFinishing());
    }
}

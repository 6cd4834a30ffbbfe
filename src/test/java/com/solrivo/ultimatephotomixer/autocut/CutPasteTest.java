/*
 * Exercises the cut-paste editor under Robolectric. Before each test the gallery media is reset
 * and a 100 x 120 cut-out is placed in SharedState.firstBitmap: a red left half and a blue right
 * half inside a 10-pixel transparent margin. The activity is then built and the main looper idled.
 * Tests read the static image views and current bitmap the activity exposes, tap recycler rows
 * after forcing a layout, and let timed work run through idleFor. The last tests save the composed
 * picture under SharedState.autoCutPath and follow it into the preview screen, which can delete it
 * again.
 */
package com.solrivo.ultimatephotomixer.autocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.Cut_Paste_Activity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Preview_Blend_Auto_Cut;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.sticker.StickerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The cut-paste editor: the cut-out over a background, flip, overlay, stickers, save and preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPasteTest {
    /**
     * Two clearly different colours, so a flip shows as the same pixel turning from red to blue.
     */
    private static final int RED = Color.rgb(200, 60, 60);
    private static final int BLUE = Color.rgb(60, 60, 200);
    /**
     * Rebuilt before each test; the activity's image views and bitmap are static, so they belong
     * to the editor built most recently.
     */
    private Cut_Paste_Activity editor;

    @Before
    public void open() {
        CustomGalleryTest.resetMedia();
        // The cut-out: a red left half and a blue right half inside a transparent margin.
        Bitmap cut = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        // Content spans x 10..89 and y 10..109, 80 x 100 pixels, with column 50 where red turns to
        // blue.
        for (int y = 10; y < 110; y++) {
            for (int x = 10; x < 90; x++) {
                cut.setPixel(x, y, x < 50 ? RED : BLUE);
            }
        }
        SharedState.firstBitmap = cut;
        editor = Robolectric.buildActivity(Cut_Paste_Activity.class).setup().get();
        // Runs work the activity posted during setup, so the cut-out is shown before a test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null when the view shows anything but a bitmap drawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private void idleFor(long millis) throws InterruptedException {
        // Advances the main looper in 50 ms steps up to the given time, sleeping 5 ms of real time
        // each step so work on other threads can deliver; 1500 gives 30 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Taps the list's row as laid out. */
    private static void tapRow(RecyclerView list, int position, int childId) {
        // Without a measure and layout the list has no rows, and findViewHolderForAdapterPosition
        // would return null; the tapped position must fall within what fits in 2000 x 200.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        // A childId of 0 taps the row itself; any other id taps that child inside the row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    @Test
    public void theCutOutStandsOverTheChosenBackground() throws Exception {
        Bitmap shown = bitmapOf(Cut_Paste_Activity.mainImageView);
        // Column 2 of the shown bitmap is red, so the transparent margin was cropped away, and the
        // shape is 80 / 100 within 0.02, matching the content area.
        assertEquals(RED, shown.getPixel(2, shown.getHeight() / 2));
        assertEquals(80f / 100, (float) shown.getWidth() / shown.getHeight(), 0.02f);
        Bitmap edge = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888); // content from the corner to (4, 6)
        edge.setPixel(0, 0, RED);
        edge.setPixel(4, 6, RED);
        Bitmap box = editor.cropToContent(edge);
        // Content from (0, 0) to (4, 6) inclusive gives 4 - 0 + 1 = 5 wide and 6 - 0 + 1 = 7 high,
        // with no padding added.
        assertEquals(5, box.getWidth());
        assertEquals(7, box.getHeight());
        Drawable before = Cut_Paste_Activity.backgroundImageView.getDrawable();
        // Choosing row 3's image replaces the background later, so the loop polls up to 100 times
        // until the drawable object differs from the one before.
        tapRow(editor.findViewById(R.id.rvControl), 3, R.id.imageView);
        for (int i = 0; i < 100 && Cut_Paste_Activity.backgroundImageView.getDrawable() == before; i++) {
            idleFor(50);
        }
        assertNotEquals(before, Cut_Paste_Activity.backgroundImageView.getDrawable());
    }

    @Test
    public void flipAnOverlayAndAStickerChangeThePicture() throws Exception {
        // The flip mirrors the cut-out, so the blue half now shows at column 2; the second click
        // restores it for the overlay check.
        editor.findViewById(R.id.flip_button).performClick();
        Bitmap flipped = bitmapOf(Cut_Paste_Activity.mainImageView);
        assertEquals(BLUE, flipped.getPixel(2, flipped.getHeight() / 2));
        editor.findViewById(R.id.flip_button).performClick();

        // The colour panel opens first; the pixel is read from currentBitmap before the overlay so
        // it can be compared after 1.5 s of looper time.
        editor.findViewById(R.id.color_button).performClick();
        int before = Cut_Paste_Activity.currentBitmap.getPixel(2, Cut_Paste_Activity.currentBitmap.getHeight() / 2);
        editor.findViewById(R.id.overlay3).performClick();
        idleFor(1500);
        Bitmap overlaid = bitmapOf(Cut_Paste_Activity.mainImageView);
        assertNotEquals(before, overlaid.getPixel(2, overlaid.getHeight() / 2));

        // The eraser button opens the sticker list; tapping row 2 adds exactly one sticker to the
        // sticker layout.
        editor.findViewById(R.id.eraser_button).performClick();
        tapRow(editor.findViewById(R.id.recycler_view), 2, 0);
        StickerLayout stickers = editor.findViewById(R.id.sticker_layout);
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void noOverlayAnEffectAndAnotherStickerSetKeepWhatIsShown() throws Exception {
        editor.findViewById(R.id.color_button).performClick();
        editor.findViewById(R.id.overlay3).performClick();
        idleFor(1500);
        editor.findViewById(R.id.overlay0).performClick(); // no overlay again
        idleFor(1500);
        // After an overlay and then none again, the flip must still act on the cut-out: blue at
        // column 2.
        editor.findViewById(R.id.flip_button).performClick();
        Bitmap flipped = bitmapOf(Cut_Paste_Activity.mainImageView);
        assertEquals(BLUE, flipped.getPixel(2, flipped.getHeight() / 2));

        // The effect list gets its adapter later, so it is polled for up to 40 steps before row 0
        // is tapped.
        editor.findViewById(R.id.effect_button).performClick();
        RecyclerView effects = editor.findViewById(R.id.rvselecteffect);
        for (int i = 0; i < 40 && effects.getAdapter() == null; i++) {
            idleFor(50);
        }
        tapRow(effects, 0, 0); // no effect: the flipped cut-out stays
        Bitmap shown = bitmapOf(Cut_Paste_Activity.mainImageView);
        assertEquals(BLUE, shown.getPixel(2, shown.getHeight() / 2));

        editor.findViewById(R.id.eraser_button).performClick();
        // Row 20 lies beyond the eight goggles stickers, so tapping it only finds a row if the
        // list is back on the larger simple set.
        editor.findViewById(R.id.ll5).performClick(); // goggles: eight stickers
        editor.findViewById(R.id.eraser_button).performClick();
        editor.findViewById(R.id.eraser_button).performClick(); // opens on the simple set again
        tapRow(editor.findViewById(R.id.recycler_view), 20, 0);
        assertEquals(1, ((StickerLayout) editor.findViewById(R.id.sticker_layout)).getChildCount());
    }

    @Test
    public void aFailedSaveOpensNoPreview() throws Exception {
        // The returned file is deleted in finally whatever the assertions do, so later tests can
        // save again.
        File folder = CustomGalleryTest.fileInPlaceOf(SharedState.autoCutPath);
        try {
            editor.findViewById(R.id.save_button).performClick();
            idleFor(600);
            // 600 ms of looper time gives the save a chance to finish; a failed save must start no
            // activity.
            assertEquals(null, shadowOf(editor).getNextStartedActivity());
        } finally {
            folder.delete();
        }
    }

    @Test
    public void saveWritesThePictureAndThePreviewDeletesIt() throws Exception {
        // One sticker is added and the root drawn once, so the sticker has been placed and its
        // corners and resize icon can be read.
        editor.findViewById(R.id.eraser_button).performClick();
        tapRow(editor.findViewById(R.id.recycler_view), 2, 0);
        StickerLayout stickers = editor.findViewById(R.id.sticker_layout);
        ViewGroup root = editor.findViewById(R.id.root_view_layout);
        shadowOf(Looper.getMainLooper()).idle();
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] corner = stickers.current.corners();
        // The colour at the middle of the resize icon; the saved file must not hold this colour at
        // corner[4], corner[5] after the tap outside the sticker.
        int handle = stickers.current.resizeIcon.getPixel(stickers.current.resizeIcon.getWidth() / 2, stickers.current.resizeIcon.getHeight() / 2);
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0)); // outside the sticker
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        editor.findViewById(R.id.save_button).performClick();
        idleFor(600);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_Preview_Blend_Auto_Cut.class.getName(), preview.getComponent().getClassName());
        // The saved path comes back through SharedState: the file must sit directly in autoCutPath
        // and be a non-empty PNG.
        File saved = new File(SharedState.savedImagePath);
        assertEquals(SharedState.autoCutPath, saved.getParent());
        assertTrue(saved.getName().endsWith(".png"));
        assertTrue(saved.length() > 0);
        assertNotEquals(handle, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getPixel((int) corner[4], (int) corner[5]));

        // The preview is built from the very intent the editor started, and its bitmap is as wide
        // as the editor's root layout.
        Activity_Preview_Blend_Auto_Cut screen = Robolectric.buildActivity(Activity_Preview_Blend_Auto_Cut.class, preview).setup().get();
        assertEquals(((ViewGroup) editor.findViewById(R.id.root_view_layout)).getWidth(), screen.previewBitmap.getWidth());
        CustomGalleryTest.Media.rows.add(new Object[]{saved.getPath(), "AutoCut", 0, "0"}); // the media scanner's part
        // Delete asks through an AlertDialog; confirming must remove the file and finish the
        // preview.
        screen.findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(screen.isFinishing());
    }
}

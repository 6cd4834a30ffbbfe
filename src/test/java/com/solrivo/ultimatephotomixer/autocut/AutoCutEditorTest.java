/*
 * Drives BlendActivity in Robolectric with native graphics, opened from the launcher's auto-cut
 * button on an 80x60 photo whose left half is red-orange and right half blue. Sampling a quarter
 * of the way across tells a mirrored layer from the original. Helpers find the photo layers among
 * relSave's children, read an ImageView's bitmap, send taps and compare colours loosely. The tests
 * cover the first layer's alpha, backgrounds and overlays, the layer bars, flip, copy and delete,
 * image and text stickers, saving, a failed save, and picking a photo through the crop.
 */
package com.solrivo.ultimatephotomixer.autocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.handlers.SharedState;
import app.tabs.TextEditFragment;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Preview_Blend_Auto_Cut;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.sticker.StickerLayout;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;

import sticker.TextSticker;

/** The auto-cut layer editor (BlendActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCutEditorTest {
    private BlendActivity editor;
    /**
     * The photo's file path; the crop test also hands it back as the pick result.
     */
    private String photo;

    @Before
    public void openFromTheLauncher() throws Exception {
        CustomGalleryTest.resetMedia();
        // The file that putPhoto returns is overwritten below with the two-colour PNG; the colour
        // given here is the left half's.
        photo = CustomGalleryTest.putPhoto("Camera", "person.jpg", Color.rgb(200, 80, 60));
        // Filled blue first, then the left 40 columns are painted red-orange, so x below 40 is
        // red-orange and x from 40 up is blue.
        Bitmap halves = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.rgb(60, 80, 200));
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 60; y++) {
                halves.setPixel(x, y, Color.rgb(200, 80, 60));
            }
        }
        // Written as PNG, so the colours come back exactly when the file is decoded.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor is built from the intent the launcher's pick gives for BlendActivity.
        Intent start = CustomGalleryTest.pickFromLauncher(R.id.btn_auto_cut, BlendActivity.class, 0);
        editor = Robolectric.buildActivity(BlendActivity.class, start).setup().get();
        // Gives the editor's posted work about 200 ms to load the photo before any test looks at
        // it.
        idle(200);
    }

    /**
     * Advances the main looper's clock in 50 ms steps and sleeps 5 ms of real time between steps
     * so that other threads can post their results; 200 gives five steps, at 0, 50, 100, 150 and
     * 200.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * Returns the layer at index, counting only RelativeLayout children of relSave that are not
     * the sticker layout, or null if there are fewer.
     */
    private RelativeLayout layer(int index) {
        ViewGroup save = editor.findViewById(R.id.relSave);
        int found = 0;
        for (int i = 0; i < save.getChildCount(); i++) {
            if (save.getChildAt(i) instanceof RelativeLayout && !(save.getChildAt(i) instanceof StickerLayout)) {
                // The post-increment compares before counting, so index 0 returns the first match.
                if (found++ == index) {
                    return (RelativeLayout) save.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Gives null when the drawable is not a BitmapDrawable, and also when there is none.
     */
    private static Bitmap bitmapOf(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * A down and an up at 5,5 in the view's own coordinates, sent straight to the view; the down
     * is what makes a layer current.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Compares only red and blue, each within 11 levels, and ignores green and alpha; that is
     * enough to tell red-orange (200, 80, 60) from blue (60, 80, 200), which share a green of 80.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 12 && Math.abs(Color.blue(color) - Color.blue(expected)) < 12;
    }

    @Test
    public void thePickedPhotoIsTheFirstLayerAtHalfAlpha() {
        RelativeLayout layer = layer(0);
        assertNotNull(layer);
        // Child 1 of a layer is the ImageView that shows the layer.
        ImageView shown = (ImageView) layer.getChildAt(1);
        assertEquals(125, shown.getImageAlpha());
        Bitmap bitmap = bitmapOf(shown);
        // A quarter of the way across lies in the red-orange half.
        assertTrue(near(bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2), Color.rgb(200, 80, 60)));
        // Shifting right by 24 without sign takes the alpha byte as 0 to 255; the top-left corner
        // must be partly transparent.
        assertTrue((bitmap.getPixel(0, 0) >>> 24) < 255);
    }

    @Test
    public void aBackgroundAndAnOverlayApply() throws Exception {
        Drawable before = ((ImageView) editor.findViewById(R.id.frameImage)).getDrawable();
        editor.findViewById(R.id.ivbg3).performClick();
        // Tapping a background swatch must put a different drawable object in frameImage.
        assertNotEquals(before, ((ImageView) editor.findViewById(R.id.frameImage)).getDrawable());

        editor.findViewById(R.id.btnOverlay).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.overlayll).getVisibility());
        RecyclerView overlays = editor.findViewById(R.id.recyclerView_overlay);
        // The overlay list offers 24 entries.
        assertEquals(24, overlays.getAdapter().getItemCount());
        CustomGalleryTest.tapIn(overlays, 2);
        ImageView preview = editor.findViewById(R.id.imageViewOverlay);
        // Waits up to 100 rounds of idle(50) for the overlay to load; if it never loads, the next
        // assert fails.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            idle(50);
        }
        assertNotNull(preview.getDrawable());
        ((SeekBar) editor.findViewById(R.id.seekOverlay)).setProgress(200);
        // The seek bar's progress becomes the preview's image alpha directly: 200 in, 200 out.
        assertEquals(200, preview.getImageAlpha());
    }

    @Test
    public void theBarsFlipCopyAndDeleteActOnTheTouchedLayer() throws Exception {
        // Touching the first layer makes it the current one, so BlendActivity.overlayImage must
        // point at its shown view.
        touch(layer(0));
        ImageView shown = (ImageView) layer(0).getChildAt(1);
        assertEquals(shown, BlendActivity.overlayImage);
        editor.findViewById(R.id.blendLayout).performClick();
        // The blend button shows the border and opacity bars.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbarDisplay).getVisibility());
        BlendActivity.borderSeekbar.setProgress(55);
        // After the border bar moves to 55, the layer shows at image alpha 200.
        assertEquals(200, shown.getImageAlpha());
        // The alpha of a pixel one column in from the left edge at mid-height, with the border
        // softening applied.
        int softEdge = bitmapOf(shown).getPixel(1, bitmapOf(shown).getHeight() / 2) >>> 24;
        BlendActivity.opacitySeekbar.setProgress(1);
        // Setting the opacity bar to 1 must make that edge pixel more opaque than the softened
        // value.
        assertTrue((bitmapOf(shown).getPixel(1, bitmapOf(shown).getHeight() / 2) >>> 24) > softEdge);

        editor.findViewById(R.id.flipLayout).performClick(); // the first tap mirrors, the second undoes it
        Bitmap flipped = bitmapOf(shown);
        // After one flip, a quarter of the way across shows the right half's blue.
        assertTrue(near(flipped.getPixel(flipped.getWidth() / 4, flipped.getHeight() / 2), Color.rgb(60, 80, 200)));
        editor.findViewById(R.id.flipLayout).performClick();
        Bitmap back = bitmapOf(shown);
        assertTrue(near(back.getPixel(back.getWidth() / 4, back.getHeight() / 2), Color.rgb(200, 80, 60)));

        // Copy adds a second layer, and touching it makes it current, so delete must remove that
        // copy and leave the first layer.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_copy));
        assertNotNull(layer(1));
        touch(layer(1));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        assertNull(layer(1));
        assertNotNull(layer(0));
    }

    /**
     * A tap at x,y in the view's coordinates, with the up 20 ms after the down so it counts as a
     * short tap.
     */
    private static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void anImageStickerAndATextStickerWithFontAndShadowJoin() throws Exception {
        editor.findViewById(R.id.stickerbtn).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlstickers).getVisibility());
        Gallery gallery = editor.findViewById(R.id.stickergallery);
        // Picks the fourth sticker, which must add one child to the sticker layout.
        gallery.performItemClick(gallery.getAdapter().getView(3, null, gallery), 3, 3);
        assertEquals(1, ((StickerLayout) editor.findViewById(R.id.sticker_layout)).getChildCount());

        editor.findViewById(R.id.textbtn).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textFullLayout).getVisibility());
        ((EditText) editor.findViewById(R.id.addTxtEditText)).setText("Hi");
        // Page 1 of the text pager holds the font list and page 3 the shadow slider.
        editor.textPager.setCurrentItem(1, false);
        // Lets the pager create the page's fragment and lay out its list.
        idle(100);
        RecyclerView fonts = editor.textPager.findViewById(R.id.recyclerViewFont);
        View firstFont = fonts.getChildAt(0);
        assertEquals(TextEditFragment.fontAdapter.fontNames.get(0), ((android.widget.TextView) firstFont).getText().toString());
        // Taps 5 px inside the first row, so the list picks that font and stores it as
        // customTypeface.
        tapAt(fonts, firstFont.getX() + 5, firstFont.getY() + 5);
        android.graphics.Typeface chosen = TextEditFragment.customTypeface;
        assertNotNull(chosen);

        editor.textPager.setCurrentItem(3, false);
        idle(100);
        View slider = editor.textPager.findViewById(R.id.discreteSlider);
        // Taps the slider's right end, which must set the shadow dx to -6.
        tapAt(slider, slider.getWidth() - 1, slider.getHeight() / 2f);
        assertEquals(-6, TextEditFragment.shadowDx);

        // Called directly, with no clicked view.
        editor.addTextSticker(null);
        TextSticker text = (TextSticker) editor.stickerView.stickers.get(0);
        // Only two corners are checked: the pairs at indices 0 and 2, the left-top and
        // right-bottom corners mapped by the sticker's matrix.
        float[] corners = {0, 0, text.getWidth(), text.getHeight()};
        text.matrix.mapPoints(corners); // the new sticker lies inside the picture
        for (int i = 0; i < 4; i += 2) {
            assertTrue(corners[i] >= 0 && corners[i] <= editor.stickerView.getWidth() && corners[i + 1] >= 0 && corners[i + 1] <= editor.stickerView.getHeight());
        }
        // The sticker must carry the typed text, the chosen typeface and the slider's shadow dx.
        assertEquals("Hi", text.text);
        assertEquals(chosen, text.textPaint.getTypeface());
        assertEquals(-6f, text.textPaint.getShadowLayerDx(), 0f);
        // Adding the text closes the text panel.
        assertEquals(View.GONE, editor.findViewById(R.id.textFullLayout).getVisibility());
    }

    @Test
    public void doneWritesThePictureAndOpensThePreview() throws Exception {
        editor.findViewById(R.id.ivbg3).performClick();
        View background = editor.findViewById(R.id.frameImage);
        // Draws the background view into a bitmap of its size, to compare with the saved file.
        Bitmap shown = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        background.draw(new android.graphics.Canvas(shown));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // Done must start the preview with the saved file's path under storePath.
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_Preview_Blend_Auto_Cut.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra("storePath"));
        // The file is saved straight into SharedState.autoCutPath.
        assertEquals(SharedState.autoCutPath, saved.getParent());
        assertTrue(saved.getName().endsWith(".png")); // the picture is written as PNG
        assertTrue(saved.length() > 0);
        // The chosen background, not the text stickers' view, is what the corner holds.
        assertTrue(near(android.graphics.BitmapFactory.decodeFile(saved.getPath()).getPixel(2, 2), shown.getPixel(2, 2)));
        // Starting the preview from that intent must load the file into previewBitmap.
        Activity_Preview_Blend_Auto_Cut screen = Robolectric.buildActivity(Activity_Preview_Blend_Auto_Cut.class, preview).setup().get();
        assertNotNull(screen.previewBitmap);
    }

    @Test
    public void aFailedWriteOpensNoPreview() throws Exception {
        File folder = CustomGalleryTest.fileInPlaceOf(SharedState.autoCutPath); // the write fails
        try {
            // Empties the queue of recorded intents, so that a null afterwards means done started
            // nothing.
            while (shadowOf(editor).getNextStartedActivity() != null) {
                // earlier screens
            }
            editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
            assertNull(shadowOf(editor).getNextStartedActivity());
        } finally {
            // Deletes what fileInPlaceOf returned in finally, so the folder path is freed whether
            // or not the asserts pass.
            folder.delete();
        }
    }

    @Test
    public void photoLeadsThroughTheCropToTheAutoErase() throws Exception {
        editor.findViewById(R.id.photoLayout).performClick();
        // The photo button starts a pick for a result, and its intent must be ACTION_PICK.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the test photo's file URI, after which the editor starts the crop.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Runs the uCrop screen itself on that intent and crops, so the result passed back is the
        // one uCrop builds.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        cropper.crop();
        // Cleared, so the assert below shows that handling the crop result set it.
        SharedState.secondBitmap = null;
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertNotNull(SharedState.secondBitmap);
        // After the crop, the editor must go on to Activity_Auto_Erase_Selection for a result.
        assertEquals(Activity_Auto_Erase_Selection.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

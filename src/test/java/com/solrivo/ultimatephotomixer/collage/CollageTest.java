/*
 * Drives the photo collage screen end to end under Robolectric with native graphics, from the
 * launcher's collage button through the gallery pick to the drawn cells. Each test begins with
 * `open`, which builds the launcher, follows its started intent into `PhotoCollageActivity` and
 * then runs `pick` to deliver the gallery's result. The tests then act on `collage` and its
 * `CollageView`. They check what is drawn through `shown`, test colours through `near`, and send
 * touches through `touch`. Text stickers go through `typeText`, which answers the text screen the
 * collage opened for result.
 */
package com.solrivo.ultimatephotomixer.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import app.collage.CollageImageItem;
import app.photo.handlers.SharedState;
import app.sticker.TextSticker;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Photo_Preview_Face_Changer;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.Activity_Custom_Gallery;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.PhotoCollageActivity;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.TextInputActivity;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import ui.filter.OpacityFragment;

/** The collage: the template's cells with the picked photos, text stickers, opacity, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * The activity under test, set by `open` and used by every helper that reads its started
     * intents.
     */
    private PhotoCollageActivity collage;
    /**
     * The collage's view, kept so that the helpers can read its photo counts, matrices and
     * stickers without looking it up each time.
     */
    private CollageView view;

    @Before
    public void photos() throws Exception {
        // The same three one-colour photos are stored before every test, so grid positions 0, 1
        // and 2 point to the same pictures in each test.
        CustomGalleryTest.resetMedia();
        CustomGalleryTest.putPhoto("Camera", "red.jpg", Color.RED);
        CustomGalleryTest.putPhoto("Camera", "blue.jpg", Color.BLUE);
        CustomGalleryTest.putPhoto("Camera", "green.jpg", Color.GREEN);
    }

    /** The gallery the collage asked for, the photos at these grid places tapped into its slots. */
    private void pick(int... gridPositions) throws Exception {
        // The collage must already have asked for the gallery; this reads that request so the same
        // intent can be answered below.
        Intent request = shadowOf(collage).getNextStartedActivityForResult().intent;
        Activity_Custom_Gallery gallery = CustomGalleryTest.openLoaded(request);
        for (int position : gridPositions) {
            CustomGalleryTest.tap(gallery.galleryAdapter, position);
        }
        gallery.findViewById(R.id.next_btn).performClick();
        // The counter is zeroed before the result is delivered, so the wait below only ends once
        // this pick's photos are loaded and not on a count left over from an earlier load.
        view.loadedPhotoCount = 0;
        shadowOf(collage).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        // Loading is asynchronous, so the test waits until the loaded count reaches the number the
        // view is expecting.
        CustomGalleryTest.waitFor(() -> view.loadedPhotoCount == view.pendingPhotoCount);
    }

    /** From the launcher's button to the collage with the photos at these grid places. */
    private void open(int... gridPositions) throws Exception {
        // The launcher is built and its collage button is clicked, so that the collage opens from
        // the intent the launcher sends and not from one made up here.
        Activity_Launch launch = Robolectric.buildActivity(Activity_Launch.class).setup().get();
        launch.findViewById(R.id.btn_collage).performClick();
        collage = Robolectric.buildActivity(PhotoCollageActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        view = collage.collageView;
        pick(gridPositions);
    }

    private Bitmap shown() {
        // A bitmap the size of the view is filled by `draw`, so pixels can be read as the user
        // would see them.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A pixel counts as the colour when each of red, green and blue is within 39 of it, which
     * allows for JPEG error; for example (230, 10, 20) is near `Color.RED`, but (200, 40, 40) is
     * not, because its red is 55 away.
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0, which is enough for the
        // view's single-pointer handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The text screen opened for result 118, this text typed and Done. */
    private void typeText(String text) {
        // The text screen is built from the intent the collage started, so it receives whatever
        // extras the collage sent, such as the current text when editing.
        Intent request = shadowOf(collage).getNextStartedActivityForResult().intent;
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, request).setup().get();
        ((EditText) input.findViewById(R.id.edit_text_input)).setText(text);
        input.findViewById(R.id.btn_done_text).performClick();
        shadowOf(collage).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        // The main looper is run until idle so the collage finishes handling the result before the
        // test reads the sticker.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTemplatesCellsShowThePickedPhotosAndADragMovesOnlyItsCellsPhoto() throws Exception {
        open(0, 1);
        Bitmap shown = shown();
        int w = view.getWidth();
        int h = view.getHeight();
        // The view is expected to be square, so the quarter points used below land in the middle
        // of the left and right cells.
        assertEquals(w, h);
        int left = shown.getPixel(w / 4, h / 2);
        int right = shown.getPixel(3 * w / 4, h / 2);
        assertTrue(near(left, Color.RED) && near(right, Color.BLUE));

        // A drag in the left cell moves its photo, which stays clipped to that cell.
        float[] before = new float[9];
        view.photoViewList.get(0).matrix.getValues(before);
        // A copy of the right cell's matrix is taken so the test can show later that the drag left
        // it exactly as it was.
        android.graphics.Matrix other = new android.graphics.Matrix(view.photoViewList.get(1).matrix);
        touch(MotionEvent.ACTION_DOWN, w / 4f, h / 2f);
        touch(MotionEvent.ACTION_MOVE, w / 4f + 40, h / 2f + 10);
        touch(MotionEvent.ACTION_UP, w / 4f + 40, h / 2f + 10);
        float[] after = new float[9];
        view.photoViewList.get(0).matrix.getValues(after);
        // The drag moved the finger by 40 and 10 pixels, so the left photo's translation must
        // change by the same amounts.
        assertEquals(before[android.graphics.Matrix.MTRANS_X] + 40, after[android.graphics.Matrix.MTRANS_X], 0.01);
        assertEquals(before[android.graphics.Matrix.MTRANS_Y] + 10, after[android.graphics.Matrix.MTRANS_Y], 0.01);
        assertEquals(other, view.photoViewList.get(1).matrix);
        // Three pixels right of the centre line must still be blue, which shows the moved red
        // photo stays clipped to its own cell.
        assertTrue(near(shown().getPixel(w / 2 + 3, h / 2), Color.BLUE));
    }

    @Test
    public void replacingAPhotoReloadsOnlyItsCell() throws Exception {
        open(0, 1);
        // The right cell's bitmap is kept so it can be compared by reference after the
        // replacement.
        Bitmap kept = view.photoViewList.get(1).image;
        collage.findViewById(R.id.btn_photos).performClick();
        // the gallery opens on slot 1 with the cells' photos; the green photo replaces the red one
        pick(2);
        // Only the replaced slot is waited for, so `pick` returns once that single photo has
        // loaded.
        assertEquals(1, view.pendingPhotoCount);
        // Reference equality shows the untouched cell kept the same bitmap object and was not
        // decoded again.
        assertTrue(kept == view.photoViewList.get(1).image);
        assertTrue(near(shown().getPixel(view.getWidth() / 4, view.getHeight() / 2), Color.GREEN));
    }

    @Test
    public void saveWritesTheCollageAndOpensItsPreview() throws Exception {
        open(0, 1);
        collage.findViewById(R.id.btn_save).performClick();
        Intent[] preview = new Intent[1];
        // Saving is asynchronous and other activities may start first, so the test keeps polling
        // until one of the started intents is for the preview.
        CustomGalleryTest.waitFor(() -> {
            Intent next = shadowOf(collage).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(Activity_Photo_Preview_Face_Changer.class.getName())) {
                preview[0] = next;
            }
            return preview[0] != null;
        });
        assertEquals(SharedState.lastSavedPath, preview[0].getStringExtra("EXTRA_FINAL_IMAGE_PATH"));
        assertEquals(SharedState.blendMePath, new java.io.File(SharedState.lastSavedPath).getParent()); // My Creation lists it
        Bitmap saved = BitmapFactory.decodeFile(SharedState.lastSavedPath);
        // The saved image must be square like the view, with red in its left half and blue in its
        // right half.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2), Color.RED));
        assertTrue(near(saved.getPixel(3 * saved.getWidth() / 4, saved.getHeight() / 2), Color.BLUE));
    }

    @Test
    public void aSaveThatFailsSaysSoAndOpensNoPreview() throws Exception {
        // `fileInPlaceOf` is called before the collage opens, so the save meets it from the start;
        // the returned file is deleted at the end so later tests are not affected.
        java.io.File folder = CustomGalleryTest.fileInPlaceOf(SharedState.blendMePath);
        open(0, 1);
        collage.findViewById(R.id.btn_save).performClick();
        CustomGalleryTest.waitFor(() -> "Failed to save Photo !".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Every intent the collage started is drained, and none may be for the preview screen.
        for (Intent next = shadowOf(collage).getNextStartedActivity(); next != null; next = shadowOf(collage).getNextStartedActivity()) {
            assertNotEquals(Activity_Photo_Preview_Face_Changer.class.getName(), next.getComponent().getClassName());
        }
        folder.delete();
    }

    @Test
    public void aStickersHandlesFlipAndRemoveItAndBackWalksTheModes() throws Exception {
        open(0, 1);
        collage.findViewById(R.id.btn_add_text).performClick();
        typeText("Hi");
        CollageImageItem sticker = view.getCurrentSticker();
        // A frame is drawn before the handles are touched, so the handle rectangles read below
        // come from a drawn frame.
        shown();
        collage.onBackPressed();
        // After adding text the mode is 9, and this back press is expected to leave it at 9.
        assertEquals(9, collage.mode);

        touch(MotionEvent.ACTION_DOWN, sticker.flipRect.centerX(), sticker.flipRect.centerY());
        touch(MotionEvent.ACTION_UP, sticker.flipRect.centerX(), sticker.flipRect.centerY());
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        // A negative horizontal scale shows that the tap on the flip handle mirrored the sticker.
        assertTrue(values[android.graphics.Matrix.MSCALE_X] < 0);

        // The view is drawn again after the flip, so the remove handle's rectangle matches the
        // mirrored sticker.
        shown();

        // A down event alone on the remove handle is enough to delete the sticker; no up event is
        // sent.
        touch(MotionEvent.ACTION_DOWN, sticker.removeRect.centerX(), sticker.removeRect.centerY());
        assertEquals(0, view.stickerList.size());
        assertNull(view.getCurrentSticker());

        // Clicking the editor's photo area brings the mode back to 1, and a back press from mode 1
        // finishes the activity.
        collage.findViewById(R.id.layout_editor_photo).performClick();
        assertEquals(1, collage.mode);
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
    }

    @Test
    public void aTextStickerIsAddedEditedMadeSeeThroughAndDeleted() throws Exception {
        open(0, 1);
        collage.findViewById(R.id.btn_add_text).performClick();
        typeText("Hello");
        assertEquals(9, collage.mode);
        assertEquals(1, view.stickerList.size());
        TextSticker sticker = (TextSticker) view.getCurrentSticker();
        assertEquals("Hello", sticker.text);
        // The width of the one-word bitmap is kept so the test can show that the longer text gives
        // a wider bitmap.
        int shortWidth = sticker.bitmap.getWidth();

        collage.findViewById(R.id.btn_edit_text).performClick();
        typeText("Hello again");
        assertEquals("Hello again", sticker.text);
        assertTrue(sticker.bitmap.getWidth() > shortWidth);

        collage.findViewById(R.id.btn_opacity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, collage.mode);
        // The opacity button shows the fragment held in `currentOption`, and the main looper must
        // run before it reports visible.
        OpacityFragment opacity = (OpacityFragment) collage.currentOption;
        assertTrue(opacity.isVisible());
        opacity.opacitySeekBar.setProgress(100);
        // With the progress at 100 the paint's alpha is exactly 100, so the bar value is applied
        // directly.
        assertEquals(100, sticker.paint.getAlpha());
        collage.onBackPressed();
        assertEquals(1, collage.mode);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opacity.isHidden());

        // The sticker is selected again after the opacity panel closes, so the edit button acts on
        // it.
        view.stickerList.select(0);
        collage.findViewById(R.id.btn_edit_text).performClick();
        // Submitting empty text removes the sticker instead of keeping an empty one.
        typeText("");
        assertEquals(0, view.stickerList.size());
    }

    @Test
    public void aLayoutWithNoTemplateClosesTheEditorAndOneWithoutItsExtrasBuildsNothing() {
        // Tab index 7 has no template, so the activity finishes during setup.
        Intent unknown = new Intent().putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 7)
                .putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 0).putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 0);
        assertTrue(Robolectric.buildActivity(PhotoCollageActivity.class, unknown).setup().get().isFinishing());
        // An intent with no layout extras gives an activity with no collage view that starts
        // nothing.
        PhotoCollageActivity bare = Robolectric.buildActivity(PhotoCollageActivity.class, new Intent()).setup().get();
        assertNull(bare.collageView);
        assertNull(shadowOf(bare).getNextStartedActivity());
    }
}

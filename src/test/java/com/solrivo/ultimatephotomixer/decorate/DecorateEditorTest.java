/*
 * Runs the same checks on both decorate editors by looping over the two activities that `editors`
 * builds from one two-colour photo. `editors` writes the photo to a file for `Main_Blend_Activity`
 * and puts it in `StickerUtils.sourceBitmap` for `MainActivity`. Both screens use the same view
 * ids, so each test clicks a tool and reads the result through `shown`, `child` or the activities'
 * static sticker fields. `reset` clears those static fields and the fake media table before every
 * test, because they live longer than any one activity. Saving is followed into the preview
 * screen, which is built from the started intent to check sharing and deletion.
 */
package com.solrivo.ultimatephotomixer.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blend.ui.StickerUtils;
import app.blend.ui.TextStickerView;
import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Photo_Preview_Blend;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.ImageStickerView;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Both decorate editors: the photo blender's (Main_Blend_Activity) and Blend me's (MainActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateEditorTest {
    /**
     * Left and right colours are used instead of pure red and blue, so the negative, flip and
     * overlay checks have values to compare on every channel.
     */
    private static final int LEFT = Color.rgb(200, 40, 40);
    private static final int RIGHT = Color.rgb(40, 40, 200);

    @Before
    public void reset() {
        // On a device DCIM lies in external storage, where the file provider's paths point.
        ShadowEnvironment.setExternalStorageDirectory(new File(SharedState.blendMeDirPath).getParentFile().getParentFile().getParentFile().toPath());
        CustomGalleryTest.resetMedia();
        // The sticker lists and active stickers are static, so they are cleared here; otherwise
        // one test's stickers would carry over into the next.
        Main_Blend_Activity.textStickers.clear();
        Main_Blend_Activity.activeTextSticker = null;
        Main_Blend_Activity.activeSticker = null;
        MainActivity.textItems.clear();
        MainActivity.currentText = null;
        MainActivity.currentSticker = null;
    }

    /** 240x160, red on the left half and blue on the right. */
    private static Bitmap photo() {
        // Columns 0 to 119 are `LEFT` and columns 120 to 239 are `RIGHT`, so pixel (5, 5) is
        // `LEFT` and a mirrored picture has `RIGHT` there.
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RIGHT);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 160; y++) {
                bitmap.setPixel(x, y, LEFT);
            }
        }
        return bitmap;
    }

    /** Main_Blend_Activity with the file the blender saved; MainActivity with Blend me's picture. */
    private static Activity[] editors() throws Exception {
        // The photo is written as a lossless PNG, so the blender editor reads back exact pixel
        // values.
        File file = new File(SharedState.blendMeDirPath, "blended.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity blend = Robolectric.buildActivity(Main_Blend_Activity.class, new Intent().putExtra("EXTRA_FINAL_IMAGE_PATH", file.getPath())).setup().get();
        // `tempPath` is cleared and `sourceBitmap` set before `MainActivity` is built; the tests
        // expect that editor to show this photo.
        SharedState.tempPath = null;
        StickerUtils.sourceBitmap = photo();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return new Activity[]{blend, main};
    }

    private static Bitmap shown(Activity editor) {
        // Reads the bitmap behind `ivFrame`; this only works while that image view holds a
        // `BitmapDrawable`.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivFrame)).getDrawable()).getBitmap();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        CustomGalleryTest.tap(list.getAdapter(), position);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        // The search runs from the last child back to the first, so it returns the most recently
        // added match, and it returns null when there is none.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void anEffectRecoloursThePictureThroughItsLookupTable() throws Exception {
        for (Activity editor : editors()) {
            editor.findViewById(R.id.llfilter).performClick();
            idle();
            RecyclerView effects = editor.findViewById(R.id.rvselecteffect);
            assertEquals(4, effects.getAdapter().getItemCount());
            // The negative of `LEFT` (200, 40, 40) is (55, 215, 215), so red must be about 55 and
            // blue about 215, within 5.
            tap(effects, 1); // effect 2's table is the negative
            int pixel = shown(editor).getPixel(5, 5);
            assertEquals(255 - Color.red(LEFT), Color.red(pixel), 5);
            assertEquals(255 - Color.blue(LEFT), Color.blue(pixel), 5);
            tap(effects, 0); // effect 1 is none
            // With no effect the pixel must equal `LEFT` exactly, which shows the effect was
            // applied to the original and not stacked.
            assertEquals(LEFT, shown(editor).getPixel(5, 5));
        }
    }

    @Test
    public void anOverlayBlendsOverThePictureAndOriginalUndoesIt() throws Exception {
        for (Activity editor : editors()) {
            editor.findViewById(R.id.lloverlay).performClick();
            // The overlay thumbnails sit in the first child of the scroll view and are found by
            // the tag "1".
            ViewGroup strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.overlay_scrollView)).getChildAt(0);
            strip.findViewWithTag("1").performClick();
            assertNotEquals(LEFT, shown(editor).getPixel(5, 5));
            // Clicking `overlay_seek` brings the picture back exactly to `LEFT`, so the overlay is
            // dropped and not just faded.
            editor.findViewById(R.id.overlay_seek).performClick();
            assertEquals(LEFT, shown(editor).getPixel(5, 5));
        }
    }

    @Test
    public void flipMirrorsThePicture() throws Exception {
        for (Activity editor : editors()) {
            editor.findViewById(R.id.llflip).performClick();
            // After a horizontal mirror, x = 5 shows what was at x = 234, so it is `RIGHT`, and x
            // = 235 shows `LEFT`.
            assertEquals(RIGHT, shown(editor).getPixel(5, 5));
            assertEquals(LEFT, shown(editor).getPixel(235, 5));
        }
    }

    @Test
    public void aTintFromThePaletteCoversThePictureAndTheBarSetsItsAlpha() throws Exception {
        for (Activity editor : editors()) {
            editor.findViewById(R.id.llcoloroverlay).performClick();
            tap(editor.findViewById(R.id.rvBgForText), 25);
            ImageView tint = editor.findViewById(R.id.bgcoloroverlay);
            assertEquals(View.VISIBLE, tint.getVisibility());
            // A colour picked from the palette starts with alpha 80.
            assertEquals(80, tint.getBackground().getAlpha());
            ((SeekBar) editor.findViewById(R.id.tvBgSeekbar)).setProgress(204);
            assertEquals(204, tint.getBackground().getAlpha());
            // The label shows the alpha as a percentage of 255: 204 / 255 = 0.8, which reads
            // "80%".
            assertEquals("80%", ((TextView) editor.findViewById(R.id.tvBgPer)).getText().toString());
        }
    }

    @Test
    public void aTappedStickerJoinsThePictureMovesAndIsRemoved() throws Exception {
        for (Activity editor : editors()) {
            editor.findViewById(R.id.llsticker).performClick();
            // The second click rebuilds the tabs, and the count below checks that this adds no
            // extra tabs.
            editor.findViewById(R.id.llsticker).performClick(); // the tabs are built again
            RecyclerView stickers = editor.findViewById(R.id.sticker_recyclerviewsnap);
            TabHost tabs = editor.findViewById(R.id.tabhostsnap);
            assertEquals(11, tabs.tabs.getChildCount());
            tabs.tabs.getChildAt(2).performClick(); // "Text"
            assertEquals(16, stickers.getAdapter().getItemCount());
            tap(stickers, 0);
            idle();
            ViewGroup canvas = editor.findViewById(R.id.rlMain);
            ImageStickerView sticker = child(canvas, ImageStickerView.class);
            assertNotNull(sticker);
            // The sticker is drawn once before touching, so `corners()` returns the corners of a
            // drawn frame.
            sticker.draw(new android.graphics.Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
            float[] corners = sticker.corners();
            // Points 0-1 and 4-5 of the corners array are taken as opposite corners, so their
            // midpoint lies inside the sticker and a drag there moves it.
            float x = (corners[0] + corners[4]) / 2;
            float y = (corners[1] + corners[5]) / 2;
            touch(sticker, MotionEvent.ACTION_DOWN, x, y);
            touch(sticker, MotionEvent.ACTION_MOVE, x + 10, y + 5);
            touch(sticker, MotionEvent.ACTION_UP, x + 10, y + 5);
            // A drag of 10 pixels to the right moves the first corner by exactly 10.
            assertEquals(corners[0] + 10, sticker.corners()[0], 0.01);
            corners = sticker.corners();
            // A down event on the first corner removes the whole sticker view from the canvas.
            touch(sticker, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
            assertNull(child(canvas, ImageStickerView.class));

            tap(stickers, 0);
            tap(stickers, 1);
            idle();
            // The first of the two new stickers is second from the end among the children, because
            // each new sticker is added last.
            ImageStickerView first = (ImageStickerView) canvas.getChildAt(canvas.getChildCount() - 2);
            first.draw(new android.graphics.Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
            corners = first.corners();
            // Touching a sticker moves it to the end of `stickerViews`, which the next assertion
            // checks.
            touch(first, MotionEvent.ACTION_DOWN, (corners[0] + corners[4]) / 2, (corners[1] + corners[5]) / 2); // brought to front
            java.util.List<View> order = editor instanceof MainActivity ? ((MainActivity) editor).stickerViews : ((Main_Blend_Activity) editor).stickerViews;
            assertEquals(first, order.get(order.size() - 1));
        }
    }

    @Test
    public void aTextStickerIsAddedAndTheToolsEditIt() throws Exception {
        for (Activity editor : editors()) {
            editor.findViewById(R.id.lltext).performClick();
            ((EditText) editor.findViewById(R.id.etForText)).setText("Hello");
            editor.findViewById(R.id.ivAddTextSticker).performClick();
            TextStickerView text = child(editor.findViewById(R.id.rlMain), TextStickerView.class);
            assertNotNull(text);
            // The new text view becomes the active text sticker, held in a different static field
            // by each editor.
            assertEquals(text, editor instanceof MainActivity ? MainActivity.currentText : Main_Blend_Activity.activeTextSticker);

            RecyclerView fonts = editor.findViewById(R.id.rvAssestText);
            // A row is created and bound directly, so the font list can be clicked without a
            // layout pass.
            RecyclerView.ViewHolder row = fonts.getAdapter().onCreateViewHolder(fonts, 0);
            fonts.getAdapter().onBindViewHolder(row, 2);
            assertEquals("DejaVuSansMono", ((TextView) row.itemView).getText().toString());
            row.itemView.performClick();
            assertNotEquals(Typeface.DEFAULT, text.textPaint.getTypeface());

            View slider = editor.findViewById(R.id.colorSlider);
            // The slider is given a 100 x 40 size by hand, so that a touch at x = 100, its right
            // end, gives black.
            slider.layout(0, 0, 100, 40);
            touch(slider, MotionEvent.ACTION_DOWN, 100, 5);
            assertEquals(Color.BLACK, text.textPaint.getColor());

            ((android.widget.CompoundButton) editor.findViewById(R.id.txt_bold)).setChecked(true);
            // Checking `txt_bold` turns on underline in the text paint.
            assertTrue(text.textPaint.isUnderlineText());
            ((android.widget.CompoundButton) editor.findViewById(R.id.txt_italic)).setChecked(true);
            assertTrue(text.textPaint.getTypeface().isItalic());
            ((android.widget.CompoundButton) editor.findViewById(R.id.txt_shadow)).setChecked(true);
            assertNotEquals(0f, text.textPaint.getShadowLayerRadius());

            idle();
            // The text view is drawn so that the handle and content rectangles read below have
            // positions.
            text.draw(new android.graphics.Canvas(Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888)));
            float handleX = text.removeHandle.centerX();
            float handleY = text.removeHandle.centerY();
            touch(text, MotionEvent.ACTION_DOWN, 5, text.contentRect.centerY()); // a tap left of the text hides the handles
            touch(text, MotionEvent.ACTION_UP, 5, text.contentRect.centerY());
            // Once the handles are hidden, a down event where the remove handle was must not
            // delete the text, so it stays active.
            touch(text, MotionEvent.ACTION_DOWN, handleX, handleY); // where the hidden remove handle was
            assertEquals(text, editor instanceof MainActivity ? MainActivity.currentText : Main_Blend_Activity.activeTextSticker);
        }
    }

    @Test
    public void aSaveThatCantBeWrittenIsNotCalledSaved() throws Exception {
        Activity[] editors = editors();
        // `editors` runs first so the photo file is written before `fileInPlaceOf` is applied to
        // the folder; the returned file is deleted at the end.
        File folder = CustomGalleryTest.fileInPlaceOf(SharedState.blendMeDirPath);
        for (Activity editor : editors) {
            editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
            assertFalse(org.robolectric.shadows.ShadowToast.showedToast("Photo Saved Successfully"));
        }
        folder.delete();
    }

    @Test
    public void saveWritesThePictureAndThePreviewDeletesIt() throws Exception {
        for (Activity editor : editors()) {
            // Activities started during setup are drained, so the next started intent is the one
            // that the save sends.
            while (shadowOf(editor).getNextStartedActivity() != null) {
                // earlier screens
            }
            editor.findViewById(R.id.llsticker).performClick();
            // The new sticker is left in its edit state, so the test can show that the edit frame
            // is not written to the file.
            tap(editor.findViewById(R.id.sticker_recyclerviewsnap), 0); // a sticker in edit state
            idle();
            editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
            Intent preview = shadowOf(editor).getNextStartedActivity();
            assertEquals(Activity_Photo_Preview_Blend.class.getName(), preview.getComponent().getClassName());
            File saved = new File(SharedState.imageUri.getPath());
            assertTrue(saved.getName().endsWith(".png"));
            View canvas = editor.findViewById(R.id.rlMain); // the file holds no edit frame
            Bitmap now = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new android.graphics.Canvas(now));
            // The saved PNG must match a fresh draw of the canvas pixel for pixel.
            assertTrue(android.graphics.BitmapFactory.decodeFile(saved.getPath()).sameAs(now));

            Activity_Photo_Preview_Blend screen = Robolectric.buildActivity(Activity_Photo_Preview_Blend.class, preview).setup().get();
            assertEquals(StickerUtils.resultBitmap, ((BitmapDrawable) screen.previewImage.getDrawable()).getBitmap());
            screen.findViewById(R.id.btn_share).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            // The share chooser wraps a send intent whose stream list holds a content URI for the
            // saved file.
            Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
            assertEquals("content", stream.getScheme());
            // The length the content resolver reports for the URI must equal the file's length, so
            // the share points at this exact file.
            assertEquals(saved.length(), screen.getContentResolver().openAssetFileDescriptor(stream, "r").getLength());
            // A media row is added for the saved file, since the shadowed media store has none, so
            // delete can find it.
            CustomGalleryTest.Media.rows.add(new Object[]{saved.getPath(), "Blend Me Photo", 0, "0"}); // the media scanner's part
            screen.findViewById(R.id.btn_delete).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(saved.exists());
            assertTrue(screen.isFinishing());
        }
    }
}

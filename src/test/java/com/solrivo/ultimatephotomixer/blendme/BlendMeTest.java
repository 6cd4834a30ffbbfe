/*
 * Tests the blend screen reached from the launch screen's blend-me button. Before each test one
 * photo is put in the fake media store and the launch screen's button is clicked. The intent it
 * starts builds Activity_Photo_Blend, which is polled until its frame shows a bitmap. pickAndCrop
 * plays the album picker and the uCrop screen and hands their results back, so both backgrounds
 * and added layers come from that one photo. A layer is found as the last RelativeLayout inside
 * relSave, whose second child is the soft-edged image. The screen's static seek bars and
 * StickerUtils fields are read directly.
 */
package com.solrivo.ultimatephotomixer.blendme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.blend.ui.StickerUtils;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Photo_Blend;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.AlbumActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * Native graphics mode makes colour and alpha checks read pixels that were actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendMeTest {
    /**
     * Rebuilt before each test from the intent the launch screen started.
     */
    private Activity_Photo_Blend blend;

    @Before
    public void open() throws Exception {
        CustomGalleryTest.resetMedia();
        // The only photo in the store, with a strong green channel that the cropped background is
        // later checked for.
        CustomGalleryTest.putPhoto("Camera", "wide.jpg", 0xFF33AA33);
        Activity_Launch launch = Robolectric.buildActivity(Activity_Launch.class).setup().get();
        launch.findViewById(R.id.btn_blend_me).performClick();
        blend = Robolectric.buildActivity(Activity_Photo_Blend.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        // The frame loads after setup, so the test waits for a bitmap before starting.
        CustomGalleryTest.waitFor(() -> frame() != null);
    }

    private Bitmap frame() {
        ImageView frame = blend.findViewById(R.id.frameImage);
        // Null until the frame shows a bitmap drawable; tests compare the returned Bitmap by
        // identity to see a new background arrive.
        return frame.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) frame.getDrawable()).getBitmap() : null;
    }

    /** The album picker (request 27) then the crop screen (request 69), as the user goes through them. */
    private void pickAndCrop() throws Exception {
        Intent albums = shadowOf(blend).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), albums.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albums).setup().get();
        RecyclerView list = album.findViewById(R.id.recycler_album_list);
        // The picker must list two entries before the first tap; the second tap on position 0
        // picks the photo inside all pictures.
        CustomGalleryTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        CustomGalleryTest.tapIn(list, 0); // all pictures
        CustomGalleryTest.tapIn(list, 0);
        // The album's result is handed back by hand, after which the blend screen starts the crop
        // screen.
        shadowOf(blend).receiveResult(albums, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        Intent crop = shadowOf(blend).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        cropper.crop();
        // The cropper's own result code and intent are passed on unchanged.
        shadowOf(blend).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private RelativeLayout layer() {
        ViewGroup save = blend.findViewById(R.id.relSave);
        // Scans from the last child down, so the most recently added layer is returned, or null
        // when there is none.
        for (int i = save.getChildCount() - 1; i >= 0; i--) {
            if (save.getChildAt(i) instanceof RelativeLayout) {
                return (RelativeLayout) save.getChildAt(i);
            }
        }
        return null;
    }

    private static ImageView soft(RelativeLayout layer) {
        // Index 1 of the layer holds the image with the soft edge.
        return (ImageView) layer.getChildAt(1);
    }

    private static int edgeAlpha(ImageView overlay) {
        Bitmap bitmap = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // Alpha at column 2 of the middle row, near the left edge, where the soft border keeps
        // alpha below 255.
        return bitmap.getPixel(2, bitmap.getHeight() / 2) >>> 24;
    }

    @Test
    public void aBackgroundComesFromTheAssetsOrFromASquareCropOfAPhoto() throws Exception {
        Bitmap first = frame();
        // llbackground then llb4 open a group of asset thumbnails in rvControl.
        blend.findViewById(R.id.llbackground).performClick();
        blend.findViewById(R.id.llb4).performClick();
        RecyclerView thumbnails = blend.findViewById(R.id.rvControl);
        // A fresh ImageView carrying the thumbnail's id is passed to the adapter's click listener
        // with position 3, so the click is handled as on that row's image without laying out the
        // list.
        ImageView thumbnail = new ImageView(blend);
        thumbnail.setId(R.id.imageView);
        ((Activity_Photo_Blend.ImageGalleryAdapter) thumbnails.getAdapter()).itemClickListener.onItemClick(thumbnail, 3);
        CustomGalleryTest.waitFor(() -> frame() != null && frame() != first);
        Bitmap birthday = frame();
        View frameView = blend.findViewById(R.id.frameImage); // a square background gets the square frame
        assertEquals(frameView.getLayoutParams().width, frameView.getLayoutParams().height);

        View header = new View(blend);
        // A view with the gallery-icon id at position 0 sends the click to the photo picker
        // instead, which pickAndCrop then completes.
        header.setId(R.id.llgalleryicon);
        ((Activity_Photo_Blend.ImageGalleryAdapter) thumbnails.getAdapter()).itemClickListener.onItemClick(header, 0);
        pickAndCrop();
        CustomGalleryTest.waitFor(() -> frame() != null && frame() != birthday);
        // uCrop's output in the cache directory, read back to check its size.
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(new java.io.File(blend.getCacheDir(), "BlendCropImage.jpg").getPath());
        assertEquals(30, cropped.getWidth()); // the 40x30 photo cropped square
        assertEquals(30, cropped.getHeight());
        // The frame's centre comes from the cropped photo: strong green, little red.
        int green = frame().getPixel(frame().getWidth() / 2, frame().getHeight() / 2);
        assertTrue(android.graphics.Color.green(green) > 150 && android.graphics.Color.red(green) < 90);
    }

    @Test
    public void anAddedPhotoBecomesASoftEdgedLayerThatTheBarsMovesAndDeleteAct() throws Exception {
        // Add-image uses the same picker and crop; the new layer becomes StickerUtils.layout.
        blend.findViewById(R.id.lladdimage).performClick();
        pickAndCrop();
        CustomGalleryTest.waitFor(() -> layer() != null);
        RelativeLayout layer = layer();
        assertEquals(layer, StickerUtils.layout);
        // Edge alpha below 255 with a fully opaque centre shows the border is softened.
        int softEdge = edgeAlpha(soft(layer));
        assertTrue(softEdge < 255);
        assertEquals(255, ((BitmapDrawable) soft(layer).getDrawable()).getBitmap().getPixel(soft(layer).getDrawable().getIntrinsicWidth() / 2, soft(layer).getDrawable().getIntrinsicHeight() / 2) >>> 24);

        // Opacity moves from 0 to 1 inside a start and stop tracking pair; once the content
        // description reads "1", a higher edge alpha shows the new level was applied.
        Activity_Photo_Blend.opacitySeekbar.setProgress(0);
        blend.onStartTrackingTouch(Activity_Photo_Blend.opacitySeekbar);
        Activity_Photo_Blend.opacitySeekbar.setProgress(1);
        blend.onStopTrackingTouch(Activity_Photo_Blend.opacitySeekbar);
        CustomGalleryTest.waitFor(() -> "1".contentEquals(soft(layer).getContentDescription()));
        assertTrue(edgeAlpha(soft(layer)) > softEdge);
        // The border bar changes the image alpha directly: progress 55 gives alpha 200.
        Activity_Photo_Blend.borderSeekbar.setProgress(55);
        assertEquals(200, soft(layer).getImageAlpha());

        // Event coordinates are relative to the layer, so dragging from (10, 10) to (30, 10) moves
        // it 20 pixels on x.
        float x = layer.getX();
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 10, 0));
        assertEquals(x + 20, layer.getX(), 0.01);

        // Delete asks first; after the positive button the layer is gone from relSave and
        // StickerUtils.layout is cleared.
        blend.findViewById(R.id.imgimagedelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(layer());
        assertNull(StickerUtils.layout);
    }

    @Test
    public void doneOpensTheEditorWithTheComposedPictureAndBackAsksFirst() throws Exception {
        StickerUtils.tempBitmap = null; // no layer touched yet: opacity 0 asks for one
        // Dragging opacity from 5 to 0 with no layer disables the bar, which is awaited before the
        // touch ends.
        Activity_Photo_Blend.opacitySeekbar.setProgress(5);
        blend.onStartTrackingTouch(Activity_Photo_Blend.opacitySeekbar);
        Activity_Photo_Blend.opacitySeekbar.setProgress(0);
        CustomGalleryTest.waitFor(() -> !Activity_Photo_Blend.opacitySeekbar.isEnabled());
        blend.onStopTrackingTouch(Activity_Photo_Blend.opacitySeekbar);
        blend.findViewById(R.id.done).performClick();
        assertNull(shadowOf(blend).getNextStartedActivity()); // no layer yet
        blend.findViewById(R.id.lladdimage).performClick();
        pickAndCrop();
        CustomGalleryTest.waitFor(() -> layer() != null);

        // With a layer, Done starts MainActivity and leaves the composed picture in
        // StickerUtils.sourceBitmap.
        blend.findViewById(R.id.done).performClick();
        Intent editor = shadowOf(blend).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        View save = blend.findViewById(R.id.relSave);
        // The composed picture is at least 1000 wide or exactly 1000 high, and keeps relSave's
        // aspect ratio within 0.01.
        assertTrue(StickerUtils.sourceBitmap.getWidth() >= 1000 || StickerUtils.sourceBitmap.getHeight() == 1000);
        assertEquals(save.getWidth() / (float) save.getHeight(), StickerUtils.sourceBitmap.getWidth() / (float) StickerUtils.sourceBitmap.getHeight(), 0.01);
        // The layer's soft edge blends over the background: no hole in the picture there.
        float scale = StickerUtils.sourceBitmap.getWidth() / (float) save.getWidth();
        View edge = soft(layer());
        // One pixel inside the soft image's left edge, halfway down, mapped into the picture by
        // scale: with relSave 500 wide and a 1000-wide picture, scale is 2, and a left sum of 40
        // gives x = (40 + 1) * 2 = 82.
        int x = Math.round((layer().getLeft() + edge.getLeft() + 1) * scale);
        int y = Math.round((layer().getTop() + edge.getTop() + edge.getHeight() / 2f) * scale);
        assertEquals(255, StickerUtils.sourceBitmap.getPixel(x, y) >>> 24);

        blend.findViewById(R.id.llblendimage).performClick(); // the bars' panel opens
        blend.onBackPressed(); // and back closes it first
        assertEquals(View.INVISIBLE, blend.findViewById(R.id.seekbarDisplay).getVisibility());
        // With the panel closed, back asks to leave; confirming starts the launch screen and
        // finishes this one.
        blend.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(leave);
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_Launch.class.getName(), shadowOf(blend).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blend.isFinishing());
    }
}

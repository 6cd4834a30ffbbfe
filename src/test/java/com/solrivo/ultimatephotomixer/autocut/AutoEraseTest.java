/*
 * Drives the auto-erase screen under Robolectric with native graphics, so mask pixels hold real
 * drawn values. Each test stores a photo in SharedState.secondBitmap and then builds the activity
 * through open. The test then polls the main looper with waitFor until the screen has a cut-out
 * listener or is finishing. Tests read the mask's alpha at chosen pixels, replay strokes given in
 * mask pixels through the touch view, and press the tool buttons. The last test checks what saving
 * leaves in SharedState.firstBitmap for Cut_Paste_Activity.
 */
package com.solrivo.ultimatephotomixer.autocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_TouchView;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.Cut_Paste_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The auto-erase screen: automatic cut-out, refining it by hand, handing it on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoEraseTest {

    /** 160 x 200: a dark red figure (an upright ellipse) on a light grey wall. */
    static Bitmap figure() {
        // The oval spans x 40..120 and y 30..180, so its centre is (80, 105) and the corners (5,
        // 5) and (150, 190) lie on the wall; the tests probe exactly these points.
        Bitmap photo = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(220, 220, 215));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(120, 20, 30));
        new Canvas(photo).drawOval(40, 30, 120, 180, paint);
        return photo;
    }

    /**
     * Polls up to 300 times, each time advancing the main looper's clock by 50 ms and sleeping 5
     * ms of real time so work on other threads can finish; if the condition still fails after
     * that, the final assert fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static Activity_Auto_Erase_Selection open(Bitmap photo) throws InterruptedException {
        // The screen reads its photo from this static field, so it must be set before the activity
        // is built.
        SharedState.secondBitmap = photo;
        Activity_Auto_Erase_Selection screen = Robolectric.buildActivity(Activity_Auto_Erase_Selection.class).setup().get();
        // Either outcome ends the wait: the listener being set, or the activity finishing, as it
        // does for the recycled bitmap below.
        waitFor(() -> screen.cutOutListener != null || screen.isFinishing());
        return screen;
    }

    private static int maskAlpha(Activity_Auto_Erase_Selection screen, int x, int y) {
        // The unsigned shift keeps only the top byte of the ARGB pixel, giving alpha 0..255; a
        // signed shift would turn opaque values negative.
        return screen.cutOutView.touchView.getMaskBitmap().getPixel(x, y) >>> 24;
    }

    private static void stroke(Cut_Out_TouchView view, float[][] points) {
        // Sends one gesture, 10 ms per point: first point DOWN, last point UP, any between MOVE,
        // so four points give DOWN, MOVE, MOVE, UP; points are used as they are when the view has
        // no image transform.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float[] at = view.imageTransform == null ? points[i] : toView(view, points[i]);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, at[0], at[1], 0));
        }
        // Runs what the touch handling posted to the main looper, so the mask is updated before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mask pixels to view coordinates. */
    private static float[] toView(Cut_Out_TouchView view, float[] point) {
        // Linear mapping from mask pixel to the displayed image rectangle: with the image drawn
        // from x 0 to 320 and a 160-wide mask, mask x 80 becomes 0 + 80 / 160 * 320 = 160.
        float[] topLeft = view.imageTransform.curTopLeft;
        float[] bottomRight = view.imageTransform.curBottomRight;
        Bitmap mask = view.getMaskBitmap();
        return new float[]{topLeft[0] + point[0] / mask.getWidth() * (bottomRight[0] - topLeft[0]),
                topLeft[1] + point[1] / mask.getHeight() * (bottomRight[1] - topLeft[1])};
    }

    @Test
    public void theMaskCoversTheFigureAndNotTheWall() throws Exception {
        Activity_Auto_Erase_Selection screen = open(figure());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // The centre must be mostly covered; (45, 40) lies inside the oval's bounding box but
        // outside the oval, so it must stay mostly clear; the two corners must be fully clear.
        assertTrue(maskAlpha(screen, 80, 105) > 200);
        assertTrue(maskAlpha(screen, 45, 40) < 60);
        assertEquals(0, maskAlpha(screen, 5, 5));
        assertEquals(0, maskAlpha(screen, 150, 190));
    }

    @Test
    public void aBlankPhotoGivesTheNoBodyDialogAndARecycledOneTheReselectTip() throws Exception {
        // A wall with no figure gives a dialog holding R.id.btn_ok and an empty mask even at the
        // centre.
        Bitmap wall = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.rgb(220, 220, 215));
        Activity_Auto_Erase_Selection screen = open(wall);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_ok));
        assertEquals(0, maskAlpha(screen, 80, 105));

        // A recycled photo makes the screen finish at once, with the reselect-photo toast instead
        // of a dialog.
        Bitmap recycled = figure();
        recycled.recycle();
        Activity_Auto_Erase_Selection closed = open(recycled);
        assertTrue(closed.isFinishing());
        assertEquals(closed.getString(R.string.please_reselect_photo_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eraserAndBrushStrokesChangeTheMaskAndUndoRedoWalkThem() throws Exception {
        Activity_Auto_Erase_Selection screen = open(figure());
        Cut_Out_TouchView touch = screen.cutOutView.touchView;
        // With the eraser chosen, a stroke across the centre lowers the mask alpha there and
        // enables undo.
        screen.findViewById(R.id.btn_eraser).performClick();
        stroke(touch, new float[][]{{60, 105}, {80, 105}, {100, 105}, {100, 106}});
        assertTrue(maskAlpha(screen, 80, 105) < 100);
        assertTrue(screen.findViewById(R.id.btn_undo).isEnabled());

        // Undo brings back the automatic cut-out at the centre, and redo erases it again, both
        // checked at the same pixel.
        screen.findViewById(R.id.btn_undo).performClick();
        assertTrue(maskAlpha(screen, 80, 105) > 200);
        screen.findViewById(R.id.btn_redo).performClick();
        assertTrue(maskAlpha(screen, 80, 105) < 100);

        // The brush adds to the mask near the top-left corner, where the automatic mask was empty.
        screen.findViewById(R.id.btn_brush).performClick();
        stroke(touch, new float[][]{{10, 10}, {20, 10}, {30, 10}, {30, 11}});
        assertTrue(maskAlpha(screen, 20, 10) > 100);
    }

    @Test
    public void theBrushTipStaysSquareAndTheViewMeasuresToItsPicture() throws Exception {
        Activity_Auto_Erase_Selection screen = open(figure());
        Cut_Out_TouchView touch = screen.cutOutView.touchView;
        ((com.solrivo.ultimatephotomixer.ultimatephotomixer.Count_Single_Direct_SeekBar) screen.findViewById(R.id.seekbar_change_paint_width)).seekBar.setProgress(80);
        // A wider brush from the width bar must still give a preview tip with equal width and
        // height.
        View tip = screen.cutOutView.touchPreviewIndicator;
        assertEquals(tip.getLayoutParams().width, tip.getLayoutParams().height);
        touch.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // as inside a scroll view
        // Unconstrained, the view takes its bitmap's width as its measured width.
        assertEquals(touch.getBitmap().getWidth(), touch.getMeasuredWidth());
    }

    @Test
    public void saveHandsTheCutOutToTheEditor() throws Exception {
        Activity_Auto_Erase_Selection screen = open(figure());
        // Saving finishes later, so the started intent is polled; the assignment inside the
        // condition keeps the first intent found.
        screen.findViewById(R.id.btn_save).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Cut_Paste_Activity.class.getName(), next[0].getComponent().getClassName());
        Bitmap cut = SharedState.firstBitmap;
        // The cut-out is tighter than the 160 x 200 photo but at least 70 x 140, close to the
        // oval's 80 x 150: its corner is transparent and its centre opaque.
        assertTrue(cut.getWidth() < 160 && cut.getHeight() < 200);
        assertTrue(cut.getWidth() >= 70 && cut.getHeight() >= 140);
        assertEquals(0, cut.getPixel(0, 0) >>> 24);
        assertEquals(255, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2) >>> 24);
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888); // content at 30..39, 50..59
        for (int x = 30; x < 40; x++) {
            for (int y = 50; y < 60; y++) {
                mask.setPixel(x, y, Color.BLACK);
            }
        }
        Bitmap box = Cut_Out_TouchView.cropToContent(figure(), mask); // padded by 10 on each side
        // The 10 x 10 marked square plus 10 pixels on each side gives 10 + 2 * 10 = 30 in both
        // directions.
        assertEquals(30, box.getWidth());
        assertEquals(30, box.getHeight());
    }
}

/*
 * Finishes an auto-erase pass: it hides both loading views. Then, only when a cut-out listener is
 * set, it crops the image to its mask, stores the crop as the selection's mask and in
 * SharedState.firstBitmap, and opens the cut-and-paste screen.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Objects;

import app.photo.handlers.SharedState;

public class ApplyResultRunnable implements Runnable {

    public final Activity_Auto_Erase_Selection selection;
    public ApplyResultRunnable(Activity_Auto_Erase_Selection selection) {
        this.selection = selection;
    }

    @Override
    public void run() {
        selection.loadingIndicator.setVisibility(View.GONE);
        selection.loadingView.setVisibility(View.GONE);
        Activity_Auto_Erase_Selection.CutOutListener cutOutListener = selection.cutOutListener;
        if (cutOutListener != null) {
            // Each getCutOutBitmap call runs a fresh crop, so bitmap and bitmap2 are separate
            // bitmaps. bitmap2 becomes the mask only when the first crop is non-null.
            final Bitmap bitmap = selection.cutOutView.getCutOutBitmap();
            final Bitmap bitmap2 = selection.cutOutView.getCutOutBitmap();
            SelectionHolder holder = (SelectionHolder) cutOutListener;
            Objects.requireNonNull(holder.selection);
            if (bitmap != null) {
                holder.selection.maskBitmap = bitmap2;
            }

            // A third, separate crop is stored here, even when it comes back null.
            SharedState.firstBitmap = selection.cutOutView.getCutOutBitmap();

            // Any Exception or OutOfMemoryError from opening the next screen is printed and
            // dropped. The loading views stay hidden either way.
            try {
                Activity_Auto_Erase_Selection.openCutPasteAfterAd(this.selection);

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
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
    }
}

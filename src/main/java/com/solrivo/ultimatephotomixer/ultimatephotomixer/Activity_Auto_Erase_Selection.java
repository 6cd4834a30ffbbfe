/*
 * Runs the screen where a segmented cut-out is refined by hand before moving on to cut-and-paste.
 * onCreate wires the toolbar, brush and seek bar to listener objects, shows the loading overlay
 * and starts SegmentRunnable on ThreadPools. hideLoading, setupCutOutView and showNoBodyDialog are
 * public entry points for that background path to call back. Undo and redo move BrushPath entries
 * between the touch view's two lists. An interstitial ad loads in parallel, and
 * openCutPasteAfterAd either shows it or opens Cut_Paste_Activity directly. The Save button posts
 * ApplyResultRunnable back to the main looper.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.Cut_Paste_Activity;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import bririnex.AutoSegmentClickListener;
import bririnex.BrushPath;
import bririnex.ContrastTouchListener;
import bririnex.EraseModeClickListener;
import bririnex.PaintWidthSeekListener;
import bririnex.PrimaryClickListener;
import bririnex.RestoreModeClickListener;
import bririnex.SecondaryClickListener;
import bririnex.SegmentRunnable;
import bririnex.ThreadPools;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Activity_Auto_Erase_Selection extends AppCompatActivity implements View.OnClickListener {
    // Shown together with loadingView at the end of onCreate, and hidden together with it in
    // hideLoading.
    public AVLoadingIndicatorView loadingIndicator;
    public Cut_Out_View cutOutView;
    // Stays null until the ad loads; openCutPasteAfterAd uses that null to fall back to opening
    // the next screen directly.
    public InterstitialAd interstitialAd;
    public ViewGroup rootView;
    public ImageView cutoutAnimImageView;
    public CutOutListener cutOutListener;
    public View cutOutAnimContainer;
    public ImageView cutoutAnimMaskView;
    public View loadingView;
    // Read only by setupCutOutView, so both bitmaps must be assigned before it runs.
    public Bitmap maskBitmap;
    public Bitmap originalBitmap;

    public final void setupCutOutView() {
        // The listener is replaced on every call, even when cutOutView is null and no bitmaps are
        // passed on.
        this.cutOutListener = new SelectionHolder(this);
        if (cutOutView != null) {
            cutOutView.setBitmap(originalBitmap);
            cutOutView.setMaskBitmap(maskBitmap);
        }
    }

    public void undo(View view) {
        // Dereferences cutOutView without a check, so this relies on onCreate having found
        // R.id.view_cutout.
        Cut_Out_TouchView touchView = cutOutView.touchView;

        if(touchView != null) {
                // Guards against calling remove on an empty list, which would throw
                // IndexOutOfBoundsException; with three strokes, index 2 moves to redoPaths and
                // two remain.
                if(touchView.undoPaths.size() >= 1) {
                    ArrayList<BrushPath> list = touchView.undoPaths;
                    touchView.redoPaths.add(list.remove(list.size() - 1));
                    // The mask is rebuilt from the remaining paths, then invalidated and the
                    // undo/redo buttons refreshed, so the screen and the toolbar match the lists.
                    touchView.redrawMask();
                    touchView.invalidate();
                    touchView.updateButtons();
            }
        }
    }

    public void redo(View view) {
        Cut_Out_TouchView touchView = cutOutView.touchView;

            if(touchView != null)
                touchView.redo();
    }

    @Override
    public void onBackPressed() {
        // The superclass call comes first, and only then is the launch screen started; any failure
        // to start it is printed and swallowed, so Back never crashes here.
        super.onBackPressed();
        try {
            Intent n = new Intent(getApplicationContext(), Activity_Launch.class);
            startActivity(n);
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_erase_selection);

        this.rootView = findViewById(R.id.root_view);
        this.cutOutView = findViewById(R.id.view_cutout);
        View btnUndo = findViewById(R.id.btn_undo);
        View btnRedo = findViewById(R.id.btn_redo);
        this.cutOutAnimContainer = findViewById(R.id.cut_out_anim_container);
        this.cutoutAnimImageView = findViewById(R.id.cutout_anim_imageview);
        this.cutoutAnimMaskView = findViewById(R.id.cutout_anim_maskview);
        this.loadingView = findViewById(R.id.view_loading);
        this.loadingIndicator = findViewById(R.id.loading_indicator_view);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        cutOutView.setOnDoEnableStatusChangedListener(new ToolbarButtonsEnabler(this, btnRedo, btnUndo));

        // Both history buttons start disabled; ToolbarButtonsEnabler, registered just above,
        // receives later enable-state changes.
        btnUndo.setEnabled(false);
        btnUndo.setOnClickListener(new PrimaryClickListener(this));

        btnRedo.setEnabled(false);
        btnRedo.setOnClickListener(new SecondaryClickListener(this));

        View btnEraser = findViewById(R.id.btn_eraser);
        View btnBrush = findViewById(R.id.btn_brush);
        // Brush starts selected, so restore mode is the initial tool state shown in the UI.
        btnBrush.setSelected(true);

        btnEraser.setOnClickListener(new EraseModeClickListener(this, btnEraser, btnBrush));
        btnBrush.setOnClickListener(new RestoreModeClickListener(this, btnEraser, btnBrush));
        findViewById(R.id.btn_contrast).setOnTouchListener(new ContrastTouchListener(this));

        Count_Single_Direct_SeekBar seekBar = findViewById(R.id.seekbar_change_paint_width);
        // The initial width of 25 is applied before PaintWidthSeekListener is stored, so that
        // listener is not yet registered when this value is set.
        seekBar.setProgress(25);
        seekBar.setOnSeekBarChangeListener(new PaintWidthSeekListener(this));

        findViewById(R.id.btn_cancel) .setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_confirm) .setOnClickListener(new AutoSegmentClickListener(this));
        // The overlay stays visible until something calls hideLoading, presumably once the
        // background segmentation started on the next line is done.
        this.loadingIndicator.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.VISIBLE);

        ThreadPools.runAsync(new SegmentRunnable(this));

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(this, getString( R.string.ad_id_interstitial ), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        InterstitialAd ad = (InterstitialAd) loadedAd;
                        Activity_Auto_Erase_Selection.this.interstitialAd = ad;
                        // The content callback is attached as soon as the ad loads, so it is in
                        // place before openCutPasteAfterAd can show the ad.
                        ad.setFullScreenContentCallback(new CutPasteLauncher(new SelectionOwner(Activity_Auto_Erase_Selection.this)));
                    }
                });
    }

    public void removeCutOutAnimContainer() {
        View view = this.cutOutAnimContainer;
        // Does nothing when the container is missing or already detached, because getParent then
        // returns null, which fails the instanceof test.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.cutOutAnimContainer);
            }
        }
    }

    // Shows the loaded interstitial, otherwise opens the cut-paste screen directly.
    public static void openCutPasteAfterAd(Activity_Auto_Erase_Selection selectionActivity) {
        InterstitialAd ad = selectionActivity.interstitialAd;
        if (ad != null) {
            // In this branch nothing here starts Cut_Paste_Activity; what happens next is left to
            // the full-screen callback attached in onCreate.
            ad.show(selectionActivity);
        } else {
            selectionActivity.startActivity(new Intent(selectionActivity.getApplicationContext(), Cut_Paste_Activity.class));
        }
    }

    public final void showNoBodyDialog() {
        // Showing a Dialog on a finishing or destroyed Activity fails because its window is gone,
        // so the check skips the dialog entirely in that case.
        if (!isFinishing() && !isDestroyed()) {
            try {
                Dialog dialog = new Dialog(this, R.style.DarkDialogTheme);
                dialog.setContentView(R.layout.dialog_cutout_no_body);
                // Neither Back nor an outside tap closes it, so the OK button is the only way to
                // dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void hideLoading() {
        // Touches views, so callers on a worker thread must post this to the main thread.
        this.loadingIndicator.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        int id2 = view.getId();
        try {
            if (id2 == R.id.btn_back) {
                onBackPressed();
            } else if (id2 != R.id.btn_save) {
            } else {
                // The background task only posts ApplyResultRunnable to the main looper, so that
                // runnable always runs on the UI thread.
                ThreadPools.runAsync(new Runnable() {
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new ApplyResultRunnable(Activity_Auto_Erase_Selection.this));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Has no methods; it only types the cutOutListener field that setupCutOutView fills.
    public interface CutOutListener {
    }

    /** The screen that the interstitial's dismissal continues from. */
    public static class SelectionOwner {
        /**
         * Holds a strong reference, so the activity stays reachable for as long as the ad callback
         * that wraps this holder does.
         */
        public final Activity_Auto_Erase_Selection activity;

        public SelectionOwner(Activity_Auto_Erase_Selection activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

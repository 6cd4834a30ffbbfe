/*
 * Shows the chosen photos blended together on an OpenGL surface and lets the user shuffle the
 * blend shader, swap the layers, pick which layer moves and save the result. onCreate reads the
 * photo paths from the launching intent and builds thirty ImageFrame blend shaders. It then loads
 * each photo as a GlOverlay into the BlendSurfaceView's shared filters list in intent order, so
 * the first path becomes layer 0. Clicks then act on that render view: the move radios set the
 * moving id, swap exchanges layers 0 and 1, shuffle hands a random shader to setOperation, and
 * save sets a capture flag and asks for one more frame. Both back paths go through saveAndFinish.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities.photoblender;

import android.app.ProgressDialog;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;

import app.blend.BlendAdapter;
import androidx.appcompat.app.AppCompatActivity;
import gl.blend.FilterRenderView;
import gl.blend.GlRenderView;
import app.gpuimage.GlOverlay;
import mixer.BlendSurfaceView;
import app.frame.ImageFrame;
import app.host.ActivityHost;
import app.shader.AntiDiagonalSplitBlend;
import app.shader.AntiDiagonalStripeBlend;
import app.shader.CircleBlend;
import app.shader.CosineCheckerBlend;
import app.shader.CosineCheckerSwapBlend;
import app.shader.CosineGridBlend;
import app.shader.CosineGridBlendSwap;
import app.shader.CosineSineBlend;
import app.shader.CosineWaveBlend;
import app.shader.CosineWaveBlendY;
import app.shader.CrossProductBlend;
import app.shader.DiagonalSplitBlend;
import app.shader.DiagonalStripeBlend;
import app.shader.DiamondBlend;
import app.shader.HorizontalBandBlend;
import app.shader.HorizontalSoftSplit;
import app.shader.HorizontalStripeBlend;
import app.shader.HyperbolaBlend;
import app.shader.LinearBlend;
import app.shader.MixBlend;
import app.shader.ParabolaBlend;
import app.shader.QuadraticBlend;
import app.shader.RingBlend;
import app.shader.RoseBlend;
import app.shader.RoseBlendSoft;
import app.shader.SkewLinearBlend;
import app.shader.SquareBlend;
import app.shader.VerticalBandBlend;
import app.shader.VerticalSoftSplit;
import app.shader.VerticalStripeBlend;
import storage.StorageChecker;
import app.util2.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own click listener and as the thumbnail strip's selection listener, and is passed
 * twice to the BlendSurfaceView constructor.
 */
public class PhotoBlenderActivity extends AppCompatActivity implements View.OnClickListener, BlendAdapter.BlendSelectionListener, ActivityHost {

    public FrameLayout renderContainer;
    public RecyclerView blendRecycler;
    public ImageView backButton, swapButton, shuffleButton;


    /**
     * Photo paths from the intent extra; each one becomes one GlOverlay layer, in list order.
     */
    public ArrayList<String> inputFiles = null;
    public ProgressDialog progressDialog;
    public GlRenderView renderView;
    /**
     * Starts as the second entry of blenderList, and shuffle replaces it; the render view only
     * receives it through applyOperation.
     */
    public ImageFrame currentBlender;
    /**
     * Raw list of the thirty ImageFrame shaders built in onCreate, so entries are cast back to
     * ImageFrame when read.
     */
    public List blenderList;
    /**
     * Holds blend/blend_1.webp through blend/blend_30.webp for BlendAdapter; it is cleared before
     * filling, so it holds exactly thirty, the same count as blenderList.
     */
    public ArrayList<String> blendAssetPaths = new ArrayList<>();


    public RadioButton moveRadio1, moveRadio2, moveRadio3;
    public TextView saveButton;

    /**
     * progressDialog stays null until onCreate builds it, so showProgress and hideProgress do
     * nothing before then.
     */
    public PhotoBlenderActivity() {
        progressDialog = null;
    }

    /**
     * The dialog is hidden before finish so it is not left attached to a closing window; the
     * screen's lists, shaders and render view are then handed to DialogUtils.clearMaps.
     */
    public final void saveAndFinish() {
        hideProgress();
        DialogUtils.clearMaps(inputFiles, progressDialog, blendAssetPaths, blenderList, currentBlender, renderView);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The label only gives each case a break target, and every break leaves the block at once,
        // as a plain break would.
        looper:
        {
            switch (view.getId()) {

                // Each move radio passes a 1-based index, which selectMove turns into a 0-based
                // moving id.
                case R.id.blend_move1:
                    selectMove(1);
                    break looper;
                case R.id.blend_move2:
                    selectMove(2);
                    break looper;
                case R.id.blend_move3:
                    selectMove(3);
                    break looper;


                case R.id.btn_back:
                    saveAndFinish();
                    break looper;

                case R.id.btn_save:
                    // Saving starts only when StorageChecker does not report storage as blocked;
                    // otherwise the click does nothing.
                    if (!StorageChecker.isBlocked()) {
                        showProgress();
                        // The render view acts on captureRequested when it draws, so the flag must
                        // be set before requestRender asks for that frame.
                        this.renderView.captureRequested = true;
                        this.renderView.requestRender();
                    }
                    break looper;

                case R.id.btn_swap_blender:
                    // Exchanging entries 0 and 1 reorders the two photo layers; Collections.swap
                    // throws IndexOutOfBoundsException when fewer than two overlays exist.
                    BlendSurfaceView renderer = (BlendSurfaceView) renderView;
                    Collections.swap(renderer.filters, 0, 1);
                    // Both loaded flags are cleared before requestRender, so the next frame treats
                    // the swapped layers as not yet loaded.
                    renderer.textureLoaded = false;
                    renderer.frameLoaded = false;
                    renderer.requestRender();
                    break looper;

                case R.id.btn_shuffle_blender:
                    // Math.random is in [0, 1), so the index spans 0 to size-1: with thirty
                    // shaders, 0.999 gives (int) 29.97 = 29. The shader already in use can be
                    // picked again.
                    List[] listObj = {blenderList};
                    currentBlender = (ImageFrame) listObj[0].get((int) (listObj[0].size() * Math.random()));
                    applyOperation();
                    break looper;

                default:
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_blender);


        if (getIntent() != null) {

            // The launching intent must carry this string list, because its size is used straight
            // away and again when the layers are built.
            inputFiles = getIntent().getStringArrayListExtra("EXTRA_FILE_INPUTED_BLENDER");
            Log.d("PhotoBlenderActivity", "inputFiles=" + inputFiles.size());
            for (int i = 0; i < inputFiles.size(); i++) {
                Log.d("PhotoBlenderActivity", "file " + i + "_" + inputFiles.get(i));
            }
        }

        // Being indeterminate and non-cancelable, the dialog cannot be dismissed by a back press
        // while it shows.
        this.progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialog);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);

        backButton = findViewById(R.id.btn_back);
        saveButton = findViewById(R.id.btn_save);
        swapButton = findViewById(R.id.btn_swap_blender);
        shuffleButton = findViewById(R.id.btn_shuffle_blender);

        moveRadio1 = findViewById(R.id.blend_move1);
        moveRadio2 = findViewById(R.id.blend_move2);
        moveRadio3 = findViewById(R.id.blend_move3);

        renderContainer = findViewById(R.id.container_suface);
        blendRecycler = findViewById(R.id.blend_recycler);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);

        showProgress();

        moveRadio1.setOnClickListener(this);
        moveRadio2.setOnClickListener(this);
        moveRadio3.setOnClickListener(this);


        blenderList = new ArrayList();
        blenderList.add(new CosineWaveBlend());
        blenderList.add(new CosineWaveBlendY());
        blenderList.add(new VerticalSoftSplit());
        blenderList.add(new HorizontalSoftSplit());
        blenderList.add(new DiagonalSplitBlend());
        blenderList.add(new AntiDiagonalSplitBlend());
        blenderList.add(new HyperbolaBlend());
        blenderList.add(new ParabolaBlend());
        blenderList.add(new CrossProductBlend());
        blenderList.add(new QuadraticBlend());
        blenderList.add(new HorizontalBandBlend());
        blenderList.add(new VerticalBandBlend());
        blenderList.add(new RoseBlend());
        blenderList.add(new RoseBlendSoft());
        blenderList.add(new CircleBlend());
        blenderList.add(new SquareBlend());
        blenderList.add(new DiamondBlend());
        blenderList.add(new MixBlend());
        blenderList.add(new CosineCheckerBlend());
        blenderList.add(new CosineCheckerSwapBlend());
        blenderList.add(new LinearBlend());
        blenderList.add(new SkewLinearBlend());
        blenderList.add(new CosineGridBlend());
        blenderList.add(new CosineGridBlendSwap());
        blenderList.add(new CosineSineBlend());
        blenderList.add(new RingBlend());
        blenderList.add(new DiagonalStripeBlend());
        blenderList.add(new AntiDiagonalStripeBlend());
        blenderList.add(new VerticalStripeBlend());
        blenderList.add(new HorizontalStripeBlend());

        // currentBlender starts at the second entry, CosineWaveBlendY.
        currentBlender = (ImageFrame) blenderList.get(1);


        // Moving id 2 is the same value the third move radio sets, because selectMove subtracts
        // one.
        renderView = new BlendSurfaceView(this, this, 2);


        ((BlendSurfaceView) renderView).setMovingId(2);


        ((FilterRenderView) renderView).filters.clear();
        ArrayList<File> contourView = new ArrayList<>();
        for (int i = 0; i < inputFiles.size(); i++) {
            inputFiles.size();
            contourView.add(new File(inputFiles.get(i)));
        }


        FilterRenderView filterView = (FilterRenderView) renderView;
        Objects.requireNonNull(filterView);
        int size = contourView.size();
        for (int i = 0; i < size; i++) {
            // filters.size() is read before each add, so the layers get indices 0, 1, 2 and so on
            // in path order; each overlay is sized from the view's current width and height.
            filterView.filters.add(new GlOverlay(contourView.get(i).getAbsolutePath(), 0, (int) filterView.width, (int) filterView.height, filterView.filters.size(), 1));
        }
        // The first photo's overlay becomes renderer, so at least one input path is needed, or
        // get(0) throws.
        filterView.renderer = (GlOverlay) filterView.filters.get(0);

        // Inserted at child index 0, so it sits beneath the container's other children.
        renderContainer.addView(renderView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        blendRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blendAssetPaths.clear();
        for (int i = 1; i <= 30; i++) {
            blendAssetPaths.add("blend/blend_" + i + ".webp");
        }
        BlendAdapter adapter = new BlendAdapter(this, blendAssetPaths);

        // The adapter reports picks back through this activity's BlendSelectionListener methods.
        adapter.listener = this;
        blendRecycler.setAdapter(adapter);
    }

    /**
     * A RadioButton checks itself when tapped, so only the other two are cleared here; an id
     * outside 1 to 3 clears none but still sets id minus one.
     */
    public final void selectMove(int id) {
        if (id == 1) {
            moveRadio3.setChecked(false);
            moveRadio2.setChecked(false);
        } else if (id == 2) {
            moveRadio3.setChecked(false);
            moveRadio1.setChecked(false);
        } else if (id == 3) {
            moveRadio2.setChecked(false);
            moveRadio1.setChecked(false);
        }

        BlendSurfaceView gLRenderView = (BlendSurfaceView) renderView;
        // Radios are 1-based and the moving id is 0-based: radio 1 sets 0 and radio 3 sets 2.
        id -= 1;
        gLRenderView.setMovingId(id);


    }


    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Resizes the render view to the largest square that fits the container. It runs on the UI
     * thread because it changes layout params.
     */
    public void fitRenderToContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                renderView.setWhRatio(1.0f);

                GLSurfaceView gLSurfaceView = renderView;

                float w = (float) renderContainer.getWidth();
                Log.d("mContainerSuface ", "  " + renderContainer.getWidth());

                float h = (float) renderContainer.getHeight();


                // Example: a 1080x1600 container has a ratio of 0.675, so h becomes 1080 and the
                // view is 1080x1080; a 1600x1080 container gives w = 1080.
                if (w / h > 1.0f) {
                    w = 1.0f * h;
                } else {
                    h = w / 1.0f;
                }

                // Layout is requested only when the size actually changes, so repeated calls for
                // an unchanged container add no layout passes.
                if (gLSurfaceView.getLayoutParams().height != h || gLSurfaceView.getLayoutParams().width != w) {
                    gLSurfaceView.getLayoutParams().height = (int) h;
                    gLSurfaceView.getLayoutParams().width = (int) w;
                    renderContainer.requestLayout();
                }
            }
        });
    }


    public void applyOperation() {
        renderView.setOperation(currentBlender);
    }


    @Override
    public void onBackPressed() {
        // The system back press ends the same way as the back button.
        saveAndFinish();
    }
}

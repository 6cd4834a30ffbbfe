/*
 * Builds a photo collage from a template chosen by three intent extras and lets the user fill its
 * cells from a gallery, add or edit text stickers, and change sticker opacity. A template is
 * loaded into cells, and then the gallery opens at once. Returning results are merged into the
 * collage cell by cell, and only changed cells are reloaded. An integer mode decides which bottom
 * option fragment is shown and what Back does. Saving rebuilds the collage at export size in an
 * off-screen CollageView, draws it to a bitmap and writes it. After that, an interstitial ad is
 * shown if one is loaded, and the preview screen opens.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities.photocollage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import app.collage.CollageImageItem;
import app.photosave.CallbackSaveTask;
import dialogs.OutOfSpaceDialogListener;
import imagesticker.ImageSticker;
import vision.BitmapUtils;
import loader.PhotoLoadTask;
import models.PhotoModel;
import ui.filter.BaseFragment;
import ui.filter.OpacityFragment;
import photolist.PhotoViewList;
import photoview.PhotoView;
import stickerlist.StickerList;
import storage.StorageChecker;
import svg.SvgItem;
import toast.ToastHelper;
import app.sticker.TextSticker;
import app.util2.DialogUtils;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class PhotoCollageActivity extends AppCompatActivity implements View.OnClickListener, OpacityFragment.Callback {

    /**
     * Read from the intent in onCreate. The value -1 means the extra was absent, and then the
     * editor is not set up.
     */
    public int tabIndex = -1;
    /*vitri trong layout*/
    public int layoutPosition = -1;
    public int collageType = -1;

    public View editorLayout;
    public ImageView backButton;
    public TextView saveButton;
    public FragmentManager fragmentManager;
    public BaseFragment currentOption;

    /**
     * The current editor mode. The value -1 means no mode has been entered yet, and the first
     * setMode call uses it to attach the option fragment once.
     */
    public int mode = -1;

    /**
     * Stays null until the ad load callback stores an ad. PreviewAfterAdCallback sets it back to
     * null after dismissal, so a later save goes straight to the preview.
     */
    public InterstitialAd interstitialAd;
    public int counter = 0;
    public ProgressDialog progressDialog = null;
    public CollageView collageView = null;
    /**
     * Holds one entry per template cell, in cell order, with null for an empty slot. onCreate
     * fills it with nulls so its size matches the cell count, which the gallery result handler
     * depends on.
     */
    public ArrayList<PhotoModel> photoList = new ArrayList<>();
    public ArrayList<PhotoModel> previousPhotoList = new ArrayList<>();

    /**
     * Teardown before finish(). Fragments are popped first (flag 1 pops inclusively), then the
     * progress dialog is dismissed before the lists and dialog are handed to clearMaps, and
     * finally the collage view is released and nulled.
     */
    public final void releaseResources() {
        if (fragmentManager != null) {
            fragmentManager.popBackStack(R.id.group_option_bottom_photocollage, 1);
            fragmentManager = null;
        }

        dismissProgress();

        DialogUtils.clearMaps(null, null, null, progressDialog, null, photoList, previousPhotoList);

        if (collageView != null) {
            collageView.release();
            collageView = null;
        }

        DialogUtils.clearMaps(null, null, null, null, null, currentOption, null, null);
    }

    /**
     * Only mode 8 passes a real fragment (the opacity option). Every other listed mode passes
     * null, which showFragment ignores, so this call changes visibility only when entering or
     * leaving mode 8.
     */
    public final void setModeState(int mode, boolean visible) {
        switch (mode) {
            case 1:
                showFragment(null, visible);
                break;
            case 3:
                showFragment(null, visible);
                break;
            case 4:
                showFragment(null, visible);
                break;
            case 6:
                showFragment(null, visible);
                break;
            case 7:
                showFragment(null, visible);
                break;
            case 8:
                showFragment(currentOption, visible);
                break;
            case 9:
                showFragment(null, visible);
                break;
            case 10:
                showFragment(null, visible);
                break;
            default:
                break;
        }
    }

    /**
     * The old mode is hidden before the new one is shown, and this.mode is assigned last so the
     * hide call still sees the old value. On the very first call the option fragment is added in
     * its hidden state.
     */
    public final void setMode(int mode) {
        if (this.mode == -1) {
            attachFragment(fragmentManager, currentOption);
        }
        setModeState(this.mode, false);
        setModeState(mode, true);
        this.mode = mode;
    }

    /**
     * A null fragment is a no-op. Each call commits its own transaction.
     */
    public final void showFragment(Fragment fragment, boolean visible) {
        if (fragment == null) {
            return;
        }
        if (visible) {
            FragmentTransaction fvt = fragmentManager.beginTransaction();
            fvt.show(fragment);
            fvt.commit();
        } else {
            FragmentTransaction fvt = fragmentManager.beginTransaction();
            fvt.hide(fragment);
            fvt.commit();
        }
    }

    /**
     * The fragment is added and hidden in one transaction, so the opacity panel stays invisible
     * until mode 8 shows it.
     */
    public final void attachFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction fvt = fm.beginTransaction();
        fvt.add(R.id.group_option_bottom_photocollage, fragment);
        fvt.hide(fragment);
        fvt.commit();
    }

    /**
     * Clears any selected cell or sticker, redraws, and returns to the base mode 1.
     */
    public final void resetCollage() {
        if (collageView != null) {
            collageView.clearSelection();
            collageView.invalidate();
        }
        setMode(1);
    }

    /**
     * Modes 2, 3 and 4 go back to mode 1, and modes 6 and 7 go back through resetCollage. Mode 10
     * goes back to mode 7, and mode 9 ignores Back. In mode 8 the opacity fragment's savedValue
     * picks the target: 0 goes to mode 6, 1 stays, and any other value resets. Mode 1, the unset
     * mode -1 and any other value release resources and finish the activity.
     */
    public void handleBackNavigation() {
        switch (mode) {
            case 2:
                setMode(1);
                break;
            case 3:
                setMode(1);
                break;
            case 4:
                setMode(1);
                break;
            case 6:
                resetCollage();
                break;
            case 7:
                resetCollage();
                break;
            case 8:
                if (currentOption != null) {
                    switch (((OpacityFragment) currentOption).savedValue) {
                        case 0:
                            setMode(6);
                            break;
                        case 1:
                            break;
                        default:
                            resetCollage();
                            break;
                    }
                }
                break;
            case 9:
                break;
            case 10:
                setMode(7);
                break;
            default:
                releaseResources();
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("PhotoCollageActivity", "resultCode=" + resultCode);

        // A cancelled child activity can return no data, and then nothing is applied.
        if (data == null) {
            return;
        }
        // Request 118 is the text input screen. Its status extra says whether a new sticker is
        // wanted (18) or the selected one is being edited (19).
        if (resultCode == Activity.RESULT_OK && requestCode == 118) {
            String inputed = data.getStringExtra("EXTRA_TEXT_INPUTED");
            int statusInputText = data.getIntExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", -1);

            Log.d("PhotoCollageActivity", "inputed=" + inputed);

            if (statusInputText == 18) {
                if (inputed != null && !inputed.isEmpty()) {

                    Log.d("PhotoChanger", "addStickerTextFragment");
                    // The new sticker is appended at the end of the sticker list and selected, so
                    // its position equals the list size before the add.
                    TextSticker textSticker = new TextSticker(collageView);
                    CollageView collageViewBitmapSrc = collageView;

                    Objects.requireNonNull(collageViewBitmapSrc);

                    textSticker.view = collageViewBitmapSrc;
                    textSticker.position = collageViewBitmapSrc.stickerList.size();
                    collageViewBitmapSrc.stickerList.add(textSticker);
                    collageViewBitmapSrc.stickerList.select(collageViewBitmapSrc.stickerList.selectedIndex = collageViewBitmapSrc.stickerList.size() - 1);
                    collageViewBitmapSrc.stickerList.notifyChanged();
                    collageViewBitmapSrc.actionType = (Object) textSticker instanceof ImageSticker ? 258 : 274;

                    PhotoViewList photoViewList = collageViewBitmapSrc.photoViewList;
                    // deselect the current photo view
                    if (photoViewList != null && !photoViewList.isEmpty()) {
                        // The selected photo cell is cleared so only the new sticker is selected.
                        // The index is range-checked because -1 means nothing is selected.
                        int curIndex = photoViewList.selectedIndex;
                        if (curIndex != -1 && curIndex < photoViewList.size()) {
                            ((PhotoView) photoViewList.get(photoViewList.selectedIndex)).selected = false;
                            photoViewList.selectedIndex = -1;
                        }
                    }

                    textSticker.text = inputed;
                    textSticker.updateText();

                    // The space kept free at the bottom is 1.3 times the option panel height plus
                    // one button height. For example, a 100 px panel and a 50 px button give 180
                    // px.
                    float h = getResources().getDimension(R.dimen.height_option_bottom_photocollage);
                    float h2 = h * 1.3F;
                    float h3 = getResources().getDimension(R.dimen.height_button_function);

                    float verticalBound = h2 + h3;

                    // The flag is cleared after placement, so the sticker is positioned only once.
                    if (textSticker.needsInitialPosition) {

                        float[] srcMatrix = new float[9];
                        textSticker.matrix.getValues(srcMatrix);

                        // This maps the sticker bitmap's corners (w,0) and (w,h) through its
                        // matrix and pads the result by half of each text offset. So d = scaleY·h
                        // + (offsetBottom + offsetTop)/2. For example, scale 1, a height of 40 and
                        // offsets of 10 and 10 give 50.
                        float x = srcMatrix[Matrix.MTRANS_Y] + (srcMatrix[Matrix.MSCALE_Y] * textSticker.bitmap.getHeight()
                                + srcMatrix[Matrix.MSKEW_Y] * textSticker.bitmap.getWidth()) + textSticker.offsetBottom / 2;
                        float skewTerm = srcMatrix[Matrix.MSKEW_Y] * textSticker.bitmap.getWidth();
                        float skewAndScaleTerms = srcMatrix[Matrix.MSCALE_Y] * 0.0F + skewTerm;
                        float top = skewAndScaleTerms + srcMatrix[Matrix.MTRANS_Y];
                        float y = top - textSticker.offsetTop / 2;
                        float d = (x - y);

                        float d2 = d;
                        // The sticker is centred horizontally using the measured text width. It is
                        // placed d pixels above the reserved bottom band, then shifted by the
                        // difference between half the sticker's viewHeight and half the view's
                        // actual height.
                        textSticker.matrix.setTranslate((textSticker.viewWidth >> 1) - textSticker.textPaint.measureText(textSticker.text) / 2F,
                                textSticker.viewHeight - verticalBound - d2 - (textSticker.viewHeight / 2 - textSticker.view.getHeight() / 2));
                        textSticker.view.invalidate();
                        textSticker.needsInitialPosition = false;

                    }

                    // After the sticker is placed, the editor enters mode 9, in which Back is
                    // ignored.
                    setMode(9);
                }
            } else if (statusInputText == 19) {

                if (inputed != null && !inputed.isEmpty()) {
                    // Non-empty text replaces the text of the currently selected sticker, but only
                    // if it is a TextSticker.
                    CollageImageItem sticker = collageView.getCurrentSticker();
                    if (sticker != null && sticker instanceof TextSticker) {
                        TextSticker textSticker = (TextSticker) sticker;
                        textSticker.text = inputed;
                        textSticker.updateText();
                    }
                } else {
                    //xoa text
                    try {
                        // When the edited text comes back empty, the selected sticker is removed
                        // if the index is in range, and the editor resets to mode 1. Any exception
                        // is printed and not rethrown.
                        int curIndex = collageView.getStickerViewList().selectedIndex;

                        Log.d("PhotoChanger", "updateStickerTextFragment " + "text=" + inputed + "_idx=" + curIndex);

                        if (curIndex >= 0 && curIndex < collageView.getStickerViewList().size()) {
                            collageView.removeSticker(curIndex);
                        }
                        resetCollage();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 119) {
            Log.i("onActivityResultCollage", "onActivityResult: ");
            // Request 119 is the gallery. It returns the full list of slots, one entry per cell in
            // the same order as photoList.
            ArrayList<PhotoModel> photos = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");

            Log.d("PhotoCollageActivity", "handleOnImagePicked " + "size list models = " + photoList.size());

            for (int i = 0; i < photoList.size(); i++) {
                Log.d("PhotoCollageActivity", i + "=" + photoList.get(i));
            }
            Log.d("PhotoCollageActivity", "--------------------------");

            Log.d("PhotoCollageActivity", "models = " + photos.size());

            for (int i = 0; i < photos.size(); i++) {
                Log.d("PhotoCollageActivity", i + "=" + photos.get(i));
            }
            Log.d("PhotoCollageActivity", "--------------------------");


            // Slots are compared only when the sizes match, and a result of a different length is
            // ignored.
            if (photoList.size() == photos.size()) {

                int photoCount = photos.size();

                ArrayList<Integer> changed = new ArrayList<Integer>();
                ArrayList<String> changedPath = new ArrayList<String>();

                // A slot counts as unchanged when both entries are null, or when both have the
                // same trimmed path and the cell is not flagged needsReload. For example, old [a,
                // b, null] and new [a, c, d] give changed = [1, 2] with paths [c, d]. A photo
                // removed from a slot is recorded with a null path.
                for (int i = 0; i < photoCount; i++) {
                    PhotoModel newPhoto = photos.get(i);
                    PhotoModel oldPhoto = photoList.get(i);

                    if (newPhoto == null && oldPhoto == null) {
                        continue;
                    }
                    if (newPhoto != null && oldPhoto != null) {
                        if (newPhoto.path.trim().equals(oldPhoto.path.trim()) && !((PhotoView) collageView.getPhotoViewList().get(i)).needsReload) {
                            continue;
                        }
                    }

                    Log.d("PhotoCollageActivity", "changeddd at " + i);

                    changed.add(i);
                    changedPath.add(newPhoto != null ? newPhoto.path : null);
                }

                // photoList is replaced only after the comparison, because the loop reads the old
                // entries.
                photoList.clear();
                photoList.addAll(photos);

                CollageView targetView = collageView;
                Objects.requireNonNull(targetView);
                if (changed.size() == changedPath.size()) {
                    PhotoViewList photoViews = targetView.photoViewList;
                    // The assignment inside the condition sets pendingPhotoCount to the number of
                    // changed cells. Loading starts only if at least one cell changed and the view
                    // has that many cells, and loadedPhotoCount is reset so the view can count
                    // completions.
                    if (photoViews != null && photoViews.size() >= changed.size()
                            && (targetView.pendingPhotoCount = changed.size()) >= 1) {
                        targetView.loadedPhotoCount = 0;
                        for (int i = 0; i < targetView.pendingPhotoCount; i++) {
                            String path = changedPath.get(i);
                            Objects.requireNonNull(targetView.photoViewList);
                            // The decode size is three times the cell's width, capped at the view
                            // width. For example, a 200 px cell decodes at 600 px in a 1080 px
                            // view, and a 400 px cell is capped at 1080.
                            int targetSize = (int) targetView.photoViewList.get(changed.get(i)).boundsF.width() * 3;
                            if (targetSize > targetView.getWidth()) {
                                targetSize = targetView.getWidth();
                            }
                            // Each changed cell gets its own task on the shared thread pool, so
                            // loads run in parallel. The collage view is the listener and receives
                            // the cell index.
                            PhotoLoadTask task = new PhotoLoadTask(targetView.getContext(), changed.get(i), targetView.loadOptions);
                            task.listener = targetView;
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, targetSize);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean isFilterFrag = false;
        Log.d("PhotoCollageActivity", "isFilterFrag=" + isFilterFrag);
        // Back is routed through the mode logic instead of the default handling, so the activity
        // finishes only from the fallback branch.
        handleBackNavigation();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // With low storage, a dialog is shown and nothing is rendered. The value 2 fills
                // the number in the message format.
                if (StorageChecker.isLowOnSpace()) {
                    String message = String.format(getResources().getString(R.string.no_space_left_on_device), 2);
                    new AlertDialog.Builder(this, R.style.AppCompatAlertDialog)
                            .setTitle(message)
                            .setPositiveButton(android.R.string.ok, new OutOfSpaceDialogListener(this))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    // The export size starts as the screen size and is fitted to the collage ratio
                    // (width divided by height). For a 1080×1920 screen, a ratio of 0.5 gives a
                    // fitted height of 2160, which is too tall, so the result is 960×1920. A ratio
                    // of 0.75 gives 1080×1440, and a ratio of 2 takes the else branch and gives
                    // 1080×540.
                    CollageView sourceView = collageView;
                    int outWidth = DialogUtils.getScreenSize(this)[0];
                    int outHeight = DialogUtils.getScreenSize(this)[1];
                    // fit the collage ratio into the screen size
                    float screenWidth = outWidth;
                    float ratio = sourceView.collageRatio;
                    float inverseRatio = 1.0F / ratio;
                    float fittedHeight = screenWidth * inverseRatio;
                    if (outWidth < (int) (screenWidth / ratio)) {
                        int fittedHeightInt = (int) fittedHeight;
                        if (fittedHeightInt > outHeight) {
                            outWidth = (int) (outHeight / inverseRatio);
                        } else {
                            outHeight = fittedHeightInt;
                        }
                    } else {
                        outHeight = (int) fittedHeight;
                    }
                    float exportWidth = outWidth;
                    // This is the factor from on-screen pixels to export pixels, and every size
                    // copied below is multiplied by it. For example, a 1080 px export of a 720 px
                    // view gives 1.5.
                    float scale = exportWidth * 1.0F / sourceView.getWidth();
                    // A separate off-screen CollageView is built at export size, so the on-screen
                    // view keeps its state. It gets the same type, magazine image and ratio as the
                    // visible one.
                    sourceView.exportView = new CollageView(sourceView.getContext());
                    sourceView.exportView.setTypeCollage(sourceView.typeCollage);
                    sourceView.exportView.setMagazine(sourceView.getMagazineBmp());
                    sourceView.exportView.setCollageViewRatio(sourceView.collageRatio);
                    CollageView exportView = sourceView.exportView;
                    if (exportView.bounds == null) {
                        exportView.bounds = new Rect();
                    }
                    exportView.bounds.set(0, 0, outWidth, outHeight);
                    sourceView.exportView.setSvgItem(sourceView.svgItem);
                    PhotoViewList exportPhotos = new PhotoViewList(sourceView.exportView);
                    Matrix svgMatrix = new Matrix();
                    SvgItem svgItem = sourceView.svgItem;
                    // This matrix maps template coordinates directly to export pixels, with
                    // separate x and y factors.
                    svgMatrix.setScale(exportWidth / svgItem.width, outHeight / svgItem.height);
                    for (int index = 0; index < sourceView.photoViewList.size(); index++) {
                        PhotoView sourcePhoto = sourceView.photoViewList.get(index);
                        PhotoView copyPhoto = new PhotoView(sourceView.exportView, index);
                        copyPhoto.forExport = true;
                        // Each cell path is rebuilt from the template's original path, not from
                        // the on-screen path. Its bounds are computed and rounded, and its matrix
                        // is set to a translation to the cell's top-left before refresh(). That
                        // matrix is later replaced by the source matrix scaled by the export
                        // factor.
                        Path path = new Path(sourcePhoto.originalPath);
                        path.transform(svgMatrix);
                        copyPhoto.path = new Path(path);
                        copyPhoto.path.computeBounds(copyPhoto.boundsF, true);
                        copyPhoto.boundsF.round(copyPhoto.bounds);
                        Matrix copyMatrix = copyPhoto.matrix;
                        RectF copyBounds = copyPhoto.boundsF;
                        copyMatrix.setTranslate(copyBounds.left, copyBounds.top);
                        copyPhoto.refresh();
                        copyPhoto.offset = sourcePhoto.offset * scale;
                        Paint sourceStroke = sourcePhoto.strokePaint;
                        float strokeWidth = (sourceStroke == null ? 0.0F : sourceStroke.getStrokeWidth()) * scale;
                        copyPhoto.strokePaint.setStrokeWidth(strokeWidth);
                        copyPhoto.selected = false;
                        copyPhoto.setImage(sourcePhoto.image);
                        copyPhoto.matrix = sourceView.scaleMatrix(sourcePhoto.matrix, scale);
                        copyPhoto.padding = sourcePhoto.padding * scale;
                        copyPhoto.fillPaint = new Paint(sourcePhoto.fillPaint);
                        copyPhoto.fillStrokeWidth = sourcePhoto.fillStrokeWidth * scale;
                        copyPhoto.fillPaint.setStrokeWidth(copyPhoto.fillStrokeWidth);
                        // A fill shader means a pattern fill. The pattern bitmap is scaled by the
                        // export factor and wrapped in a shader that repeats on both axes. The
                        // paint is reset, which also drops the copied shader, then set up again
                        // with the scaled stroke width before the new shader is attached.
                        if (sourcePhoto.fillPaint.getShader() != null) {
                            Bitmap pattern = sourcePhoto.patternBitmap;
                            Bitmap scaledPattern = Bitmap.createScaledBitmap(pattern, (int) (pattern.getWidth() * scale),
                                    (int) (pattern.getHeight() * scale), false);
                            BitmapUtils.recycle(copyPhoto.patternBitmap);
                            copyPhoto.patternBitmap = null;
                            copyPhoto.patternBitmap = scaledPattern;
                            BitmapShader shader = new BitmapShader(copyPhoto.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            copyPhoto.fillPaint.reset();
                            copyPhoto.setupPaint(copyPhoto.fillPaint, copyPhoto.fillStrokeWidth);
                            copyPhoto.fillPaint.setShader(shader);
                            copyPhoto.selected = false;
                        }
                        exportPhotos.add(copyPhoto);
                    }
                    // When the photo scale is below 1, each export cell is shrunk about its own
                    // centre. For example, 0.9 turns a 100 px wide cell into 90 px with the same
                    // centre, and its bounds are then recomputed.
                    float photoScale = sourceView.photoScale;
                    if (photoScale < 1.0F) {
                        for (PhotoView photoView : exportPhotos) {
                            Path path = new Path(photoView.path);
                            Matrix scaleMatrix = new Matrix();
                            RectF pathBounds = new RectF();
                            path.computeBounds(pathBounds, true);
                            scaleMatrix.setScale(photoScale, photoScale, pathBounds.centerX(), pathBounds.centerY());
                            path.transform(scaleMatrix);
                            photoView.path = new Path(path);
                            photoView.path.computeBounds(photoView.boundsF, true);
                            photoView.boundsF.round(photoView.bounds);
                            photoView.refresh();
                        }
                    }
                    sourceView.exportView.setPhotoViewList(exportPhotos);
                    StickerList exportStickers = new StickerList(sourceView.exportView);
                    for (int index = 0; index < sourceView.stickerList.size(); index++) {
                        CollageImageItem sourceSticker = sourceView.stickerList.get(index);
                        CollageImageItem copySticker;
                        // Any sticker that is not an ImageSticker is handled as a TextSticker. Its
                        // copy takes the typeface, the shader or else the plain colour, and the
                        // text size. It also takes textPercent, but only when that value is
                        // between 0 and 100, and the text is updated after each change.
                        if (sourceSticker instanceof ImageSticker) {
                            copySticker = new ImageSticker(sourceView.exportView, index);
                        } else {
                            TextSticker copyText = new TextSticker(sourceView.exportView, index);
                            copySticker = copyText;
                            TextSticker sourceText = (TextSticker) sourceSticker;
                            TextPaint paint = sourceText.textPaint;
                            Typeface typeface = paint.getTypeface();
                            copyText.textPaint.setTypeface(typeface);
                            copyText.updateText();
                            if (paint.getShader() == null) {
                                copyText.textPaint.setColor(paint.getColor());
                            } else {
                                copyText.textPaint.setShader(paint.getShader());
                            }
                            copyText.textPaint.setTextSize(paint.getTextSize());
                            int textPercent = sourceText.textPercent;
                            if (textPercent >= 0 && textPercent <= 100) {
                                copyText.textPercent = textPercent;
                                copyText.updateText();
                            }
                        }
                        copySticker.setBitmap(sourceSticker.bitmap);
                        // The sticker keeps its bitmap, and its matrix is scaled by the export
                        // factor. Alpha is copied only when it is between 20 and 255; otherwise
                        // the copy keeps its own paint alpha.
                        copySticker.matrix = sourceView.scaleMatrix(sourceSticker.matrix, scale);
                        copySticker.selected = false;
                        int alpha = sourceSticker.paint.getAlpha();
                        if (alpha >= 20 && alpha <= 255) {
                            copySticker.paint.setAlpha(alpha);
                            copySticker.view.invalidate();
                        }
                        exportStickers.add(copySticker);
                    }
                    sourceView.exportView.setStickerViewList(exportStickers);
                    // 30212 means a pattern bitmap is used instead of a plain color
                    int backgroundColor = sourceView.backgroundColor;
                    if (backgroundColor == 30212) {
                        CollageView target = sourceView.exportView;
                        Bitmap backgroundPattern = sourceView.backgroundPattern;
                        // Pattern backgrounds and frames are scaled by the same factor as the
                        // cells, so tiles keep their on-screen proportions.
                        target.setBackgroundPattern(Bitmap.createScaledBitmap(backgroundPattern, (int) (backgroundPattern.getWidth() * scale),
                                (int) (sourceView.backgroundPattern.getHeight() * scale), false));
                    } else {
                        sourceView.exportView.setBackgroundColor(backgroundColor);
                    }
                    // The frame width is scaled and truncated. For example, 10 px at a factor of
                    // 1.5 becomes 15 px.
                    sourceView.exportView.setFrameWidth((int) (sourceView.frameWidth * scale));
                    int frameColor = sourceView.frameColor;
                    if (frameColor == 30212) {
                        CollageView target = sourceView.exportView;
                        Bitmap framePattern = sourceView.framePattern;
                        target.setFramePattern(Bitmap.createScaledBitmap(framePattern, (int) (framePattern.getWidth() * scale),
                                (int) (sourceView.framePattern.getHeight() * scale), false));
                    } else {
                        sourceView.exportView.setFrameColor(frameColor);
                    }
                    try {
                        // An ARGB_8888 bitmap costs 4 bytes per pixel, so 1080×1440 is about 6.2
                        // MB. If allocation fails, the error is printed and the save is skipped.
                        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                        sourceView.exportView.draw(new Canvas(bitmap));
                        saveCollage(bitmap);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.layout_editor_photo:
                resetCollage();
                break;
            case R.id.btn_back:
                handleBackNavigation();
                break;
            case R.id.btn_photos:
                pickPhotos();
                break;
            case R.id.btn_add_text:
                // Both text buttons open the same input screen with request 118, and the status
                // extra (18 for add, 19 for edit) tells the result handler what to do.
                startActivityForResult(new Intent(this, TextInputActivity.class).putExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", 18), 118);
                break;
            case R.id.btn_edit_text:
                // Editing is offered only when the selected sticker is text. Its current text is
                // passed so the input screen can show it.
                if (collageView.getCurrentSticker() instanceof TextSticker) {
                    startActivityForResult(new Intent(this, TextInputActivity.class).putExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", 19)
                            .putExtra("EXTRA_TEXT_INPUTED", ((TextSticker) collageView.getCurrentSticker()).text), 118);
                }
                break;
            case R.id.btn_opacity:
                // Opacity mode needs a selected sticker, because onOpacityChanged acts on it.
                if (collageView.getCurrentSticker() != null) {
                    setMode(8);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_collage);

        if (getIntent() != null) {
            tabIndex = getIntent().getIntExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", -1);
            layoutPosition = getIntent().getIntExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", -1);
            collageType = getIntent().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1);
        }

        // All three extras are required to set up the editor. If any one is missing, the layout
        // stays inert, but the ad load below still runs.
        if (tabIndex != -1 && layoutPosition != -1 && collageType != -1) {

            // This dialog cannot be cancelled and covers the template load. It is dismissed on
            // both the success path and the failure path.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            /*view*/
            editorLayout = findViewById(R.id.layout_editor_photo);
            backButton = findViewById(R.id.btn_back);
            saveButton = findViewById(R.id.btn_save);
            collageView = findViewById(R.id.collageview);

            /* event */
            editorLayout.setOnClickListener(this);
            backButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);

            if (progressDialog != null) {
                progressDialog.show();
            }
            fragmentManager = getSupportFragmentManager();

            // The opacity fragment is created once and kept as currentOption. The first setMode
            // call attaches it in its hidden state.
            OpacityFragment opacityFragment = new OpacityFragment();
            opacityFragment.parentFragment = this;
            currentOption = opacityFragment;

            SvgItem svgItem;
            try {
                svgItem = SvgItem.load(this, tabIndex, layoutPosition);
            } catch (Exception e) {
                // no template for these extras
                e.printStackTrace();
                dismissProgress();
                finish();
                return;
            }
            collageView.setTypeCollage(collageType);
            collageView.setSvgItem(svgItem);
            // The collage ratio is template width divided by height, which the save path uses to
            // fit the export size.
            collageView.setCollageViewRatio(svgItem.width / svgItem.height);
            PhotoViewList cells = new PhotoViewList(collageView);
            // Each template path becomes one cell and one null slot in photoList, which keeps the
            // two lists the same length for the gallery result.
            for (int i = 0; i < svgItem.paths.size(); i++) {
                PhotoView cell = new PhotoView(collageView, i);
                cell.originalPath = svgItem.paths.get(i);
                cells.add(cell);
                photoList.add(null);
            }
            collageView.setPhotoViewList(cells);
            for (int id : new int[]{R.id.btn_photos, R.id.btn_add_text, R.id.btn_edit_text, R.id.btn_opacity}) {
                findViewById(id).setOnClickListener(this);
            }
            // The first setMode attaches the option fragment. The gallery then opens immediately,
            // so the user starts by picking photos.
            setMode(1);
            dismissProgress();
            pickPhotos();
        }

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        // The ad is stored when it loads, and it gets a callback that opens the preview after
        // dismissal. This lets saveCollage simply show it after a successful save.
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            final PhotoCollageActivity activity = PhotoCollageActivity .this;
            @Override
            public void onAdLoaded(InterstitialAd o) {
                InterstitialAd ad = (InterstitialAd)o;
                activity.interstitialAd = ad;
                ad.setFullScreenContentCallback(new PreviewAfterAdCallback(activity));
            }
        });
    }

    /**
     * This can be called more than once, because it only dismisses a dialog that is showing.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /** The gallery with one slot per cell, the cells' photos in them (result 119). */
    public void pickPhotos() {
        // The current slot list is passed so the gallery can show existing picks. The number of
        // photos equals the cell count, and selection starts at the first slot.
        startActivityForResult(new Intent(this, Activity_Custom_Gallery.class).putExtra("EXTRA_NUM_OF_PHOTOS", photoList.size())
                .putExtra("EXTRA_CURRENT_INDEX_SELECTED", 0).putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", photoList), 119);
    }

    /** Opacity of the selected sticker. */
    @Override
    public void onOpacityChanged(int alpha) {
        // With no sticker selected the value is ignored. Otherwise the alpha is applied and the
        // view redraws.
        CollageImageItem sticker = collageView.getCurrentSticker();
        if (sticker != null) {
            sticker.paint.setAlpha(alpha);
            collageView.invalidate();
        }
    }

    /** Writes the picture (CallbackSaveTask sets SharedState.lastSavedPath), then the ad if one is loaded, then the preview; a failed save says so. */
    public void saveCollage(Bitmap bitmap) {
        CallbackSaveTask task = new CallbackSaveTask(this);
        task.listener = new CallbackSaveTask.SaveCallback() {
            @Override
            public void onImageSaved(Uri uri) {
                // A failed save opens no preview.
                if (uri == null) {
                    ToastHelper.show(getApplicationContext(), "Failed to save Photo !", Toast.LENGTH_LONG, 3);
                    return;
                }
                if (interstitialAd != null) {
                    interstitialAd.show(PhotoCollageActivity.this);
                } else {
                    // With no ad loaded, the dismissal callback is run directly, so both branches
                    // reach the same preview launch.
                    new PreviewAfterAdCallback(PhotoCollageActivity.this).onAdDismissedFullScreenContent();
                }
            }

            @Override
            public void onSaveStarted() {
            }
        };
        task.execute(bitmap);
    }
}

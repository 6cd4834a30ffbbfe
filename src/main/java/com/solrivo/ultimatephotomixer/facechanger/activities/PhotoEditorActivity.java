/*
 * Hosts a photo editor screen that loads one image file and shows it either in a crop view or in a
 * liquify view. In those views the user can apply preset mesh warps, do brush-based smudging with
 * pinch zoom and pan, and save the result. onCreate hands all view lookup and fragment setup to a
 * posted runnable, which creates seven option fragments. The integer mode constants then decide
 * which fragment is visible, through setMode and showOptionFragment, and handleBack steps modes
 * back toward BASE and finishes the activity from BASE or an unknown mode. The liquifier and
 * liquifyView share bitmaps and offsets, and onTouch turns touch events into warp, zoom and pan
 * updates on them while holding the view's lock.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities;

import adapters.MenuAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.BrushOptionCallback;
import callbacks.EditorCallback;
import callbacks.GifEditorCallback;
import callbacks.MorphConfirmCallback;
import callbacks.PixelEditorCallback;
import callbacks.ShowcaseCallback;
import callbacks.WarpPresetCallback;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.ui.FixedCropImageView;

import com.isseiaoki.simplecropview.CropImageView;

import deform.FaceWarp9;

import distort.FaceWarp10;

import effects.FaceWarp1;
import effects.FaceWarp14;
import effects.FaceWarp15;
import effects.FaceWarp16;
import effects.FaceWarp19;
import effects.FaceWarp3;
import effects.FaceWarp4;
import effects.FaceWarp6;
import effects.FaceWarp7;
import effects.FaceWarpDefault;
import effects.FragmentUtils;

import grid.FaceWarp20;
import grid.WarpMesh;

import app.photo.handlers.EditorConfirmClickListener;
import app.photo.handlers.EditorExitClickListener;
import app.photo.handlers.SharedState;

import hu.tonuzaba.android.CLiquifyC;

import java.io.File;
import java.io.IOException;

import liquify.LiquifyView;
import liquify.WarpVector;

import mesh.FaceWarp12;
import mesh.FaceWarp13;

import morph.FaceWarp8;

import app.photosave.CallbackSaveTask;

import resize.BitmapResizer;

import shape.FaceWarp21;

import toast.ToastHelper;

import transform.FaceWarp5;
import transform.TransformUtils;

import twist.FaceWarp18;

import app.util2.DialogUtils;
import app.util2.ImageLoader;
import app.util2.MediaStoreUtils;

import vision.BitmapUtils;

import app.warp.ActionMenuFragment;
import app.warp.BrushOptionFragment;
import app.warp.EditorOptionsFragment;
import app.warp.GifOptionsFragment;
import app.warp.MainOptionsFragment;
import app.warp.MorphConfirmFragment;
import app.warp.WarpPresetFragment;

/**
 * Acts as the listener for all seven option fragments built in the setup runnable, which is why it
 * implements the fragment callback interfaces alongside the click and touch listener interfaces.
 */
@SuppressLint("WrongConstant")
public class PhotoEditorActivity
        extends AppCompatActivity
        implements View.OnClickListener,
        View.OnTouchListener,
        EditorCallback,
        ShowcaseCallback,
        GifEditorCallback,
        PixelEditorCallback,
        WarpPresetCallback,
        MorphConfirmCallback,
        BrushOptionCallback {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set as soon as an event carries more than one pointer, and cleared on the next ACTION_UP or
     * ACTION_OUTSIDE. While it is set, single-pointer moves and the final release do not warp, so
     * lifting one finger after a pinch does not smear the image.
     */
    public boolean multiTouch = false;
    /**
     * Finger spread in view pixels. It starts at -1, is overwritten when a second pointer goes
     * down, and is updated after each pinch move.
     */
    public float pinchDistance = -1.0F;

    public FragmentManager fragmentManager;

    /**
     * Created in the posted setup runnable, so it is null until that runs; onSmudgeSelected
     * attaches the touch listener only when it is non-null.
     */
    public LiquifyView liquifyView;

    public TextView titleView;
    public ImageView backButton;
    public TextView saveButton;
    public LinearLayout photoContainer;
    /**
     * Shows the static photo used for the preset warps; applyEffect replaces its bitmap and
     * saveImage(true) reads it back.
     */
    public FixedCropImageView cropImageView;
    public ViewGroup seekbarContainer;

    /**
     * The seven option panels. showOptionFragment maps each mode constant to one of them, and the
     * names do not match the modes one for one: PIXEL shows warpFragment and WARP shows
     * strengthFragment.
     */
    public Fragment shapeFragment;
    public Fragment strengthFragment;
    public Fragment baseFragment;
    public Fragment warpFragment;
    public Fragment cropFragment;
    public Fragment reshapeFragment;
    public Fragment gifFragment;

    /**
     * Indeterminate and not dismissed by outside touches; saveImage shows it, and the save
     * callback dismisses it on both the failure and the success path.
     */
    public ProgressDialog saveProgressDialog;

    public int state = 0;
    public int pendingMode = 0;
    /**
     * Stays -1 until the first setMode call, which uses that value to hide every panel instead of
     * only the previous one.
     */
    public int currentMode = -1;
    public Uri inputUri;
    /**
     * Path taken from the launching intent; both the decode (through inputUri) and the EXIF read
     * use it, so it must point at a readable local file.
     */
    public String imagePath = null;
    /**
     * Region of the decoded bitmap, in its pixel coordinates, that applyEffect warps and pastes
     * back. It is read as integer left, top, width and height, and a zero-size rectangle makes
     * Bitmap.createBitmap throw.
     */
    public RectF cropRect = new RectF();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_editor_photo);

        // Without this extra, imagePath stays null and the setup runnable stops after a toast,
        // leaving fragments and the liquify view uncreated. The back button still finishes the
        // activity, through handleBack's default case.
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        }

        ViewGroup viewgroup = findViewById(R.id.layout_editor_photo);
        // Setup runs later on the UI thread through post, so until then every view and fragment
        // field is still null, and code reached before it runs must not rely on them.
        viewgroup.post(new Runnable() {
            @Override
            public void run() {
                backButton = findViewById(R.id.btn_back);
                titleView = findViewById(R.id.tv_title);
                saveButton = findViewById(R.id.btn_save);
                photoContainer = findViewById(R.id.photo_container);
                cropImageView = findViewById(R.id.image_input);
                // Cropping starts disabled; the half-size initial frame only matters once cropping
                // is turned on.
                cropImageView.setCropEnabled(false);
                cropImageView.setInitialFrameScale(0.5f);
                seekbarContainer = findViewById(R.id.seekbar_container);

                titleView.setText(getString(R.string.face_changer));
                // Save and the seekbar stay hidden in the base mode; onSmudgeSelected shows save
                // again.
                DialogUtils.setVisible(saveButton, false);
                DialogUtils.setVisible(seekbarContainer, false);

                saveProgressDialog = new ProgressDialog(PhotoEditorActivity.this,
                        R.style.AppCompatAlertDialog);
                saveProgressDialog.setTitle(getString(R.string.dialog_title_save_image));
                saveProgressDialog.setMessage(getString(R.string.dialog_message_save_image));
                saveProgressDialog.setCanceledOnTouchOutside(false);
                saveProgressDialog.setIndeterminate(true);

                backButton.setOnClickListener(PhotoEditorActivity.this);
                saveButton.setOnClickListener(PhotoEditorActivity.this);
                if (imagePath == null) {
                    Toast.makeText(PhotoEditorActivity.this, getString(R.string.please_select_a_photo), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                // The path is wrapped in a file uri because loadBitmap decodes through the content
                // resolver.
                inputUri = Uri.fromFile(new File(imagePath));
                // Decoded here for the crop view only. A second, separate decode further down
                // feeds the liquifier, so the recycling done around the liquifier never touches
                // the bitmap shown here.
                Bitmap initialBitmap = loadBitmap();
                if (isValidBitmap(initialBitmap)) {
                    cropImageView.setImageBitmap(initialBitmap);
                }
                fragmentManager = getSupportFragmentManager();

                // Each fragment gets this activity as its listener before it is added, so its
                // callbacks arrive in this class.
                EditorOptionsFragment shapeOpt = new EditorOptionsFragment();
                shapeOpt.listener = PhotoEditorActivity.this;
                shapeFragment = shapeOpt;

                ActionMenuFragment actionMenuFragment = new ActionMenuFragment();
                actionMenuFragment.listener = PhotoEditorActivity.this;
                strengthFragment = actionMenuFragment;

                MainOptionsFragment mainOpt = new MainOptionsFragment();
                mainOpt.listener = PhotoEditorActivity.this;
                baseFragment = mainOpt;

                WarpPresetFragment warpOpt = new WarpPresetFragment();
                warpOpt.listener = PhotoEditorActivity.this;
                warpFragment = warpOpt;

                MorphConfirmFragment confirm = new MorphConfirmFragment();
                confirm.listener = PhotoEditorActivity.this;
                cropFragment = confirm;

                BrushOptionFragment brushOption = new BrushOptionFragment();
                brushOption.listener = PhotoEditorActivity.this;
                reshapeFragment = brushOption;

                GifOptionsFragment gif = new GifOptionsFragment();
                gif.listener = PhotoEditorActivity.this;
                gifFragment = gif;


                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with that id is
                // popped as well as those above it.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack(R.id.group_option_bottom, 1);
                }
                // All seven fragments are added up front and setMode only toggles their
                // visibility. Their state, such as adapter selection, therefore survives mode
                // changes, which is why handleBack clears selections by hand.
                FragmentUtils.addFragment(fragmentManager, shapeFragment);
                FragmentUtils.addFragment(fragmentManager, strengthFragment);
                FragmentUtils.addFragment(fragmentManager, baseFragment);
                FragmentUtils.addFragment(fragmentManager, warpFragment);
                FragmentUtils.addFragment(fragmentManager, cropFragment);
                FragmentUtils.addFragment(fragmentManager, reshapeFragment);
                FragmentUtils.addFragment(fragmentManager, gifFragment);

                // currentMode is still -1 here, so this first call hides all seven panels and
                // shows only the base one.
                setMode(BASE);

                liquifyView = new LiquifyView(PhotoEditorActivity.this);
                Bitmap bitmap = loadBitmap();
                if (isValidBitmap(bitmap)) {
                    // Any existing liquifier is torn down before a new one is built: the shared
                    // frame on LiquifyView is cleared, both of its bitmaps are recycled and
                    // nulled, and Terminate is called.
                    CLiquifyC cLiquifyC = liquifier;
                    if (cLiquifyC != null) {
                        LiquifyView.sharedFrame = null;
                        if (cLiquifyC.displayBitmap != null) {
                            cLiquifyC.displayBitmap.recycle();
                        }
                        if (cLiquifyC.originalBitmap != null) {
                            cLiquifyC.originalBitmap.recycle();
                        }
                        cLiquifyC.displayBitmap = null;
                        cLiquifyC.originalBitmap = null;
                        cLiquifyC.Terminate();
                        System.gc();
                    }
                    liquifier = null;
                    System.gc();
                    // Scaling keeps the aspect ratio. A 4000x3000 image has ratio 1.333 and
                    // becomes 1280x960, and a 3000x4000 one becomes 960x1280. A square image takes
                    // the height branch.
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float ratio = (float) width / (float) height;
                    // Limit the longer side to 1280 px
                    if (width > height) {
                        if (width > 1280) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, 1280,
                                    (int) (1280.0f / ratio), true);
                        }
                    } else if (height > 1280) {
                        bitmap = Bitmap.createScaledBitmap(bitmap,
                                (int) (ratio * 1280.0f), 1280, true);
                    }
                    // The liquifier always receives a mutable ARGB_8888 bitmap; any other config,
                    // or an immutable bitmap, is copied and the source recycled.
                    if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 || !bitmap.isMutable()) {
                        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmap.recycle();
                        System.gc();
                        bitmap = newBitmap;
                    }

                    Log.d("PhotoEditorActivity",
                            "iamgebitmap1:w=" + bitmap.getWidth() + "_h=" + bitmap.getHeight());
                    // The liquifier owns this bitmap from here on. The view draws its
                    // displayBitmap, the same bitmap whose width and height onTouch uses to map
                    // touch points.
                    liquifier = new CLiquifyC(bitmap, liquifyView);
                    liquifyView.setCLiquifyC(liquifier);
                    liquifyView.setBitmap(liquifier.displayBitmap);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            handleBack();
        } else if (id == R.id.btn_save) {
            // The child in the container decides what gets saved. The crop view is saved directly,
            // the liquify view asks for confirmation first, and an empty container or any other
            // child falls through to the failure toast.
            if (photoContainer.getChildCount() > 0) {
                View child = photoContainer.getChildAt(0);
                if (child instanceof CropImageView) {
                    saveImage(true);
                    return;
                } else if (child instanceof LiquifyView) {
                    AlertDialog.Builder params = new AlertDialog.Builder(this, R.style.AppCompatAlertDialog);
                    // Not cancelable, so
                    // the back key and outside touches cannot dismiss it; only the two buttons
                    // close it.
                    params.setCancelable(false);
                    // The negative and positive buttons each get their own handler object that
                    // holds this activity; what each button does is defined in those handler
                    // classes.
                    params.setMessage(R.string.confirm_using_gif);
                    EditorConfirmClickListener cancelListener = new EditorConfirmClickListener(this);
                    params.setNegativeButton(android.R.string.cancel, cancelListener);
                    EditorExitClickListener okListener = new EditorExitClickListener(this);
                    params.setPositiveButton(android.R.string.ok, okListener);
                    params.show();
                    return;
                }
            }
            ToastHelper.show(getApplicationContext(), "Failed to save Photo !", Toast.LENGTH_LONG, 3);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key shares handleBack with the on-screen button, so it steps back
        // through modes rather than closing the screen at once.
        handleBack();
    }

    @Override
    public void onDestroy() {
        // Only Terminate is called here; the liquifier's bitmaps are recycled only when a new
        // liquifier replaces it in the setup runnable.
        CLiquifyC cLiquifyC = liquifier;
        if (cLiquifyC != null) {
            cLiquifyC.Terminate();
        }
        super.onDestroy();
    }

    /**
     * Decodes the image at inputUri, applies the EXIF orientation, and caps both sides at the
     * first entry from DialogUtils.getScreenSize. Every call decodes the file again, so each
     * caller gets a fresh bitmap. A decode IOException returns null, which callers screen out with
     * isValidBitmap.
     */
    public final Bitmap loadBitmap() {
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), inputUri);
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Finally rotate the bitmap
        Bitmap rotateBitmap = ImageLoader.rotate(bitmap, exifInterface
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        Log.d("PhotoEditorActivity", "IMAGEBITMAP:w=" + rotateBitmap.getWidth() + "_h=" + rotateBitmap.getHeight());
        // The first screen-size entry limits both dimensions. With a limit of 1080, a 3000x2000
        // photo goes to BitmapResizer, while an 800x600 one is returned unchanged.
        int maxSize = DialogUtils.getScreenSize(this)[0];
        if (rotateBitmap.getWidth() > maxSize || rotateBitmap.getHeight() > maxSize) {
            return BitmapResizer.resize(rotateBitmap, maxSize);
        }
        return rotateBitmap;
    }

    /**
     * Enters WARP mode. Attaching this activity as the touch listener is what turns on brush and
     * pinch handling in onTouch, and handleBack's WARP case detaches it again.
     */
    public void onSmudgeSelected() {
        titleView.setText(getString(R.string.smudge));
        DialogUtils.setVisible(saveButton, true);
        setMode(WARP);


        if (liquifyView != null) {
            liquifyView.setOnTouchListener(this);
        }
    }

    /**
     * Hides save while the GIF options are shown; handleBack's GIF case returns to SHOWCASE.
     */
    public void onGifSelected() {
        titleView.setText(getString(R.string.gif));
        DialogUtils.setVisible(saveButton, false);

        setMode(GIF);
    }

    /**
     * Showing commits its own transaction, while hiding goes through FragmentUtils; both act on
     * fragments the setup runnable has already added.
     */
    public final void showFragment(Fragment fragment, boolean show) {
        if (show) {
            FragmentManager manager = fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(fragment);
            transaction.commit();
            return;
        }
        FragmentUtils.hideFragment(fragmentManager, fragment);
    }

    /**
     * Re-decodes the source image, cuts out cropRect, scales that piece to 540 by 540 and draws it
     * through the chosen preset mesh. It then scales the result back and pastes it over a fresh
     * mutable copy of the full image at the crop's top-left, and that copy replaces the crop
     * view's bitmap. Each call starts from the file again, so presets do not stack on one another.
     */
    public final void applyEffect(int index) {
        Bitmap bitmap = loadBitmap();
        if (!isValidBitmap(bitmap)) {
            return;
        }
        Bitmap copy = Bitmap.createBitmap(bitmap, (int) this.cropRect.left, (int) this.cropRect.top, (int) this.cropRect.width(), (int) this.cropRect.height());
        // Separate x and y factors bring the crop to 540 by 540. For example, a 270x180 crop gives
        // scaleX 2.0 and scaleY 3.0.
        float scaleX = 540.0f / ((float) copy.getWidth());
        float scaleY = 540.0f / ((float) copy.getHeight());
        Log.d("PhotoEditorActivity",
                "cropedBm1p:w=" + copy.getWidth() + "_h=" + copy.getHeight());
        Bitmap bitmap2 = ImageLoader.scale(copy, scaleX, scaleY);
        Log.d("PhotoEditorActivity", "cropedBmp2:w=" + bitmap2.getWidth() + "_h=" + bitmap2.getHeight());
        WarpMesh mesh;
        // Indices 1 to 21 each pick the PRESET of one holder class; any other index, 0 included,
        // uses the default preset.
        switch (index) {
            case 1:
                mesh = FaceWarp1.PRESET;
                break;
            case 2:
                mesh = FragmentUtils.PRESET;
                break;
            case 3:
                mesh = FaceWarp3.PRESET;
                break;
            case 4:
                mesh = FaceWarp4.PRESET;
                break;
            case 5:
                mesh = FaceWarp5.PRESET;
                break;
            case 6:
                mesh = FaceWarp6.PRESET;
                break;
            case 7:
                mesh = FaceWarp7.PRESET;
                break;
            case 8:
                mesh = FaceWarp8.PRESET;
                break;
            case 9:
                mesh = FaceWarp9.PRESET;
                break;
            case 10:
                mesh = FaceWarp10.PRESET;
                break;
            case 11:
                mesh = BitmapUtils.PRESET;
                break;
            case 12:
                mesh = FaceWarp12.PRESET;
                break;
            case 13:
                mesh = FaceWarp13.PRESET;
                break;
            case 14:
                mesh = FaceWarp14.PRESET;
                break;
            case 15:
                mesh = FaceWarp15.PRESET;
                break;
            case 16:
                mesh = FaceWarp16.PRESET;
                break;
            case 17:
                mesh = TransformUtils.PRESET;
                break;
            case 18:
                mesh = FaceWarp18.PRESET;
                break;
            case 19:
                mesh = FaceWarp19.PRESET;
                break;
            case 20:
                mesh = FaceWarp20.PRESET;
                break;
            case 21:
                mesh = FaceWarp21.PRESET;
                break;
            default:
                mesh = FaceWarpDefault.PRESET;
                break;
        }

        // Vertices are flat x,y pairs, so the point count is half the array length.
        float[] vertices = (float[]) mesh.vertices;
        float pointCount = vertices.length / 2;
        double side = Math.sqrt(pointCount);
        // The mesh must be a square grid of points
        if (pointCount == (int) pointCount) {
            // For example, 50 floats give 25 points and side 5, so drawBitmapMesh gets a 4x4 grid
            // of cells. 48 floats give 24 points, which is not a perfect square, so the method
            // throws.
            int i2 = (int) side;
            if (side == i2) {
                // The target is bitmap2's width on both sides, so the mesh coordinates are taken
                // in that square space.
                Bitmap objectBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getWidth(), Bitmap.Config.ARGB_8888);
                new Canvas(objectBitmap).drawBitmapMesh(bitmap2, i2 - 1, i2 - 1, vertices, 0, null, 0, null);
                // The inverse factors undo the earlier scaling: applying 1/2.0 and 1/3.0 to
                // 540x540 gives back 270x180 in the example above.
                Bitmap effectBitmap = ImageLoader.scale(objectBitmap, 1.0f / scaleX, 1.0f / scaleY);
                Log.d("PhotoEditorActivity",
                        "effectBmp:w=" + effectBitmap.getWidth() + "_h=" + effectBitmap.getHeight());
                // The variable is reused for a mutable copy of the full decoded image, since a
                // Canvas needs a mutable bitmap. Drawing at the crop's left and top puts the
                // warped patch exactly where it was cut out.
                objectBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Log.d("PhotoEditorActivity",
                        "bitmap1:w=" + objectBitmap.getWidth() + "_H=" + objectBitmap.getHeight());
                Canvas canvas = new Canvas(objectBitmap);
                canvas.drawBitmap(effectBitmap, this.cropRect.left, this.cropRect.top, null);
                Log.d("PhotoEditorActivity", "bitmap2:w=" + effectBitmap.getWidth() + "_H=" + effectBitmap.getHeight());
                cropImageView.setImageBitmap(null);
                cropImageView.setImageBitmap(objectBitmap);
                cropImageView.setCropEnabled(false);
                return;
            }
        }
        // Reached when the vertex count does not form a square grid.
        throw new IllegalArgumentException();
    }

    /**
     * Shows the progress dialog and runs a CallbackSaveTask on either the crop view's current
     * bitmap or the liquifier's original bitmap. For the liquify path, onSaveStarted calls
     * UpdateEffectOrig on that original bitmap with its own size. onImageSaved dismisses the
     * dialog, works out a path for the toast and opens the preview screen.
     */
    public void saveImage(final boolean useCropView) {
        if (saveProgressDialog != null) {
            saveProgressDialog.show();
        }
        CallbackSaveTask task = new CallbackSaveTask(this);
        task.listener = new CallbackSaveTask.SaveCallback() {
            @Override
            public void onImageSaved(Uri resultUri) {
                String path;
                // A null result means the save failed: the dialog closes and the failure toast
                // shows, with no preview.
                if (resultUri == null) {
                    if (saveProgressDialog != null && saveProgressDialog.isShowing()) {
                        saveProgressDialog.dismiss();
                    }
                    ToastHelper.show(getApplicationContext(), "Failed to save Photo !", Toast.LENGTH_LONG, 3);
                    return;
                }
                Log.d("PhotoEditorActivity", "rsltUriPath=" + resultUri.getPath());
                if (saveProgressDialog != null && saveProgressDialog.isShowing()) {
                    saveProgressDialog.dismiss();
                }
                // A path that already contains the external storage root is used as it is; other
                // uris go through the document and content checks below.
                if (resultUri.getPath().contains(Environment.getExternalStorageDirectory().getPath())) {
                    path = resultUri.getPath();
                } else {
                    // Resolve a file path from the returned content/document uri
                    boolean documentUri = DocumentsContract.isDocumentUri(PhotoEditorActivity.this, resultUri);
                    Uri contentUri = null;
                    if (documentUri) {
                        // External storage document ids have the form volume:relative path, and
                        // only the primary volume maps to a path; for example,
                        // primary:Pictures/out.jpg becomes the storage root plus
                        // /Pictures/out.jpg.
                        if ("com.android.externalstorage.documents".equals(resultUri.getAuthority())) {
                            String[] split = DocumentsContract.getDocumentId(resultUri).split(":");
                            if ("primary".equalsIgnoreCase(split[0])) {
                                path = Environment.getExternalStorageDirectory() + "/"
                                        + split[1];
                            } else {
                                path = null;
                            }
                        } else if ("com.android.providers.downloads.documents".equals(resultUri.getAuthority())) {
                            // Downloads document ids are parsed as a long and appended to the
                            // public downloads content uri before the query; a non-numeric id
                            // makes Long.valueOf throw NumberFormatException.
                            String documentId = DocumentsContract.getDocumentId(resultUri);
                            Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(documentId));
                            path = MediaStoreUtils.queryDataPath(PhotoEditorActivity.this, downloadUri, null, null);
                        } else if ("com.android.providers.media.documents".equals(resultUri.getAuthority())) {
                            // Media document ids have the form type:row id. The type picks the
                            // image, video or audio table, and the row id becomes the _id
                            // selection argument; an unknown type leaves contentUri null.
                            String[] split = DocumentsContract.getDocumentId(resultUri).split(":");
                            String type = split[0];
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            path = MediaStoreUtils.queryDataPath(PhotoEditorActivity.this, contentUri, "_id=?",
                                    new String[]{split[1]});
                        } else {
                            path = null;
                        }
                    } else if ("content".equalsIgnoreCase(resultUri.getScheme())) {
                        // For this one authority the path is taken from the uri's last segment;
                        // other content uris are queried.
                        if ("com.google.android.apps.photos.content".equals(resultUri.getAuthority())) {
                            path = resultUri.getLastPathSegment();
                        } else {
                            path = MediaStoreUtils.queryDataPath(PhotoEditorActivity.this, resultUri, null, null);
                        }
                    } else if ("file".equalsIgnoreCase(resultUri.getScheme())) {
                        path = resultUri.getPath();
                    } else {
                        path = null;
                    }
                }
                // The resolved path is only shown in the toast. The preview screen gets whatever
                // SharedState.lastSavedPath holds at this point, not the path worked out above.
                ToastHelper.show(getApplicationContext(), getString(R.string.save_photo_success) + " " + path, Toast.LENGTH_SHORT, 1);

                Intent intent = new Intent(PhotoEditorActivity.this,
                        Activity_Photo_Preview_Face_Changer.class);
                intent.putExtra("EXTRA_FINAL_IMAGE_PATH", SharedState.lastSavedPath);
                startActivity(intent);
            }

            @Override
            public void onSaveStarted() {
                if (!useCropView) {
                    liquifier.UpdateEffectOrig(liquifier.originalBitmap, liquifier.originalBitmap.getWidth(), liquifier.originalBitmap.getHeight());
                }
            }
        };
        // The flag picks the source bitmap: true saves what the crop view shows, and false saves
        // the liquifier's original bitmap, which needs a liquifier to exist.
        Bitmap bitmapSave = useCropView ? cropImageView.getImageBitmap() : liquifier.originalBitmap;
        task.execute(bitmapSave);
    }

    /**
     * Hides the panel for the previous mode, or all seven panels on the first call, then shows the
     * panel for the new mode and records it. It may only run after the setup runnable has created
     * fragmentManager and the fragments.
     */
    public final void setMode(int mode) {
        if (currentMode == -1) {
            FragmentUtils.hideFragment(fragmentManager, shapeFragment);
            FragmentUtils.hideFragment(fragmentManager, strengthFragment);
            FragmentUtils.hideFragment(fragmentManager, baseFragment);
            FragmentUtils.hideFragment(fragmentManager, warpFragment);
            FragmentUtils.hideFragment(fragmentManager, cropFragment);
            FragmentUtils.hideFragment(fragmentManager, reshapeFragment);
            FragmentUtils.hideFragment(fragmentManager, gifFragment);
        } else {
            showOptionFragment(currentMode, false);
        }
        showOptionFragment(mode, true);
        currentMode = mode;
    }

    /**
     * Each mode steps back one level. CROP and PIXEL return to BASE; WARP, RESHAPE and GIF return
     * to SHOWCASE; SHOWCASE returns to BASE and puts the crop view back. BASE and the unset -1
     * reach the default case and finish the activity.
     */
    public void handleBack() {
        switch (currentMode) {
            case CROP:
                setMode(BASE);
                cropImageView.setCropEnabled(false);
                break;
            case PIXEL:
                DialogUtils.setVisible(seekbarContainer, false);
                titleView.setText(getString(R.string.face_changer));
                DialogUtils.setVisible(saveButton, false);
                setMode(BASE);
                cropImageView.setCropEnabled(false);
                // Runs the pipeline again with index 0, which reloads the image and applies the
                // default preset to cropRect, replacing whichever preset was showing.
                applyEffect(0);
                // The preset list goes back to no selection and scrolls to the top, since the
                // fragment itself is kept alive between visits.
                if (warpFragment != null) {
                    WarpPresetFragment presetFragment = (WarpPresetFragment) warpFragment;
                    MenuAdapter adapter = presetFragment.adapter;
                    if (adapter != null) {
                        adapter.clearSelection();
                        presetFragment.recyclerView.scrollToPosition(0);
                    }
                }
                break;
            case SHOWCASE:
                titleView.setText(getString(R.string.face_changer));
                setMode(BASE);
                // true puts the crop view back into the container in place of the liquify view.
                switchContentView(true);
                if (liquifier != null) {
                    liquifier.mode = 5;
                }
                if (strengthFragment != null) {
                    ActionMenuFragment menuFragment = (ActionMenuFragment) strengthFragment;
                    MenuAdapter adapter = menuFragment.adapter;
                    if (adapter != null && menuFragment.recyclerView != null) {
                        adapter.clearSelection();
                        menuFragment.recyclerView.scrollToPosition(0);
                    }
                }
                if (liquifier != null) {
                    // Brush size goes back to 40 and strength to 1, and the brush panel's
                    // selection is reset, so the next visit to the liquify modes starts from those
                    // values.
                    liquifier.brushSize = 40;
                    liquifier.brushStrength = 1f;
                }
                if (reshapeFragment != null) {
                    ((BrushOptionFragment) reshapeFragment).resetSelection();
                }
                break;
            case WARP:
                titleView.setText(getString(R.string.reshape));
                DialogUtils.setVisible(saveButton, false);

                // Leaving WARP also detaches the touch listener, so later touches on the liquify
                // view no longer warp, zoom or pan.
                setMode(SHOWCASE);
                if (liquifyView != null) {
                    liquifyView.setOnTouchListener(null);
                }
                break;
            case RESHAPE:
                titleView.setText(getString(R.string.reshape));
                setMode(SHOWCASE);
                break;
            case GIF:
                titleView.setText(getString(R.string.reshape));
                setMode(SHOWCASE);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Recycled bitmaps count as invalid too, because their pixels can no longer be drawn or
     * copied.
     */
    public final boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Clears the container and adds at most one of the two views: true adds the crop view and
     * false the liquify view. onClick's save branch decides what to save by checking this child.
     */
    public final void switchContentView(boolean shapeSelected) {
        photoContainer.removeAllViews();
        if (shapeSelected) {
            if (liquifyView != null) {
                photoContainer.removeView(liquifyView);
            }
            if (cropImageView != null) {
                photoContainer.addView(cropImageView);
            }
        } else {
            if (cropImageView != null) {
                photoContainer.removeView(cropImageView);
            }
            if (liquifyView != null) {
                photoContainer.addView(liquifyView);
            }
        }
    }


    /**
     * Maps a mode constant to its panel; a mode with no panel, such as -1, returns without
     * touching any fragment.
     */
    public final void showOptionFragment(int mode, boolean shouldShow) {
        Fragment fragment;
        switch (mode) {
            case BASE:
                fragment = baseFragment;
                break;
            case CROP:
                fragment = cropFragment;
                break;
            case PIXEL:
                fragment = warpFragment;
                break;
            case SHOWCASE:
                fragment = shapeFragment;
                break;
            case WARP:
                fragment = strengthFragment;
                break;
            case RESHAPE:
                fragment = reshapeFragment;
                break;
            case GIF:
                fragment = gifFragment;
                break;
            default:
                return;
        }
        showFragment(fragment, shouldShow);
    }

    /**
     * Mode values held in currentMode. The numbers are not in flow order (PIXEL is 3 and WARP is
     * 5), so compare modes by name rather than by range.
     */
    public static final int BASE = 1;
    public static final int CROP = 2;
    public static final int WARP = 5;
    public static final int PIXEL = 3;
    public static final int SHOWCASE = 4;
    public static final int RESHAPE = 6;
    public static final int GIF = 7;


    /**
     * Bound to the main looper, so a message sent from any thread is handled on the UI thread,
     * where toasts and startActivity can run. Codes other than 67 are ignored.
     */
    public Handler saveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int nWhat = message.what;
            // 67: a photo has been written to the path in message.obj
            if (nWhat == 67) {
                final String imGfxPath = (String) message.obj;
                // The file is checked before the preview opens, so a message naming a path that
                // does not exist gives the failure toast instead.
                if (!new File(imGfxPath).exists()) {
                    ToastHelper.show(getApplicationContext(), "Save photo is unsuccessful !",
                            Toast.LENGTH_LONG, 3);
                } else {
                    Intent intent = new Intent(PhotoEditorActivity.this,
                            Activity_Photo_Preview_Face_Changer.class);
                    intent.putExtra("EXTRA_FINAL_IMAGE_PATH", imGfxPath);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Owns the liquify bitmaps and the zoom, offset, brush and mode values. onTouch, saveImage,
     * handleBack and onDestroy read or change it, and in this class it is replaced only in the
     * setup runnable.
     */
    public CLiquifyC liquifier;


    /**
     * Holds liquifyView.lock for the whole event, so the warp, zoom and offset changes below
     * happen under one lock. A one-finger drag warps from the current point toward the previous
     * sample, a release with no pinch in the gesture passes a zero warp at the release point, and
     * two fingers zoom and pan. It returns true for every event, so the view keeps receiving the
     * rest of the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        synchronized (liquifyView.lock) {
            if (liquifier != null) {
                // Keep the view's last touch time at least three seconds in the past
                long threshold = System.currentTimeMillis() - 3000L;
                if (threshold < liquifyView.lastTouchTime) {
                    liquifyView.lastTouchTime = threshold;
                }
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_OUTSIDE) {
                    if (!multiTouch) {
                        // Maps the touch from view to bitmap pixels. With imageRect starting at x
                        // 100 and 540 wide over a 1080-wide bitmap, a touch at x 370 gives
                        // (370-100)*1080/540 = 540.
                        int grabX = (int) ((motionEvent.getX() - liquifyView.imageRect.left) * liquifier.displayBitmap.getWidth()
                                / liquifyView.imageRect.width());
                        int grabY = (int) ((motionEvent.getY() - liquifyView.imageRect.top) * liquifier.displayBitmap.getHeight()
                                / liquifyView.imageRect.height());
                        if (grabX >= 0 && grabY >= 0 && grabX < liquifier.displayBitmap.getWidth()
                                && grabY < liquifier.displayBitmap.getHeight()) {
                            // A release inside the bitmap is passed on as a warp with a zero
                            // offset; a release outside the bitmap only refreshes the view.
                            liquifier.warp(new WarpVector(grabX, grabY), new WarpVector(0.0F, 0.0F));
                        }
                        liquifyView.refresh();
                    }
                    // Cleared on every release, so the next single-finger gesture can warp again.
                    multiTouch = false;
                } else if (motionEvent.getPointerCount() == 1 && !multiTouch && liquifyView.imageRect != null) {
                    int grabX = (int) ((motionEvent.getX() - liquifyView.imageRect.left) * liquifier.displayBitmap.getWidth()
                            / liquifyView.imageRect.width());
                    int grabY = (int) ((motionEvent.getY() - liquifyView.imageRect.top) * liquifier.displayBitmap.getHeight()
                            / liquifyView.imageRect.height());
                    int diffX = 0;
                    int diffY = 0;
                    // The delta runs from the current position back to the latest historical
                    // sample in the same event, both in bitmap pixels: current 540 and previous
                    // 530 give diffX -10. Events with no history, such as ACTION_DOWN, keep a zero
                    // delta, so no warp is made.
                    if (motionEvent.getHistorySize() > 0) {
                        diffX = (int) ((motionEvent.getHistoricalX(motionEvent.getHistorySize() - 1)
                                - liquifyView.imageRect.left)
                                * liquifier.displayBitmap.getWidth()
                                / liquifyView.imageRect.width()) - grabX;
                        diffY = (int) ((motionEvent.getHistoricalY(motionEvent.getHistorySize() - 1)
                                - liquifyView.imageRect.top)
                                * liquifier.displayBitmap.getHeight()
                                / liquifyView.imageRect.height()) - grabY;
                    }
                    if (grabX >= 0 && grabY >= 0 && grabX < liquifier.displayBitmap.getWidth()
                            && grabY < liquifier.displayBitmap.getHeight()) {
                        if (diffX != 0 || diffY != 0) {
                            liquifier.warp(new WarpVector(grabX, grabY), new WarpVector(diffX, diffY));
                        }
                    }
                    liquifyView.refresh();
                } else if (motionEvent.getPointerCount() > 1) {
                    multiTouch = true;
                    // 261: second pointer went down
                    if (action == 261) {
                        float spreadX = motionEvent.getX(1) - motionEvent.getX(0);
                        float spreadY = motionEvent.getY(1) - motionEvent.getY(0);
                        pinchDistance = (float) Math.sqrt(spreadY * spreadY + spreadX * spreadX);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        float pivotX = motionEvent.getX(0);
                        float pivotY = motionEvent.getY(0);
                        float spreadX = motionEvent.getX(1) - pivotX;
                        float spreadY = motionEvent.getY(1) - pivotY;
                        float newPinchDistance = (float) Math.sqrt(spreadY * spreadY + spreadX * spreadX);
                        // Each pixel of added spread adds 1/240 to the zoom, so spreading the
                        // fingers from 300 to 540 px raises it by 1.0.
                        liquifier.zoom += (newPinchDistance - pinchDistance) / 240.0F;
                        // Zoom stays between 1x and 5x
                        if (liquifier.zoom < 1f) {
                            liquifier.zoom = 1f;
                        } else if (liquifier.zoom > 5f) {
                            liquifier.zoom = 5f;
                        }
                        // Offsets are clamped to plus or minus the extra size that the zoom adds:
                        // at zoom 2 with viewWidth 1080, offsetX stays within -1080 to 1080.
                        int maxXOffset = (int) (liquifier.viewWidth * liquifier.zoom - liquifier.viewWidth);
                        int maxYOffset = (int) (liquifier.zoom * liquifier.viewHeight - liquifier.viewHeight);
                        if (liquifier.offsetX < -maxXOffset) {
                            liquifier.offsetX = -maxXOffset;
                        } else if (liquifier.offsetX > maxXOffset) {
                            liquifier.offsetX = maxXOffset;
                        }
                        if (liquifier.offsetY < -maxYOffset) {
                            liquifier.offsetY = -maxYOffset;
                        } else if (liquifier.offsetY > maxYOffset) {
                            liquifier.offsetY = maxYOffset;
                        }

                        // Panning follows the first pointer. The offset moves by five times the
                        // distance from its current position back to its last historical position,
                        // so a move right from x 100 to 104 adds (100-104)*5 = -20 to offsetX; the
                        // same bounds are then applied again.
                        if (motionEvent.getHistorySize() > 0) {
                            int historicalX = (int) (motionEvent.getHistoricalX(0, motionEvent.getHistorySize() - 1)
                                    - pivotX);
                            int historicalY = (int) (motionEvent.getHistoricalY(0, motionEvent.getHistorySize() - 1)
                                    - pivotY);
                            historicalX *= 5;
                            historicalY *= 5;
                            liquifier.offsetX += historicalX;
                            liquifier.offsetY += historicalY;
                            maxXOffset = (int) (liquifier.viewWidth * liquifier.zoom - liquifier.viewWidth);
                            maxYOffset = (int) (liquifier.zoom * liquifier.viewHeight - liquifier.viewHeight);
                            if (liquifier.offsetX < -maxXOffset) {
                                liquifier.offsetX = -maxXOffset;
                            } else if (liquifier.offsetX > maxXOffset) {
                                liquifier.offsetX = maxXOffset;
                            }
                            if (liquifier.offsetY < -maxYOffset) {
                                liquifier.offsetY = -maxYOffset;
                            } else if (liquifier.offsetY > maxYOffset) {
                                liquifier.offsetY = maxYOffset;
                            }
                        }
                        // Stored so the next move measures the change in spread from this event,
                        // not from where the pinch began.
                        pinchDistance = newPinchDistance;
                        liquifyView.refresh();
                    }
                }
            }
        }
        return true;
    }


}

/*
 * Lets the user place an edited photo as a soft-edged, draggable layer over a background image,
 * add image and text stickers, and save the result as a PNG. onCreate binds the views, seekbars,
 * background thumbnails, sticker gallery and text-sticker pager, then calls addImageLayer with
 * Activity_Launch.selectedBitmap when one is set. Each image layer is scaled to the screen,
 * softened by BitmapUtils.softenEdges and stacked into saveLayout, and the static overlayImage
 * points at the newest one so that seekbar changes and showBitmap act on it. onActivityResult
 * picks a flow by SharedState.counter: gallery pick, then UCrop, then the erase screen; or a
 * picked picture as the background frame. The Done menu item captures captureLayout through
 * saveImage and opens the preview screen with the path that saveImage stores in SharedState.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import app.pager.PagerItem;
import app.pager.FragmentPagerItemAdapter;
import app.pager.PagerItemList;
import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.stickerview.StickerView;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.util.CustomViewPager;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Preview_Blend_Auto_Cut;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.sticker.StickerLayout;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;


import app.tabs.TextEditFragment;
import app.photo.handlers.SharedState;
import helpers.BitmapUtils;
import app.stickers.StickerCatalog;
import app.catalog.CatalogItem;
import sticker.TextSticker;
import touch.StickerTouchListener;
import app.autocut.listeners.SizedIntValue;
import app.autocut.listeners.ApplySelectedListener;
import app.autocut.listeners.Bg10Listener;
import app.autocut.listeners.Bg1Listener;
import app.autocut.listeners.Bg2Listener;
import app.autocut.listeners.Bg3Listener;
import app.autocut.listeners.Bg4Listener;
import app.autocut.listeners.Bg5Listener;
import app.autocut.listeners.Bg6Listener;
import app.autocut.listeners.Bg7Listener;
import app.autocut.listeners.Bg8Listener;
import app.autocut.listeners.Bg9Listener;
import app.autocut.listeners.Bg25Listener;
import app.autocut.listeners.Bg26Listener;
import app.autocut.listeners.GalleryPickListener;
import app.autocut.listeners.ReloadListener;
import app.autocut.listeners.TabIconFactory;
import app.autocut.listeners.PageChangeListener;
import app.autocut.listeners.StickerListener;
import app.autocut.listeners.ShowTextModeListener;
import app.autocut.listeners.ShowOtherModeListener;
import app.autocut.listeners.FlipListener;
import app.autocut.listeners.ShowPanelListener;
import app.autocut.listeners.ShowStickerPanelListener;
import app.autocut.listeners.Background11ClickListener;
import app.autocut.listeners.Background12ClickListener;
import app.autocut.listeners.Background13ClickListener;
import app.autocut.listeners.Background14ClickListener;
import app.autocut.listeners.Background15ClickListener;
import app.autocut.listeners.Background16ClickListener;
import app.autocut.listeners.Background17ClickListener;
import app.autocut.listeners.Background18ClickListener;
import app.autocut.listeners.Background19ClickListener;
import app.autocut.listeners.Background20ClickListener;
import app.autocut.listeners.Background21ClickListener;
import app.autocut.listeners.Background22ClickListener;
import app.autocut.listeners.Background23ClickListener;
import app.autocut.listeners.Background24ClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives seekbar callbacks only for borderSeekbar and opacitySeekbar, which onCreate registers;
 * alphaSeekbar has its listener cleared in addImageLayer and is given none anywhere in this class.
 */
public class BlendActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Static; its progress is inverted against its max and applied as the image alpha of
     * overlayImage.
     */
    public static SeekBar borderSeekbar;
    /**
     * Static source that onProgressChanged softens again on each opacity change; no line of this
     * class assigns it, and when it is null a nonzero opacity change disables opacitySeekbar and
     * shows a toast instead.
     */
    public static Bitmap originalBitmap;
    /**
     * Static; onCreate sets it to the same reference as Activity_Launch.selectedBitmap before it
     * becomes the first layer.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static; its progress is the edge width passed to BitmapUtils.softenEdges and kept in
     * currentEdge.
     */
    public static SeekBar opacitySeekbar;
    /**
     * Static; addImageLayer resets its max and progress for each new layer from the scaled image's
     * shorter side.
     */
    public static SeekBar alphaSeekbar;
    /**
     * Static; the sticker gallery's item clicks add drawable ids to it, and onCreate sets its
     * resize, remove and rotate icons.
     */
    public static StickerLayout stickerLayout;
    /**
     * Static handle to the most recently added layer; each addImageLayer call replaces it, so
     * earlier layers keep whatever alpha and edges they last had.
     */
    public static ImageView overlayImage;
    /**
     * This activity, used as the context for the pager items, hideKeyboard and the preview intent.
     */
    public Activity activity = BlendActivity.this;
    public RecyclerView overlayRecycler;
    public Gallery stickerGallery;
    public ImageView frameImage;
    public LinearLayout flipButton;
    public LinearLayout photoButton;
    public LinearLayout backgroundButton;
    public LinearLayout blendButton;
    public LinearLayout seekbarPanel;
    public LinearLayout backgroundDisplay;
    public LinearLayout captureLayout;
    public RelativeLayout saveLayout;
    /**
     * Read from the default display's metrics in onCreate before the first addImageLayer call;
     * both stay zero until then.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Edge width of the current layer, set by addImageLayer and by opacity changes, and reused by
     * showBitmap so replaced images keep the same softening.
     */
    public int currentEdge;
    public LinearLayout overlayButton;
    public ImageView overlayPreview;
    /**
     * Drawable ids for the sticker gallery: StickerGalleryAdapter reports this array's length as
     * its count and shows the id at each position, and a click adds the id at the same position.
     * Some ids appear twice, so those positions show the same sticker.
     */
    public Integer[] stickerResIds = {
            R.drawable.s1,
            R.drawable.s2,
            R.drawable.s3,
            R.drawable.s4,
            R.drawable.s5,
            R.drawable.s6,
            R.drawable.s7,
            R.drawable.s8,
            R.drawable.s9,
            R.drawable.s10,
            R.drawable.s11,
            R.drawable.s12,
            R.drawable.days2,
            R.drawable.days3,
            R.drawable.days3,
            R.drawable.days4,
            R.drawable.days5,
            R.drawable.days6,
            R.drawable.days7,
            R.drawable.s14,
            R.drawable.s15,
            R.drawable.s16,
            R.drawable.s17,
            R.drawable.s18,
            R.drawable.s19,
            R.drawable.s20,
            R.drawable.eyes1,
            R.drawable.eyes2,
            R.drawable.eyes3,
            R.drawable.eyes4,
            R.drawable.eyes5,
            R.drawable.eyes6,
            R.drawable.eyes7,
            R.drawable.eyes8,
            R.drawable.eyes9,
            R.drawable.eyes10,
            R.drawable.eyes11,
            R.drawable.eyes12,
            R.drawable.eyes13,
            R.drawable.eyes14,
            R.drawable.eyes15,
            R.drawable.eyes16,
            R.drawable.eyes17,
            R.drawable.eyes18,
            R.drawable.eyes19,
            R.drawable.eyes20,
            R.drawable.s21,
            R.drawable.s22,
            R.drawable.s23,
            R.drawable.s24,
            R.drawable.s25,
            R.drawable.s26,
            R.drawable.s27,
            R.drawable.s28,
            R.drawable.s29,
            R.drawable.s30,
            R.drawable.floral1,
            R.drawable.floral2,
            R.drawable.floral3,
            R.drawable.floral4,
            R.drawable.floral5,
            R.drawable.floral6,
            R.drawable.floral7,
            R.drawable.floral8,
            R.drawable.floral9,
            R.drawable.floral10,
            R.drawable.s31,
            R.drawable.s32,
            R.drawable.s33,
            R.drawable.s34,
            R.drawable.s35,
            R.drawable.s36,
            R.drawable.goglles1,
            R.drawable.goglles2,
            R.drawable.goglles3,
            R.drawable.goglles4,
            R.drawable.goglles5,
            R.drawable.goglles6,
            R.drawable.goglles7,
            R.drawable.goglles8,
            R.drawable.s37,
            R.drawable.s8,
            R.drawable.s38,
            R.drawable.s39,
            R.drawable.s40,
            R.drawable.love1,
            R.drawable.love2,
            R.drawable.love3,
            R.drawable.love4,
            R.drawable.love5,
            R.drawable.love6,
            R.drawable.love7,
            R.drawable.love8,
            R.drawable.love9,
            R.drawable.love10,
            R.drawable.text1,
            R.drawable.text2,
            R.drawable.text3,
            R.drawable.text4,
            R.drawable.text5,
            R.drawable.text6,
            R.drawable.text7,
            R.drawable.text8,
            R.drawable.text9,
            R.drawable.text10,
            R.drawable.text11,
            R.drawable.text12,
            R.drawable.text13,
            R.drawable.text14,
            R.drawable.text15,
            R.drawable.text16,
    };
    public Toolbar toolbar;
    /**
     * Overwritten by OverlayAdapter on every bind, so it holds the last item bound, not the one
     * the user tapped.
     */
    public SizedIntValue currentItem;
    public OverlayAdapter stickerAdapter;
    public OverlayAdapter overlayAdapter;
    public boolean flipped;
    public int overlayAlpha;
    //Tab Icon
    public ImageView tabIcon1;
    public ImageView tabIcon2;
    public ImageView tabIcon3;
    public ImageView tabIcon4;
    public ImageView tabIcon5;
    public ImageView tabIcon6;

    //tab Name
    public TextView tabLabel1;
    public TextView tabLabel2;
    public TextView tabLabel3;
    public TextView tabLabel4;
    public TextView tabLabel5;
    public TextView tabLabel6;
    public LinearLayout overlayLayout;
    public SeekBar overlaySeekbar;

    //Background Image Icon
    public ImageView bgThumb1;
    public ImageView bgThumb2;
    public ImageView bgThumb3;
    public ImageView bgThumb4;
    public ImageView bgThumb5;
    public ImageView bgThumb6;
    public ImageView bgThumb7;
    public ImageView bgThumb8;
    public ImageView bgThumb9;
    public ImageView bgThumb10;
    public ImageView bgThumb11;
    public ImageView bgThumb12;
    public ImageView bgThumb13;
    public ImageView bgThumb14;
    public ImageView bgThumb15;
    public ImageView bgThumb16;
    public ImageView bgThumb17;
    public ImageView bgThumb18;
    public ImageView bgThumb19;
    public ImageView bgThumb20;
    public ImageView bgThumb21;
    public ImageView bgThumb22;
    public ImageView bgThumb23;
    public ImageView bgThumb24;
    public ImageView bgThumb25;
    public ImageView bgThumb26;

    /**
     * Holds the text stickers; the Done menu item locks it while saveImage captures the screen and
     * unlocks it afterwards.
     */
    public StickerView stickerView;
    public RelativeLayout stickerFullLayout;
    public LinearLayout stickerCross;
    public TextView stickerCount;
    public LinearLayout mainLayout;
    public InputMethodManager inputMethodManager;
    public EditText textInput;

    //Other Layout
    public LinearLayout stickerButton;
    public LinearLayout textButton;
    public LinearLayout stickerCheck;


    public LinearLayout textFullLayout;
    public CustomViewPager textPager;
    /**
     * Last text sticker created by addTextSticker; it also becomes currentTextSticker.
     */
    public TextSticker newTextSticker;
    /**
     * Crop output from UCrop, also copied into SharedState.resultUri and sent as the data of the
     * erase screen's intent.
     */
    public Uri outputUri;
    public int selectedIndex = -1;
    public RelativeLayout stickerListLayout;
    /**
     * When null, addTextSticker creates a new TextSticker; otherwise it edits this one in place
     * with the text, font, colour, shadow and alpha of textInput.
     */
    public TextSticker currentTextSticker = null;
    public Boolean enabledFlag = true;

    /**
     * Hides the soft keyboard through the focused view's window token; with no focused view, or an
     * inactive input method, it does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Scales the bitmap to the screen, makes a soft-edged, half-transparent copy and adds it to
     * saveLayout as a draggable layer. Needs screenWidth, screenHeight, alphaSeekbar and
     * saveLayout set first, as onCreate does before its first call.
     */
    public void addImageLayer(final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newWidth = screenWidth;
        int newHeight = screenHeight;

        // Both ratios are kept so either side can be derived from the other; a 2000x1000 bitmap
        // gives 2.0 and 0.5.
        float widthRatio = (float) width / height;
        float heightRatio = (float) height / width;
        // Height budget is the screen height less 120 px; on a 1080x1920 screen it is 1800.
        newHeight = newHeight - 120;

        // Width is checked first, so an image too wide is fitted to the screen width even if it is
        // also too tall. On a 1080x1920 screen, 2000x1000 becomes 1080x540, 500x3000 takes the
        // height branch and becomes 300x1800, and 400x300 takes the last branch and is enlarged to
        // 1080x810.
        if (width > newWidth) {
            width = newWidth;
            height = (int) (width * heightRatio);
        } else if (height > newHeight) {
            height = newHeight;
            width = (int) (height * widthRatio);
        } else {
            width = newWidth;
            height = (int) (width * heightRatio);
        }

        // Filtering is off, so scaling uses nearest-neighbour sampling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);

        RelativeLayout imageRelativeLayout = new RelativeLayout(getApplicationContext());
        // The invisible copy still takes up layout space, so the wrapping RelativeLayout is sized
        // to the scaled image while layerView draws on top of it.
        ImageView spacerView = new ImageView(getApplicationContext());
        spacerView.setImageBitmap(scaled);
        spacerView.setVisibility(View.INVISIBLE);
        imageRelativeLayout.addView(spacerView);

        ImageView layerView = new ImageView(getApplicationContext());
        // Clearing the listener means the setMax and setProgress calls below trigger no change
        // callback.
        alphaSeekbar.setOnSeekBarChangeListener(null);
        int scaledWidth = scaled.getWidth();
        int scaledHeight = scaled.getHeight();
        try {
            // The maximum is a third of the shorter side, and the start value is half of that. For
            // 1080x540 this gives max 180 and progress 90, and currentEdge becomes 90. A square
            // image takes the last branch, which matches the width branch.
            if (scaledHeight < scaledWidth) {
                alphaSeekbar.setMax(scaledHeight / 3);
                alphaSeekbar.setProgress((scaledHeight / 3) / 2);
                currentEdge = (scaledHeight / 3) / 2;
            } else if (scaledWidth < scaledHeight) {
                alphaSeekbar.setMax(scaledWidth / 3);
                alphaSeekbar.setProgress((scaledWidth / 3) / 2);
                currentEdge = (scaledWidth / 3) / 2;
            } else {
                alphaSeekbar.setMax(scaledWidth / 3);
                alphaSeekbar.setProgress((scaledWidth / 3) / 2);
                currentEdge = (scaledWidth / 3) / 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Softening uses the scaled bitmap and the currentEdge just computed; if the try block
        // above fails, the previous layer's currentEdge is used instead.
        Bitmap softenedBitmap = BitmapUtils.softenEdges(scaled, currentEdge);
        layerView.setImageBitmap(softenedBitmap);
        // The value passed to softenEdges is also stored, as text, in the view's content
        // description.
        layerView.setContentDescription("" + currentEdge);

        // Each new layer starts at alpha 125 of 255, about half opacity.
        layerView.setImageAlpha(125);
        imageRelativeLayout.addView(layerView);

        // The touch listener sits on the container, so dragging moves the invisible spacer and the
        // visible layer together.
        imageRelativeLayout.setOnTouchListener(new StickerTouchListener());
        saveLayout.addView(imageRelativeLayout);
        // Later seekbar changes and showBitmap calls act on this newest layer.
        overlayImage = layerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (SharedState.counter == 1) {

            // Request code 1 is the gallery pick; the chosen image goes to UCropActivity, which
            // writes to destination.jpg in the cache directory, so each crop replaces the previous
            // file.
            if (resultCode == RESULT_OK && requestCode == 1) {

                final Uri selectedUri = data.getData();

                Uri sourceUri = selectedUri;
                File file = new File(getCacheDir(), "destination.jpg");
                Uri destinationUri = Uri.fromFile(file);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
                bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);

                intent.setClass(this, UCropActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, UCrop.REQUEST_CROP);

            } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

                outputUri = resultUri;
                SharedState.resultUri = outputUri;

                try {
                    SharedState.secondBitmap = Activity_Launch.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), SharedState.resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri imageuri = SharedState.imageUri;

                Intent intent = new Intent(BlendActivity.this, Activity_Auto_Erase_Selection.class);
                intent.setData(outputUri);
                startActivityForResult(intent, 5);
            } else if (resultCode == UCrop.RESULT_ERROR) {

                final Throwable cropError;
                cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);

            }
        } else if (SharedState.counter == 2) {
            // Request code 100 picks the background; data must be non-null here, unlike the
            // counter 1 branch.
            if (requestCode == 100 && resultCode == RESULT_OK
                    && data != null) {
                try {
                    Uri uri = data.getData();

                    // Looks up the file path in the MediaStore DATA column and decodes that file
                    // directly; a null cursor throws a NullPointerException, which is caught below
                    // and leaves the frame unchanged.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePath,
                            null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePath[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    frameImage.setImageBitmap(bitmap);

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (stickerFullLayout.getVisibility() == View.GONE && textFullLayout.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Are you sure you want to exit without save changes?");
            DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish comes before the transition override so the slide animation applies
                    // to this exit.
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right,
                            R.anim.anim_slide_out_right);
                }
            };
            builder.setPositiveButton("Yes", positiveButtonListener);

            DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            builder.setNegativeButton("No", negativeButtonListener);

            // Not cancelable, so only Yes or No closes the dialog.
            builder.setCancelable(false);
            builder.show();

        } else if (stickerFullLayout.getVisibility() == View.VISIBLE) {
            closeStickerPanel();
        } else if (textFullLayout.getVisibility() == View.VISIBLE) {
            // Page 0 is the one where the text editor takes keyboard input, as in onResume and
            // onPause, so the keyboard is released only there before the pager returns to page 1.
            if (textPager.getCurrentItem() == 0) {
                TextEditFragment.disableEditText(inputMethodManager, textInput);
            }
            textFullLayout.setVisibility(View.GONE);
            textPager.setCurrentItem(1, true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend_photo_editor);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Auto Cut Background");

        BlendActivity.borderSeekbar = findViewById(R.id.borderSeekbar);
        BlendActivity.opacitySeekbar = findViewById(R.id.opacitySeekbar);
        alphaSeekbar = findViewById(R.id.alphaSeekbar);

        // alphaSeekbar is left out here; only these two seekbars reach onProgressChanged.
        BlendActivity.borderSeekbar.setOnSeekBarChangeListener(this);
        BlendActivity.opacitySeekbar.setOnSeekBarChangeListener(this);

        frameImage = findViewById(R.id.frameImage);
        flipButton = findViewById(R.id.flipLayout);
        saveLayout = findViewById(R.id.relSave);
        photoButton = findViewById(R.id.photoLayout);
        backgroundButton = findViewById(R.id.backgroundLayout);
        blendButton = findViewById(R.id.blendLayout);
        seekbarPanel = findViewById(R.id.seekbarDisplay);
        backgroundDisplay = findViewById(R.id.backgroundDisplay);
        captureLayout = findViewById(R.id.captureLayout);
        overlayButton = findViewById(R.id.btnOverlay);
        overlayPreview = findViewById(R.id.imageViewOverlay);
        overlayRecycler = findViewById(R.id.recyclerView_overlay);
        overlayLayout = findViewById(R.id.overlayll);
        overlaySeekbar = findViewById(R.id.seekOverlay);


        //Other Layout Declared
        textButton = findViewById(R.id.textbtn);
        stickerButton = findViewById(R.id.stickerbtn);
        stickerCross = findViewById(R.id.stickerCross);

        // Starts with the background picker shown and the seekbar panel hidden.
        backgroundDisplay.setVisibility(View.VISIBLE);
        seekbarPanel.setVisibility(View.GONE);

        //Tab Icon First
        tabIcon1 = findViewById(R.id.imageView1);
        tabIcon2 = findViewById(R.id.imageView2);
        tabIcon3 = findViewById(R.id.imageView3);
        tabIcon4 = findViewById(R.id.imageView4);
        tabIcon5 = findViewById(R.id.imageView5);
        tabIcon6 = findViewById(R.id.imageView6);

        //Background Image Thumnails
        bgThumb1 = findViewById(R.id.ivbg1);
        bgThumb2 = findViewById(R.id.ivbg2);
        bgThumb3 = findViewById(R.id.ivbg3);
        bgThumb4 = findViewById(R.id.ivbg4);
        bgThumb5 = findViewById(R.id.ivbg5);
        bgThumb6 = findViewById(R.id.ivbg6);
        bgThumb7 = findViewById(R.id.ivbg7);
        bgThumb8 = findViewById(R.id.ivbg8);
        bgThumb9 = findViewById(R.id.ivbg9);
        bgThumb10 = findViewById(R.id.ivbg10);
        bgThumb11 = findViewById(R.id.ivbg11);
        bgThumb12 = findViewById(R.id.ivbg12);
        bgThumb13 = findViewById(R.id.ivbg13);
        bgThumb14 = findViewById(R.id.ivbg14);
        bgThumb15 = findViewById(R.id.ivbg15);
        bgThumb16 = findViewById(R.id.ivbg16);
        bgThumb17 = findViewById(R.id.ivbg17);
        bgThumb18 = findViewById(R.id.ivbg18);
        bgThumb19 = findViewById(R.id.ivbg19);
        bgThumb20 = findViewById(R.id.ivbg20);
        bgThumb21 = findViewById(R.id.ivbg21);
        bgThumb22 = findViewById(R.id.ivbg22);
        bgThumb23 = findViewById(R.id.ivbg23);
        bgThumb24 = findViewById(R.id.ivbg24);
        bgThumb25 = findViewById(R.id.ivbg25);
        bgThumb26 = findViewById(R.id.ivbg26);

        //Tab Text Views
        tabLabel1 = findViewById(R.id.txt1);
        tabLabel2 = findViewById(R.id.txt2);
        tabLabel3 = findViewById(R.id.txt3);
        tabLabel4 = findViewById(R.id.txt4);
        tabLabel5 = findViewById(R.id.txt5);
        tabLabel6 = findViewById(R.id.txt6);
        // An exception anywhere in this block skips the rest of it, such as the first layer or the
        // default frame, but onCreate carries on with the listener setup below.
        try {
            final ArrayList<CatalogItem> items = StickerCatalog.items;
            //Tab Set Initial Selected State
            setTabTints(R.color.BG1_Color, R.color.Button_Selected_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color);
            //Set ScreenHeight and Width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Screen size must be known before addImageLayer, which scales against it.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
            //Set Image to ImageView on load and Set to Scale
            if (Activity_Launch.selectedBitmap != null) {
                BlendActivity.sourceBitmap = Activity_Launch.selectedBitmap;
                addImageLayer(BlendActivity.sourceBitmap);
            }


            AssetManager assetManager = getResources().getAssets();
            InputStream istr = null;
            try {
                // Default background from assets; if it can't be opened, istr stays null,
                // BitmapFactory.decodeStream returns null and frameImage is cleared.
                istr = assetManager.open("bg/bg2.webp");
            } catch (IOException e) {

            }
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            frameImage.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of the 26 thumbnails gets its own listener instance, and every one receives this
        // activity.
        bgThumb1.setOnClickListener(new Bg1Listener(BlendActivity.this));
        bgThumb2.setOnClickListener(new Bg2Listener(BlendActivity.this));
        bgThumb3.setOnClickListener(new Bg3Listener(BlendActivity.this));
        bgThumb4.setOnClickListener(new Bg4Listener(BlendActivity.this));
        bgThumb5.setOnClickListener(new Bg5Listener(BlendActivity.this));
        bgThumb6.setOnClickListener(new Bg6Listener(BlendActivity.this));
        bgThumb7.setOnClickListener(new Bg7Listener(BlendActivity.this));
        bgThumb8.setOnClickListener(new Bg8Listener(BlendActivity.this));
        bgThumb9.setOnClickListener(new Bg9Listener(BlendActivity.this));
        bgThumb10.setOnClickListener(new Bg10Listener(BlendActivity.this));
        bgThumb11.setOnClickListener(new Background11ClickListener(BlendActivity.this));
        bgThumb12.setOnClickListener(new Background12ClickListener(BlendActivity.this));
        bgThumb13.setOnClickListener(new Background13ClickListener(BlendActivity.this));
        bgThumb14.setOnClickListener(new Background14ClickListener(BlendActivity.this));
        bgThumb15.setOnClickListener(new Background15ClickListener(BlendActivity.this));
        bgThumb16.setOnClickListener(new Background16ClickListener(BlendActivity.this));
        bgThumb17.setOnClickListener(new Background17ClickListener(BlendActivity.this));
        bgThumb18.setOnClickListener(new Background18ClickListener(BlendActivity.this));
        bgThumb19.setOnClickListener(new Background19ClickListener(BlendActivity.this));
        bgThumb20.setOnClickListener(new Background20ClickListener(BlendActivity.this));
        bgThumb21.setOnClickListener(new Background21ClickListener(BlendActivity.this));
        bgThumb22.setOnClickListener(new Background22ClickListener(BlendActivity.this));
        bgThumb23.setOnClickListener(new Background23ClickListener(BlendActivity.this));
        bgThumb24.setOnClickListener(new Background24ClickListener(BlendActivity.this));
        bgThumb25.setOnClickListener(new Bg25Listener(BlendActivity.this));
        bgThumb26.setOnClickListener(new Bg26Listener(BlendActivity.this));
        stickerFullLayout = findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.GONE);
        stickerCount = findViewById(R.id.stickerCount);
        mainLayout = findViewById(R.id.mainLayout);
        mainLayout.setVisibility(View.VISIBLE);
        stickerFullLayout = findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.GONE);
        stickerView = findViewById(R.id.sticker_view);
        // The sticker view starts white, unlocked and constrained.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerCheck = findViewById(R.id.stickerCheck);
        textInput = findViewById(R.id.addTxtEditText);

        //set onclickListener
        photoButton.setOnClickListener(new GalleryPickListener(BlendActivity.this));
        backgroundButton.setOnClickListener(new ShowTextModeListener(BlendActivity.this));
        blendButton.setOnClickListener(new ShowOtherModeListener(BlendActivity.this));
        flipButton.setOnClickListener(new FlipListener(BlendActivity.this));
        overlayButton.setOnClickListener(new OverlayListClickListener(BlendActivity.this));
        stickerButton.setOnClickListener(new ShowPanelListener(BlendActivity.this));
        textButton.setOnClickListener(new ShowStickerPanelListener(BlendActivity.this));

        // The check and cross buttons of the sticker panel get listeners that also receive this
        // activity.
        stickerCheck.setOnClickListener(new ApplySelectedListener(BlendActivity.this));
        stickerCross.setOnClickListener(new ReloadListener(BlendActivity.this));

        final ViewPager pager = findViewById(R.id.viewpager);

        // Reset on each creation; addTextSticker sets it to true after placing a text sticker.
        StickerView.touchOnSticker = false;
        // Fills StickerCatalog.items in the background right after startup; closeStickerPanel runs
        // the same refill again.
        LoadStickersTask task = new LoadStickersTask();
        task.execute();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        textInput = findViewById(R.id.addTxtEditText);

        textFullLayout = findViewById(R.id.textFullLayout);

        ViewGroup tabTextSticker = findViewById(R.id.tabTextSticker);

        // Inflated with attachToRoot false and then added by hand, so the pager layout becomes a
        // child of tabTextSticker only once.
        View viewpager_text_sticker = LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker,
                tabTextSticker, false);

        tabTextSticker.addView(viewpager_text_sticker);

        textPager = findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertextsticker);
        // Swiping is off; pages change only through the tab strip or setCurrentItem calls.
        textPager.setPagingEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        TabIconFactory adapter = new TabIconFactory(this, inflater);

        viewPagerTab.setCustomTabView(adapter);

        // Four pages, each a TextEditFragment; the pager opens on page 1, not page 0, so the edit
        // text is not active at start.
        PagerItemList pages = new PagerItemList(activity);
        pages.add(PagerItem.create("Fragment_Text", TextEditFragment.class));
        pages.add(PagerItem.create("Fragment_Text", TextEditFragment.class));
        pages.add(PagerItem.create("Fragment_Text", TextEditFragment.class));
        pages.add(PagerItem.create("Fragment_Text", TextEditFragment.class));

        textPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewPagerTab.setViewPager(textPager);

        textPager.setCurrentItem(1, true);

        // The page-change listener receives this activity, and onBackPressed, onPause, onResume
        // and addTextSticker check textPager's current page.
        textPager.addOnPageChangeListener(new PageChangeListener(BlendActivity.this));

        stickerView.setOnStickerOperationListener(new StickerListener(BlendActivity.this));

        stickerLayout = findViewById(R.id.sticker_layout);

        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate1);

        ImageView stickerclose = findViewById(R.id.stickerclose);
        // Hides the sticker list panel without changing any sticker already placed.
        stickerclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerListLayout.setVisibility(View.GONE);
            }
        });

        final ProgressBar progressbar = findViewById(R.id.progressbar);

        stickerListLayout = findViewById(R.id.rlstickers);

        stickerGallery = findViewById(R.id.stickergallery);
        // Gallery cells come from stickerResIds through StickerGalleryAdapter.
        stickerGallery.setAdapter(new StickerGalleryAdapter(this));

        stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
                try {
                    stickerLayout.addSticker(stickerResIds[position]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        int scaleFactor = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_copy:
                try {
                    // With an identity matrix the copy has the same size and content as
                    // Activity_Launch.selectedBitmap, and it is stacked as one more layer; a null
                    // selectedBitmap ends in the NullPointerException catch, and no layer is
                    // added.
                    Matrix matrix = new Matrix();
                    Bitmap dstBmp1 = Bitmap.createBitmap(Activity_Launch.selectedBitmap, 0, 0, Activity_Launch.selectedBitmap.getWidth(), Activity_Launch.selectedBitmap.getHeight(), matrix, true);
                    addImageLayer(dstBmp1);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.menu_done:
                // Locked during capture and unlocked afterwards whatever saveImage returns, so the
                // sticker view always ends unlocked, even if it was locked before Done.
                if (!stickerView.locked) {
                    stickerView.setLocked(true);
                }

                Uri imageuri = SharedState.imageUri;
                boolean saved = false;
                try {
                    saved = saveImage();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The preview opens only when the picture was written, with the path that saveImage
                // records in SharedState.tempPath.
                Intent intentpreview = new Intent(activity, Activity_Preview_Blend_Auto_Cut.class);
                ArrayList<CatalogItem> items = StickerCatalog.items;
                String pathurl = SharedState.tempPath;
                intentpreview.putExtra("storePath", pathurl);

                if (saved) {
                    startActivity(intentpreview);
                }

                if (stickerView.locked) {
                    stickerView.setLocked(false);
                }

                return true;
            case R.id.menu_delete:
                try {
                    // Removes the view held in SharedState.overlayLayout from saveLayout; this
                    // class never assigns that field.
                    saveLayout.removeView(SharedState.overlayLayout);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case R.id.borderSeekbar:
                // Inverts the value: with a max of 255, progress 55 gives alpha 200, and progress
                // 0 gives full opacity.
                progress = borderSeekbar.getMax() - progress;
                try {
                    overlayImage.setImageAlpha(progress);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // when the alpha can't be applied, the inverted value goes on to the opacity handling
            case R.id.opacitySeekbar:
                try {
                    // Zero is never passed to softenEdges. It is replaced by 1, and currentEdge
                    // is stored as 1.
                    if (progress == 0) {
                        overlayImage.setImageBitmap(BitmapUtils.softenEdges(BlendActivity.originalBitmap, 1));
                        overlayImage.setContentDescription("" + 1);
                        currentEdge = 1;
                    } else {
                        // A nonzero edge needs originalBitmap; the seekbar is re-enabled here on
                        // the next change made while a bitmap is present.
                        if (BlendActivity.originalBitmap != null) {
                            opacitySeekbar.setEnabled(true);
                            overlayImage.setImageBitmap(BitmapUtils.softenEdges(BlendActivity.originalBitmap, progress));
                            overlayImage.setContentDescription("" + progress);
                            currentEdge = progress;
                        } else {
                            opacitySeekbar.setEnabled(false);
                            Toast.makeText(getApplicationContext(), "Please touch on image first.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies one colour resource to each tab's icon filter and label text, in tab order one to
     * six; onCreate passes the selected colour for tab 2 only.
     */
    public void setTabTints(int colortab1, int colortab2, int colortab3, int colortab4, int colortab5, int colortab6) {
        tabIcon1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colortab1));
        tabLabel1.setTextColor(ContextCompat.getColor(getApplicationContext(), colortab1));
        tabIcon2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colortab2));
        tabLabel2.setTextColor(ContextCompat.getColor(getApplicationContext(), colortab2));
        tabIcon3.setColorFilter(ContextCompat.getColor(getApplicationContext(), colortab3));
        tabLabel3.setTextColor(ContextCompat.getColor(getApplicationContext(), colortab3));
        tabIcon4.setColorFilter(ContextCompat.getColor(getApplicationContext(), colortab4));
        tabLabel4.setTextColor(ContextCompat.getColor(getApplicationContext(), colortab4));
        tabIcon5.setColorFilter(ContextCompat.getColor(getApplicationContext(), colortab5));
        tabLabel5.setTextColor(ContextCompat.getColor(getApplicationContext(), colortab5));
        tabIcon6.setColorFilter(ContextCompat.getColor(getApplicationContext(), colortab6));
        tabLabel6.setTextColor(ContextCompat.getColor(getApplicationContext(), colortab6));
    }

    @Override
    public void onResume() {
        // Gives keyboard focus back to the text editor only when the text panel is open on page 0,
        // the same condition under which onPause released it.
        if (textFullLayout.getVisibility() == View.VISIBLE && textPager.getCurrentItem() == 0) {
            try {
                TextEditFragment.enableEditText(inputMethodManager, textInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Releases the text editor before pausing so the keyboard does not stay bound to it while
        // the activity is in the background.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            if (textPager.getCurrentItem() == 0) {
                try {
                    TextEditFragment.disableEditText(inputMethodManager, textInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onPause();
    }

    /**
     * Captures captureLayout as shown on screen and writes it to DCIM/Ultimate Photo Mixer as
     * AutoCut plus the current milliseconds. SharedState.tempPath and SharedState.imageUri are set
     * before the write. A failure in the first block returns before anything is written. Returns
     * whether the picture was written.
     */
    public final boolean saveImage() {
        Bitmap bitmap;
        File f;
        String storePath;
        try {
            // Captures the layout as it is currently drawn through the drawing cache; the cache is
            // switched off again only after a successful write.
            captureLayout.setDrawingCacheEnabled(true);
            bitmap = captureLayout.getDrawingCache();

            File file = new File(SharedState.autoCutPath);
            // mkdirs creates any missing parent folders; its result is not checked, and a missing
            // folder makes the write below fail and return false.
            file.mkdirs();
            f = new File(file, "AutoCut" + System.currentTimeMillis() + ".png");
            storePath = f.getPath();
            // Both shared fields are set before anything is written, so after a failed write they
            // still name the file that was attempted.
            SharedState.tempPath = storePath;
            SharedState.imageUri = Uri.parse(storePath);
            // The name changes every millisecond, so this delete runs only when a file with the
            // same timestamp already exists.
            if (f.exists()) {
                f.delete();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            if (!f.exists()) {
                f.createNewFile();
            }


            FileOutputStream fileOutputStream = null;
            fileOutputStream = new FileOutputStream(f);
            int scaleFactor = 10;
            // PNG is lossless, so the quality value of 10 is ignored by Bitmap.compress and the
            // full image is written.
            bitmap.compress(Bitmap.CompressFormat.PNG, scaleFactor,
                    fileOutputStream);
            fileOutputStream.close();
            captureLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return false;
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                return false;
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                return false;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        try {
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f1 = new File(storePath);
            Uri contentUri = Uri.fromFile(f1);
            mediaScanIntent.setData(contentUri);
            BlendActivity.this.sendBroadcast(mediaScanIntent);
            // The picture is written either way; a failed scan only keeps it from gallery apps.
        } catch (NullPointerException e) {
            e.printStackTrace();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /** Shows bitmap on the current layer, with the layer's soft edges. */
    public void showBitmap(Bitmap bitmap) {
        // Uses the stored currentEdge, so the width matches the last addImageLayer call or opacity
        // change.
        overlayImage.setImageBitmap(BitmapUtils.softenEdges(bitmap, currentEdge));
    }

    /**
     * Hides the sticker panel, shows the main layout, resets the counter text to 0 and refills the
     * sticker catalog in the background.
     */
    public void closeStickerPanel() {
        stickerFullLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickerCount.setText("0");
        //This is For get All Sticker with responses.
        final ArrayList<CatalogItem> items = StickerCatalog.items;
        LoadStickersTask task = new LoadStickersTask();
        task.execute();
    }

    /**
     * Turns the text in textInput into a text sticker, or updates currentTextSticker, then closes
     * the text panel. viewBG is resized to the edit text's measured size so a snapshot of it
     * matches the text area.
     */
    public void addTextSticker(View view) {
        //Change Height & Width of view to Edittext

        hideKeyboard(activity);

        View viewBG = findViewById(R.id.viewBG);

        String text = textInput.getText().toString();

        int width = 0;
        int height = 0;

        // Uses measured sizes, so both are zero if textInput has not been laid out yet.
        width = textInput.getMeasuredWidth();

        height = textInput.getMeasuredHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBG
                .getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        viewBG.setLayoutParams(layoutParams);
        viewBG.requestLayout();

        // Empty text skips all sticker work, but the text panel is still closed below.
        if (!textInput.getText().toString().equals("")) {
            try {
                // Editing keeps the sticker's position and size and changes only its text, font,
                // colour, background, shadow and alpha.
                if (currentTextSticker != null) {
                    currentTextSticker.setText(text);
                    currentTextSticker.setTypeface(textInput.getTypeface());
                    currentTextSticker.setTextColor(textInput.getCurrentTextColor());

                    Drawable bd = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);

                    try {
                        // With the tiled option, the background is a snapshot of viewBG drawn with
                        // a repeating transparent_background tile; otherwise the drawable resource
                        // is used as it is.
                        if (TextEditFragment.useTiledBackground) {
                            boolean selected = TextEditFragment.useTiledBackground;
                            if (selected) {
                                BitmapDrawable bdstc = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
                                        getResources(), R.drawable.transparent_background));
                                bdstc.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                                viewBG.setBackgroundDrawable(bdstc);

                                Bitmap bitmap;

                                // A zero width or height makes createBitmap throw
                                // IllegalArgumentException; here it is caught just below and the
                                // plain drawable is used.
                                bitmap = Bitmap.createBitmap(
                                        width,
                                        height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                                viewBG.draw(canvas);

                                // 100 * 255 is 25500, and dividing by 100 gives 255, full opacity.
                                int pro = 100 * 255;

                                Drawable dr = new BitmapDrawable(getResources(), bitmap);
                                dr.setAlpha(Math.round(pro / 100F));
                                bd = dr;

                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    currentTextSticker.setDrawable(bd);
                    currentTextSticker.setShadowLayer(TextEditFragment.shadowRadius, TextEditFragment.shadowDx, TextEditFragment.shadowDy, TextEditFragment.shadowColor);
                    // The edited sticker takes its alpha from textInput's paint, while a new
                    // sticker always gets 255.
                    currentTextSticker.setTextAlpha(textInput.getPaint().getAlpha());

                    currentTextSticker.refresh();
                    stickerView.invalidate();
                } else {

                    Drawable bd = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);

                    if (TextEditFragment.useTiledBackground) {
                        boolean selected = TextEditFragment.useTiledBackground;
                        if (selected) {
                            BitmapDrawable bdstc = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
                                    getResources(), R.drawable.transparent_background));// Convert to Bitmap
                            bdstc.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                            viewBG.setBackgroundDrawable(bdstc);

                            Bitmap bitmap;

                            // In this branch a createBitmap failure goes to the outer catch, so no
                            // new sticker is created for that call.
                            bitmap = Bitmap.createBitmap(
                                    width,
                                    height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                            viewBG.draw(canvas);

                            int pro = 100 * 255;

                            Drawable dr = new BitmapDrawable(getResources(), bitmap);
                            dr.setAlpha(Math.round(pro / 100F));
                            bd = dr;
                        }
                    }

                    newTextSticker = new TextSticker(getApplicationContext());
                    newTextSticker.setDrawable(bd);
                    newTextSticker.setText(text);
                    newTextSticker.refresh();
                    // The new sticker becomes currentTextSticker, so the next call edits it in
                    // place instead of adding another.
                    stickerView.addSticker(newTextSticker);
                    currentTextSticker = newTextSticker;

                    // Only new stickers take TextEditFragment.customTypeface; edits copy
                    // textInput's typeface instead.
                    if (TextEditFragment.customTypeface != null) {
                        try {
                            newTextSticker.setTypeface(TextEditFragment.customTypeface);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    currentTextSticker.setShadowLayer(TextEditFragment.shadowRadius, TextEditFragment.shadowDx, TextEditFragment.shadowDy, TextEditFragment.shadowColor);
                    int pro = 100 * 255;
                    currentTextSticker.setTextAlpha(Math.round(pro / 100F));

                    stickerView.invalidate();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            try {
                // Marks that a sticker has been placed, then returns viewBG to wrap_content after
                // the snapshot sizing above.
                StickerView.touchOnSticker = true;
                viewBG.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                viewBG.requestLayout();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }

        // Closing the panel releases the keyboard if the editor page is showing and returns the
        // pager to page 1, as onBackPressed does.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            try {
                textFullLayout.setVisibility(View.GONE);
                if (textPager.getCurrentItem() == 0) {
                    TextEditFragment.disableEditText(inputMethodManager, textInput);
                }
                textPager.setCurrentItem(1);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Refills StickerCatalog.items with entries s0 to s391, which is 392 items. doInBackground
     * clears the list first, so each run starts from empty; AsyncTask's serial executor runs one
     * task at a time, so a second run never clears the list while an earlier one still fills it.
     */
    public class LoadStickersTask extends AsyncTask<String, Object, Object> {
        @Override
        public Object doInBackground(String... f_url) {
            // The items list is shared through StickerCatalog, so readers see it empty until this
            // loop refills it.
            StickerCatalog.items.clear();
            int i = 0;
            while (i <= 391) {
                try {
                    // Each entry is named s plus its index, from s0 through s391, and starts with
                    // false.
                    StickerCatalog.items.add(new CatalogItem("s" + i, false));
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Object stickerList) {
            super.onPostExecute((Void) stickerList);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * RecyclerView adapter that loads each SizedIntValue's value with Glide into the stickerstyle
     * cell and reports taps with the tapped position.
     */
    public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.StickerViewHolder> {

        public final BlendActivity outer = BlendActivity.this;

        public List<SizedIntValue> items;

        public OverlayAdapter(List<SizedIntValue> items) {
            this.items = items;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stickerstyle, viewGroup, false);
            return new StickerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {
            // Sets the activity's currentItem as a side effect of binding, so it reflects the last
            // cell drawn.
            currentItem = items.get(position);
            Glide.with(BlendActivity.this).load(currentItem.value).into(holder.imageView);

            // A new click listener is made on each bind and keeps the position the cell was bound
            // at, together with this adapter.
            holder.imageView.setOnClickListener(new OverlayItemClickListener(OverlayAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the myimgSticker image view from the inflated cell.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.myimgSticker);
            }
        }

    }

    /**
     * Gallery adapter over stickerResIds; an item and its id are both just its position.
     */
    public class StickerGalleryAdapter extends BaseAdapter {

        public Context context;

        public StickerGalleryAdapter(Context c) {
            context = c;
            //---setting the style---
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.galleryItemBackground});
            int galleryItemBackground = a.getResourceId(
                    0, 0);
            a.recycle();
        }

        @Override
        public int getCount() {
            return stickerResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Creates a fresh ImageView on every call without reusing convertView. Each cell is
            // 230x180 px with 30 px side padding, and FIT_XY stretches the sticker to fill it.
            ImageView i = new ImageView(context);

            i.setImageResource(stickerResIds[position]);
            i.setLayoutParams(new Gallery.LayoutParams(230, 180));
            i.setPadding(30, 0, 30, 0);
            i.setScaleType(ImageView.ScaleType.FIT_XY);

            return i;
        }
    }

}

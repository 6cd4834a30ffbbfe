/*
 * Builds a screen where the user blends photos over a background. The background is either a
 * bundled asset or a gallery photo cropped to 1:1. Each added photo is cropped freely, scaled to
 * the screen and stacked into saveLayout as a touchable layer. A picked file goes from the picker
 * result to startCrop, and onActivityResult passes the crop output to handleCropResult. There
 * fromGallery decides whether the image is loaded as the background (loadGalleryImage) or as a new
 * layer (loadImageUri, then ImageLoadListener, then addBlendLayer). Two seek bars change the layer
 * held in StickerUtils.leftImageView, and the done button saves a snapshot of saveLayout into
 * StickerUtils.sourceBitmap for MainActivity.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import app.blend.ui.BaseActivity;
import app.blend.ui.DismissListener;
import common.ImageProcessor;
import common.LayerTouchListener;
import app.blend.ui.MediaFile;
import app.blend.ui.MediaSource;
import app.blend.ui.Offset;
import app.blend.ui.PhotoApp;
import app.blend.ui.PickerBuilder;
import app.blend.ui.PickerHolder;
import app.blend.ui.PrefsHelper;
import app.blend.ui.StickerUtils;
import picker.PickerEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("WrongConstant")
public class Activity_Photo_Blend extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Static handle to this activity; onCreate and onResume set it and onPause clears it, so it is
     * null while the activity is paused.
     */
    public static Activity_Photo_Blend instance;
    /**
     * Display height in pixels, read once in onCreate; the layout sizing methods and addBlendLayer
     * depend on it being set first.
     */
    public int screenHeight;
    public int screenWidth;
    public String[] birthdayImages = {"bg/birthday1.webp", "bg/birthday2.webp", "bg/birthday3.webp", "bg/birthday4.webp",
            "bg/birthday5.webp", "bg/birthday6.webp"};
    public String[] tertiaryImages = {"bg/bg3.webp", "bg/bg9.webp", "bg/bg14.webp", "bg/bg18.webp", "bg/bg19.webp", "bg/bg20.webp",
            "bg/bg21.webp"};
    public String[] secondaryImages = {"bg/bg7.webp", "bg/bg8.webp", "bg/bg10.webp", "bg/bg11.webp", "bg/bg12.webp",
            "bg/bg23.webp"};
    public String[] primaryImages = {"bg/bg1.webp", "bg/bg1.webp", "bg/bg2.webp", "bg/bg4.webp", "bg/bg5.webp",
            "bg/bg6.webp", "bg/bg13.webp", "bg/bg15.webp", "bg/bg16.webp", "bg/bg17.webp",
            "bg/bg22.webp", "bg/bg24.webp", "bg/bg25.webp", "bg/bg26.webp"};
    /**
     * Chooses the asset array: 1 primary, 2 secondary, 3 tertiary, 4 birthday. onCreate reads it
     * to pick the starting adapter and default background.
     */
    public int category = 1;
    /**
     * Routes the next crop. True means the pick came from a category's gallery header, so it is
     * cropped 1:1 and becomes the background. False means it came from the add-image tab, so it is
     * cropped freely and becomes a new layer.
     */
    public boolean fromGallery = false;
    public Activity activity = this;
    public RelativeLayout topLayout;
    public LinearLayout bottomLayout;
    /**
     * Target size that OpacityPreviewTask passes to ImageProcessor.applyEffect; static, so it is
     * shared with other classes.
     */
    public static int previewWidth;
    public static int previewHeight;
    /**
     * Current effect strength. addBlendLayer derives it from the new layer's shorter side, and
     * OpacityPreviewTask replaces it with the slider value.
     */
    public int sampleSize;
    /**
     * One Offset per added layer, holding the scaled width in offsetX and the height in offsetY.
     * The layer's base view is tagged with its index here, and onCreate replaces the list with an
     * empty one.
     */
    public static ArrayList<Offset> blendBitmaps;
    public ArrayList<Object> layerItems = new ArrayList<>();
    public ArrayList<Object> extraItems = new ArrayList<>();
    public int selectedIndex = 0;
    public String currentTag = "";
    /**
     * Every layer added by addBlendLayer gets this view id; the done handler looks the id up to
     * check that at least one layer exists before saving.
     */
    public int blendLayerId = 1;
    public static SeekBarCompat borderSeekbar;
    public static SeekBarCompat opacitySeekbar;
    public LinearLayout seekbarLayout;
    public RelativeLayout backgroundOptionLayout;
    public RelativeLayout saveLayout;
    public ImageView frameView;
    public RecyclerView controlRecycler;
    public ImageView deleteImage;
    public TextView blendLabel;
    public TextView backgroundLabel;
    public TextView addImageLabel;
    public ImageView blendIcon;
    public ImageView backgroundIcon;
    public ImageView addImageIcon;
    public ImageView opacityIcon;
    public LinearLayout blendImageButton;
    public LinearLayout backgroundButton;
    public LinearLayout addImageButton;
    /**
     * True only between the start and stop of a drag on the opacity bar, so progress changes made
     * in code do not start a preview task.
     */
    public boolean isOpacityDragging = false;
    /**
     * Latest preview task; onProgressChanged cancels it while it is still running before starting
     * a new one.
     */
    public OpacityPreviewTask opacityTask;
    public ProgressBar progressBar;
    public ImagePicker imagePicker;
    /**
     * Timestamps for the synthetic ACTION_UP that addBlendLayer sends to each new layer. Both are
     * taken when the activity object is built, with up set 100 ms after down, so every synthetic
     * event carries the same times.
     */
    public long touchDownTime = SystemClock.uptimeMillis();
    public long touchUpTime = SystemClock.uptimeMillis() + 100;
    public boolean enabled = true;
    public LinearLayout tabPrimary;
    public LinearLayout tabSecondary;
    public LinearLayout tabTertiary;
    public LinearLayout tabQuaternary;

    /**
     * Configures and launches the single-image picker: images only, four columns, no camera, video
     * or folder views, with localized titles and messages. Any failure is logged and swallowed, so
     * the screen stays as it was.
     */
    public final void configurePicker() {
        try {

            PickerHolder holder = new PickerHolder(Activity_Photo_Blend.this, null);
            PickerBuilder builder = holder.withAdapter(new PickerEngine());
            builder.setShowCount(Boolean.FALSE);

            // Minimum and maximum both 1 force exactly one pick; setCountLimits applies the same
            // limits through the builder API.
            builder.config.minCount = 1;
            builder.config.maxCount = 1;
            builder.config.spanCount = 4;

            builder.setCountLimits(1, 1, false);
            builder.config.titleColor = ContextCompat.getColor(this.getApplicationContext(), R.color.white);

            builder.setThumbSize(2, 4);

            builder.config.showCamera = false;
            builder.config.showVideo = false;
            builder.config.showFolders = false;
            builder.config.showFolders = false;

            builder.config.titleAllView = this.getResources().getString(R.string.all);
            builder.config.titleAlbum = this.getResources().getString(R.string.gallery);
            builder.config.messageLimitReached = this.getResources().getString(R.string.more_than_one);
            builder.config.messageNoSelection = this.getResources().getString(R.string.nothing_selected);

            builder.start();

        } catch (Resources.NotFoundException e) {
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

    /**
     * Callers set fromGallery before calling this, because the result routing reads the flag only
     * after the picker and crop screens return.
     */
    public void openPicker() {
        try {
            configurePicker();

        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps in the birthday strip. A thumbnail loads the asset at the tapped adapter
     * position as the background, and the header's gallery icon opens the picker for a background
     * photo. Adapter position equals array index because the item count equals the array length.
     */
    public class BirthdayItemClickListener implements ImageGalleryAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The adapter reports thumbnails and the header through one callback, so the tapped
            // view's id tells them apart: imageView for a thumbnail, llgalleryicon for the header
            // icon.
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        loadBackgroundImage("file:///android_asset/" + birthdayImages[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.llgalleryicon:
                    try {
                        // Setting the flag before opening the picker makes handleCropResult load
                        // the cropped photo as the background, not as a layer.
                        fromGallery = true;
                        openPicker();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Same routing as BirthdayItemClickListener, but thumbnails index into primaryImages.
     */
    public class FirstCategoryClickListener implements ImageGalleryAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        loadBackgroundImage("file:///android_asset/" + primaryImages[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.llgalleryicon:
                    try {
                        fromGallery = true;
                        openPicker();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Same routing as BirthdayItemClickListener, but thumbnails index into tertiaryImages.
     */
    public class ThirdCategoryClickListener implements ImageGalleryAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        loadBackgroundImage("file:///android_asset/" + tertiaryImages[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.llgalleryicon:
                    try {
                        fromGallery = true;
                        openPicker();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Same routing as BirthdayItemClickListener, but thumbnails index into secondaryImages.
     */
    public class SecondCategoryClickListener implements ImageGalleryAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        loadBackgroundImage("file:///android_asset/" + secondaryImages[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.llgalleryicon:
                    try {
                        fromGallery = true;
                        openPicker();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Receives results that ImagePicker.handleResult decodes. Only the first file is used, since
     * the picker allows one selection. An empty result shows a toast, and a cancel does nothing.
     */
    public class ImagePickerResultHandler extends PickerResultListener {
        @Override
        public void onCancel(MediaSource source) {

        }

        @Override
        public void onError(Throwable error, MediaSource source) {
            error.printStackTrace();
        }

        @Override
        public void onImagesPicked(MediaFile[] paths, MediaSource source) {

            if (paths.length > 0) {
                Uri uri = Uri.fromFile(paths[0].file);
                startCrop(uri, fromGallery);
            } else {
                Toast.makeText(Activity_Photo_Blend.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every result is first offered to imagePicker.handleResult, which may call
     * ImagePickerResultHandler. The request code then selects further handling, and a code not
     * listed here is left to that first call alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.imagePicker.handleResult(requestCode, resultCode, data, this, new ImagePickerResultHandler());

        switch (requestCode) {
            // Request 27 returns its picks as a Uri list under "intent_path"; only the first entry
            // is cropped, and an empty list does nothing.
            case 27: {
                if (resultCode == RESULT_OK) {
                    ArrayList<Uri> list = data.getParcelableArrayListExtra("intent_path");

                    if (list.size() > 0) {
                        startCrop(list.get(0), fromGallery);
                    }
                }
                break;
            }
            // A result other than RESULT_OK, including a cancelled crop, only shows a toast; the
            // canvas is unchanged.
            case UCrop.REQUEST_CROP: {
                try {
                    if (resultCode == RESULT_OK) {
                        handleCropResult(data);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // A successful request 30 rebuilds the activity. onCreate then runs again, which
            // resets blendBitmaps and reloads the intent image and default background.
            case 30:
                if (resultCode == RESULT_OK) {
                    try {
                        recreate();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Reads the output Uri that the crop screen stores under its output key. With fromGallery set,
     * the image goes to the background. Otherwise the add-image tab is unhighlighted and the image
     * is added as a new layer. A missing Uri only shows a toast.
     */
    public final void handleCropResult(Intent result) {
        final Uri resultUri = (Uri) result.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        try {
            if (resultUri != null) {
                if (fromGallery) {
                    loadGalleryImage(resultUri.toString());
                } else {
                    resetTabIcon(addImageButton);
                    loadImageUri(resultUri.toString());
                }
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the UCropActivity intent by hand with the uCrop extra keys. The flag chooses a fixed
     * 1:1 crop for backgrounds or a free crop with a ratio list for layers, and a saved preference
     * sets the JPEG quality.
     */
    public void startCrop(Uri uri, boolean value) {
        // Every crop writes to this same cache file. loadImageUri and loadGalleryImage therefore
        // turn off Glide's memory and disk caches, which key on the Uri string and could otherwise
        // return the previous crop.
        Uri launchImage = Uri.fromFile(new File(getCacheDir(), "BlendCropImage.jpg"));
        Intent intent = new Intent();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.yalantis.ucrop.InputUri", uri);
        arguments.putParcelable("com.yalantis.ucrop.OutputUri", launchImage);

        Bundle options = new Bundle();
        try {
            // A background crop is locked to 1:1; no free-style flag is set on this branch.
            if (value) {
                options.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
                options.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
            } else {
                options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
                AspectRatio[] ratios;
                // The first entry's 0:0 ratio under the original label is uCrop's choice to keep
                // the image's own proportions.
                ratios = new AspectRatio[]{
                        new AspectRatio(getString(R.string.ucrop_label_original).toUpperCase(), 0.0F, 0.0F),
                        new AspectRatio(null, 3, 2),
                        new AspectRatio(getResources().getString(R.string.popular).toUpperCase(), 1, 1),
                        new AspectRatio(null, 3, 4),
                        new AspectRatio(null, 16, 9)};

                // Index 2 in the list above is the 1:1 entry labelled as popular, so the crop
                // screen opens on a square frame.
                options.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2);
                options.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList<>(Arrays.asList(ratios)));
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The IsResolution preference picks full JPEG quality (100) for the crop output; otherwise
        // 80 is used, which gives a smaller file.
        boolean flag = PrefsHelper.loadBoolean(getApplicationContext(), "IsResolution");
        try {
            if (flag) {
                options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
            } else {
                options.putInt("com.yalantis.ucrop.CompressionQuality", 80);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The options are merged into the same bundle so that every key travels as a top-level
        // intent extra, where the crop activity reads them.
        arguments.putAll(options);

        intent.setClass(this, UCropActivity.class);
        intent.putExtras(arguments);

        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * Exit animation: the view slides down by one full parent height in 700 ms, speeding up as it
     * goes. Both panel-hiding paths use it.
     */
    public final Animation createSlideAnimation() {
        TranslateAnimation slideUp = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f);
        slideUp.setDuration(700);
        slideUp.setInterpolator(new AccelerateInterpolator());
        return slideUp;
    }

    /**
     * Does nothing unless the view is visible, so both panels can be hidden before a tab opens one
     * without a stray animation. INVISIBLE keeps the view's place in the layout.
     */
    public final void hideWithAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            try {
                view.startAnimation(createSlideAnimation());
                view.setVisibility(View.INVISIBLE);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles a panel. If it is already showing, it slides out and its tab loses its highlight;
     * otherwise it slides up into place. Tapping the blend tab twice therefore opens and then
     * closes the slider panel.
     */
    public final void transitionTo(View showView, View activeTab) {
        boolean alreadyVisible = showView.getVisibility() == View.VISIBLE;
        if (alreadyVisible) {
            try {
                showView.startAnimation(createSlideAnimation());
                showView.setVisibility(View.INVISIBLE);
                resetTabIcon(activeTab);
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Enter animation: the view starts one parent height below its place and slides up to it
        // over 700 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(700);
        animation.setInterpolator(new AccelerateInterpolator());
        showView.startAnimation(animation);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all three tab icons and labels to their normal look, then highlights the one that
     * matches the tab's id. An unknown id leaves all three reset.
     */
    public final void highlightTab(View activeTab) {
        blendIcon.setImageResource(R.drawable.background);
        blendLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        backgroundIcon.setImageResource(R.drawable.bg);
        backgroundLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        addImageIcon.setImageResource(R.drawable.addimage);
        addImageLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        switch (activeTab.getId()) {
            case R.id.llblendimage:
                blendIcon.setImageResource(R.drawable.backgroundselected);
                blendLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDarkRed));
                break;
            case R.id.llbackground:
                backgroundIcon.setImageResource(R.drawable.bgselected);
                backgroundLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDarkRed));
                break;
            case R.id.lladdimage:
                addImageIcon.setImageResource(R.drawable.addimageselected);
                addImageLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDarkRed));
                break;
        }
    }

    @SuppressLint("CheckResult")
    public final void loadImageUri(String imageUrl) {
        RequestBuilder request = Glide.with(getApplicationContext()).asDrawable().load(imageUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
        request.listener(new ImageLoadListener(this));

        request.submit();
    }

    @SuppressLint("CheckResult")
    public void loadBackgroundImage(String imageUrl) {
        progressBar.setVisibility(View.VISIBLE);
        RequestBuilder request = Glide.with(getApplicationContext()).asDrawable().load(imageUrl);
        request.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // If the drawable is not a BitmapDrawable, the cast throws and the catch shows
                    // the not-found toast without resizing.
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    if (bitmap.getWidth() == bitmap.getHeight()) {
                        fitSquareLayout();
                    } else {
                        fitLayoutToScreen();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
                }
                // Returning false lets Glide still set the image into frameView; the listener only
                // adds the resize step.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
                return false;
            }
        });
        request.into(frameView);
    }

    @SuppressLint("CheckResult")
    public final void loadGalleryImage(String imageUrl) {
        progressBar.setVisibility(View.VISIBLE);
        RequestBuilder request = Glide.with(getApplicationContext()).asDrawable().load(imageUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
        request.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    if (bitmap.getWidth() == bitmap.getHeight()) {
                        fitSquareLayout();
                    } else {
                        fitLayoutToScreen();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
                return false;
            }
        });
        request.into(frameView);
    }

    /**
     * Scales the photo to the screen and wraps it in a new RelativeLayout holding three
     * ImageViews: an invisible base, a visible effect overlay and an invisible copy. The layer is
     * then added to saveLayout and shared through StickerUtils. The bitmap's size is also recorded
     * in blendBitmaps.
     */
    public void addBlendLayer(Bitmap bitmap) {
        int screenW = screenWidth;
        int screenH = screenHeight;
        float imgW = bitmap.getWidth();
        float imgH = bitmap.getHeight();
        float maxW = (float) screenW;
        // 120 px of height is reserved below the image.
        float maxH = (float) screenH - 120;
        float ratioW = imgW / imgH;
        float ratioH = imgH / imgW;

        // Only a tall image that already fits the width is fitted to the height. Every other case,
        // including an image smaller than the screen, is scaled to full width. On a 1080x2220
        // screen, 800x3000 becomes 560x2100, 2000x1000 becomes 1080x540, and 500x500 grows to
        // 1080x1080.
        if (imgW <= maxW && imgH > maxH) {
            maxW = maxH * ratioW;
        } else {
            maxH = maxW * ratioH;
        }
        // The last argument turns bilinear filtering off, so scaling uses nearest-neighbour
        // sampling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) maxW, (int) maxH, false);
        int width = scaled.getWidth();
        int height = scaled.getHeight();

        Offset offset = new Offset();
        offset.offsetY = height;
        offset.offsetX = width;
        blendBitmaps.add(offset);

        RelativeLayout layout = new RelativeLayout(this.getApplicationContext());
        layout.setId(blendLayerId);

        ImageView baseView = new ImageView(this.getApplicationContext());
        baseView.setImageBitmap(scaled);
        // The tag is this layer's index in blendBitmaps, linking the view to its recorded size.
        baseView.setTag(blendBitmaps.size() - 1);
        baseView.setVisibility(View.INVISIBLE);
        layout.addView(baseView);

        ImageView overlayView = new ImageView(this.getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = 17;
        overlayView.setLayoutParams(params);

        try {
            if (height < width) {
                // The strength is the shorter side divided by 6 with integer division; for
                // 1080x540 it is 540/3/2 = 90. A square image uses its width.
                sampleSize = (((height / 3) / 2));
            } else if (width < height) {
                sampleSize = (((width / 3) / 2));
            } else {
                sampleSize = (((width / 3) / 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap overlay = ImageProcessor.applyEffect(scaled, sampleSize, width, height);
        overlayView.setImageBitmap(overlay);
        overlayView.setTag("0");
        // The content description carries the strength as text. OpacityPreviewTask rewrites it
        // with each new value, so the view always holds its current strength.
        overlayView.setContentDescription(sampleSize + "");
        // Alpha 230 of 255 leaves the overlay slightly see-through. The border slider later
        // replaces this value.
        overlayView.setImageAlpha(230);
        layout.addView(overlayView);

        ImageView borderView = new ImageView(this.getApplicationContext());
        borderView.setImageBitmap(scaled);
        borderView.setVisibility(View.INVISIBLE);
        layout.addView(borderView);

        layout.setOnTouchListener(new LayerTouchListener(this, 0));
        saveLayout.addView(layout);

        // The seek bars act on these shared views, so each new layer becomes the target of the
        // sliders.
        StickerUtils.leftImageView = overlayView;
        StickerUtils.rightImageView = borderView;

        // Sends the new layer's LayerTouchListener one ACTION_UP at (0,0) without a real touch,
        // using the fixed timestamps from construction.
        MotionEvent upEvent = MotionEvent.obtain(touchDownTime, touchUpTime, MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
        layout.dispatchTouchEvent(upEvent);
    }

    /**
     * Back closes an open panel first, the slider panel before the background options. Only when
     * neither is showing does it ask whether to leave; yes clears StickerUtils.tempBitmap, opens
     * Activity_Launch and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        try {
            if (seekbarLayout.getVisibility() == View.VISIBLE) {
                hideWithAnimation(seekbarLayout);
            } else if (backgroundOptionLayout.getVisibility() == View.VISIBLE) {
                hideWithAnimation(backgroundOptionLayout);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.alert_changes_dialog);

                DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StickerUtils.tempBitmap = null;
                        try {
                            Intent intent = new Intent(getApplicationContext(), Activity_Launch.class);
                            startActivity(intent);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                builder.setPositiveButton(R.string.yes, buttons);

                buttons = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                builder.setNegativeButton(R.string.no, buttons);
                // Not cancelable, so back presses and outside taps do not close the dialog; only Yes
                // or No do.
                builder.setCancelable(false);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_blend, menu);
        return true;
    }

    /**
     * The toolbar home button follows the same back logic; the call to super still runs
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The blend and background tabs close the other panel, then toggle their own. Add-image closes
     * both panels and clears fromGallery before opening the picker, so the crop becomes a layer.
     * Delete needs a layer recorded in StickerUtils.layout and asks for confirmation first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llblendimage:
                highlightTab(blendImageButton);
                hideWithAnimation(backgroundOptionLayout);
                transitionTo(seekbarLayout, blendImageButton);
                break;
            case R.id.llbackground:
                highlightTab(backgroundButton);
                hideWithAnimation(seekbarLayout);
                transitionTo(backgroundOptionLayout, backgroundButton);
                break;
            case R.id.lladdimage:
                hideWithAnimation(seekbarLayout);
                hideWithAnimation(backgroundOptionLayout);
                highlightTab(addImageButton);
                fromGallery = false;
                openPicker();
                break;
            case R.id.imgimagedelete:
                if (StickerUtils.layout != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.delete_alert);

                    DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Removes the layer from saveLayout and clears the shared reference,
                            // so a second delete tap shows the touch-an-image toast instead.
                            saveLayout.removeView(StickerUtils.layout);
                            deleteImage.setImageBitmap(null);
                            StickerUtils.layout = null;
                        }
                    };

                    builder.setPositiveButton(R.string.yes, buttons);

                    buttons = DismissListener.INSTANCE;

                    builder.setNegativeButton(R.string.no, buttons);
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(this.getApplicationContext(), R.string.touch_image, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters here. blendBitmaps is reset and screen size read before any layer can be
     * added, and views are found before loadImageUri runs, because its result reaches
     * addBlendLayer and saveLayout. onActivityResult calls imagePicker directly, so imagePicker
     * must exist before any result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        instance = this;
        blendBitmaps = new ArrayList<>();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        controlRecycler = findViewById(R.id.rvControl);
        borderSeekbar = findViewById(R.id.borderSeekbar);
        progressBar = findViewById(R.id.progressbar);
        opacitySeekbar = findViewById(R.id.opacitySeekbar);
        seekbarLayout = findViewById(R.id.seekbarDisplay);
        backgroundOptionLayout = findViewById(R.id.rl_backgroundoption);
        topLayout = findViewById(R.id.llTop);
        bottomLayout = findViewById(R.id.rlbottom);

        borderSeekbar.setOnSeekBarChangeListener(this);
        opacitySeekbar.setOnSeekBarChangeListener(this);

        frameView = findViewById(R.id.frameImage);
        saveLayout = findViewById(R.id.relSave);
        deleteImage = findViewById(R.id.imgimagedelete);
        blendIcon = findViewById(R.id.ivblend);
        backgroundIcon = findViewById(R.id.ivbackground);
        addImageIcon = findViewById(R.id.ivaddimage);
        blendLabel = findViewById(R.id.txt_blend);
        backgroundLabel = findViewById(R.id.txt_background);
        addImageLabel = findViewById(R.id.txt_addimage);
        blendImageButton = findViewById(R.id.llblendimage);
        backgroundButton = findViewById(R.id.llbackground);
        addImageButton = findViewById(R.id.lladdimage);
        opacityIcon = findViewById(R.id.ivopacity);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        controlRecycler.setLayoutManager(horizontalLayoutManager);
        controlRecycler.setHasFixedSize(true);

        // Chooses the first strip from category. On this first creation category is still its
        // default of 1, so the primary set is shown.
        if (category == 1) {
            controlRecycler.setAdapter(new ImageGalleryAdapter(activity, primaryImages, new FirstCategoryClickListener()));
        } else if (category == 2) {
            controlRecycler.setAdapter(new ImageGalleryAdapter(activity, secondaryImages, new FirstCategoryClickListener()));
        } else if (category == 3) {
            controlRecycler.setAdapter(new ImageGalleryAdapter(activity, tertiaryImages, new FirstCategoryClickListener()));
        } else if (category == 4) {
            controlRecycler.setAdapter(new ImageGalleryAdapter(activity, birthdayImages, new FirstCategoryClickListener()));
        }

        // An "imageUri" string extra in the launch intent becomes the first layer once Glide has
        // loaded it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                String imagePath = getIntent().getStringExtra("imageUri");
                loadImageUri(imagePath);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sizes the canvas for a non-square background before the default image arrives;
        // loadBackgroundImage resizes it again after loading.
        fitLayoutToScreen();
        if (category == 1) {
            loadBackgroundImage("file:///android_asset/" + primaryImages[0]);
        } else if (category == 2) {
            loadBackgroundImage("file:///android_asset/" + secondaryImages[0]);
        } else if (category == 3) {
            loadBackgroundImage("file:///android_asset/" + tertiaryImages[0]);
        } else if (category == 4) {
            loadBackgroundImage("file:///android_asset/" + birthdayImages[0]);
        }
        blendImageButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        // A simulated tap on the blend tab highlights it and toggles the slider panel.
        blendImageButton.performClick();

        int flag = PhotoApp.DEFAULT_FLAG;
        ImagePicker.ImagePickerBuilder pickerBuilder = new ImagePicker.ImagePickerBuilder(this);
        pickerBuilder.cameraEnabled = false;
        pickerBuilder.tag = "BlendImageSelect";
        pickerBuilder.multiSelect = false;
        this.imagePicker = new ImagePicker(pickerBuilder.context, "BlendImageSelect", false, false);

        ((ImageView) this.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_Photo_Blend.this.onBackPressed();
            }
        });

        ((ImageView) this.findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            // Saves saveLayout's drawing cache and scales it to a new bitmap, which goes to
            // MainActivity through StickerUtils.sourceBitmap. Nothing is saved, and a retry toast
            // shows, while no layer with blendLayerId exists.
            public void onClick(View v) {
                System.gc();
                try {
                    if ((RelativeLayout) Activity_Photo_Blend.this.findViewById(Activity_Photo_Blend.this.blendLayerId) != null) {
                        Activity_Photo_Blend.this.saveLayout.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = Activity_Photo_Blend.this.saveLayout.getDrawingCache();
                        // When the width is under 1000, the longer side is scaled to 1000. A
                        // 720x1280 cache becomes 563x1000, 800x600 becomes 1000x750, and 800x800
                        // becomes 1000x1000. Wider captures keep their size.
                        float ratio = (float) drawingCache.getWidth() / (float) drawingCache.getHeight();
                        int width = 1000;
                        int height;
                        if (drawingCache.getWidth() >= 1000) {
                            width = drawingCache.getWidth();
                            height = drawingCache.getHeight();
                        } else if (drawingCache.getWidth() < drawingCache.getHeight()) {
                            width = Math.round(ratio * 1000.0F);
                            height = 1000;
                        } else {
                            height = Math.round(1000.0F / ratio);
                        }
                        Matrix matrix = new Matrix();
                        matrix.postScale((float) width / drawingCache.getWidth(),
                                (float) height / drawingCache.getHeight());
                        Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(),
                                drawingCache.getHeight(), matrix, true);
                        // The scaled copy is a separate bitmap, so the cache can be turned off and
                        // recycled without affecting the copy passed on.
                        Activity_Photo_Blend.this.saveLayout.setDrawingCacheEnabled(false);
                        if (bitmap != null) {
                            StickerUtils.sourceBitmap = bitmap;
                            drawingCache.recycle();

                            try {
                                Intent intent = new Intent(Activity_Photo_Blend.this.getApplicationContext(), MainActivity.class);
                                Activity_Photo_Blend.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldError e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Activity_Photo_Blend.this.getApplicationContext(), Activity_Photo_Blend.this.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Activity_Photo_Blend.this.getApplicationContext(), Activity_Photo_Blend.this.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each category tab marks itself selected, unmarks the others and swaps the strip's
        // adapter to its asset array and matching click listener.
        tabPrimary = findViewById(R.id.llb1);
        tabSecondary = findViewById(R.id.llb2);
        tabTertiary = findViewById(R.id.llb3);
        tabQuaternary = findViewById(R.id.llb4);

        tabPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category = 1;
                tabPrimary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item));
                tabSecondary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabTertiary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabQuaternary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                try {
                    controlRecycler.setAdapter(new ImageGalleryAdapter(activity, primaryImages, new FirstCategoryClickListener()));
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

        tabSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category = 2;
                tabPrimary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabSecondary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item));
                tabTertiary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabQuaternary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                try {
                    controlRecycler.setAdapter(new ImageGalleryAdapter(activity, secondaryImages, new SecondCategoryClickListener()));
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

        tabTertiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category = 3;
                tabPrimary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabSecondary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabTertiary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item));
                tabQuaternary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                try {
                    controlRecycler.setAdapter(new ImageGalleryAdapter(activity, tertiaryImages, new ThirdCategoryClickListener()));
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

        tabQuaternary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPrimary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabSecondary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabTertiary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item_unselect));
                tabQuaternary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.roundshape_sti_item));
                try {
                    controlRecycler.setAdapter(new ImageGalleryAdapter(activity, birthdayImages, new BirthdayItemClickListener()));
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
    }

    /**
     * onPause and onResume keep the static instance set only while the activity is in the
     * foreground.
     */
    @Override
    public void onPause() {
        if (instance != null) {
            instance = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (instance == null) {
            instance = this;
        }
        super.onResume();
    }

    /**
     * The border slider sets the overlay's alpha to the bar's maximum minus progress, so dragging
     * right makes the overlay more transparent, down to alpha 0 at the end. The opacity slider
     * reruns the effect in the background, but only while the user is dragging.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.borderSeekbar:
                try {
                    StickerUtils.leftImageView.setImageAlpha(borderSeekbar.getMax() - progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.opacitySeekbar:
                try {
                    if (isOpacityDragging) {
                        // Only a task still in RUNNING state is cancelled. AsyncTask then calls
                        // onCancelled instead of onPostExecute, so an outdated result is never
                        // applied.
                        if (opacityTask != null && opacityTask.getStatus() == AsyncTask.Status.RUNNING) {
                            opacityTask.cancel(true);
                        }
                        opacityTask = new OpacityPreviewTask(this);
                        // A new task is started for each progress step, and the value reaches
                        // doInBackground as args[0].
                        opacityTask.execute(progress);
                    }
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.opacitySeekbar) {
            isOpacityDragging = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.opacitySeekbar) {
            isOpacityDragging = false;
        }
    }

    /**
     * Returns a single tab to its normal look, leaving the other tabs as they are; transitionTo
     * uses it when a panel closes.
     */
    public final void resetTabIcon(View activeTab) {
        try {
            switch (activeTab.getId()) {
                case R.id.llblendimage:
                    blendIcon.setImageResource(R.drawable.background);
                    blendLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    break;
                case R.id.llbackground:
                    backgroundIcon.setImageResource(R.drawable.bg);
                    backgroundLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    break;
                case R.id.lladdimage:
                    addImageIcon.setImageResource(R.drawable.addimage);
                    addImageLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    break;
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reruns ImageProcessor.applyEffect on StickerUtils.tempBitmap off the main thread, then puts
     * the result into StickerUtils.leftImageView. The task also records the value in sampleSize
     * and in the view's content description.
     */
    public class OpacityPreviewTask extends AsyncTask<Integer, Void, Void> {
        public Bitmap blendResult;
        public Integer opacityValue;

        public OpacityPreviewTask(Activity_Photo_Blend blendActivity) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Integer... args) {
            opacityValue = args[0];
            Bitmap sourceBitmap;
            // A value of 0 is processed as effect value 1. With no touched layer there is nothing to
            // process, and onPostExecute asks the user to touch one.
            if (opacityValue == 0) {
                sourceBitmap = StickerUtils.tempBitmap;
                if (sourceBitmap == null) return null;
                blendResult = ImageProcessor.applyEffect(sourceBitmap, 1, previewWidth, previewHeight);
            } else {
                sourceBitmap = StickerUtils.tempBitmap;
                if (sourceBitmap == null) return null;
                blendResult = ImageProcessor.applyEffect(sourceBitmap, opacityValue, previewWidth, previewHeight);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Worked cases: 0 with a result applies strength 1; any value while tempBitmap is
                // null shows a toast and disables the bar; otherwise the result is applied and the
                // bar is enabled. A 0 with no layer falls through to the toast, because
                // blendResult stays null.
                if (opacityValue == 0 && blendResult != null) {
                    sampleSize = 1;
                    StickerUtils.leftImageView.setImageBitmap(blendResult);
                    StickerUtils.leftImageView.setContentDescription("1");
                } else if (StickerUtils.tempBitmap == null) {
                    Toast.makeText(getApplicationContext(), R.string.touch_image, Toast.LENGTH_LONG).show();
                    opacitySeekbar.setEnabled(false);
                    return;
                } else {
                    opacitySeekbar.setEnabled(true);
                    StickerUtils.leftImageView.setImageBitmap(blendResult);
                    StickerUtils.leftImageView.setContentDescription(opacityValue + "");
                    sampleSize = opacityValue;
                }
            } catch (IllegalStateException e) {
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

    /**
     * Sizes frameView and saveLayout to a square: the full screen width in portrait, or two thirds
     * of the height in landscape. A 1080x2220 portrait screen gives 1080x1080, and a 2220x1080
     * landscape screen gives 720x720.
     */
    public void fitSquareLayout() {
        int height;
        if (screenHeight < screenWidth) {
            height = screenHeight * 2 / 3;
        } else {
            height = screenWidth;
        }
        frameView.getLayoutParams().height = height;
        frameView.getLayoutParams().width = height;
        frameView.requestLayout();
        saveLayout.getLayoutParams().height = height;
        saveLayout.getLayoutParams().width = height;
        saveLayout.requestLayout();


    }

    /**
     * Pins saveLayout to the top centre at match_parent, then sizes frameView and topLayout. The
     * target height is half the width in landscape and 1.4 times the width in portrait. A
     * 1080x2220 portrait screen gets 1512x1080 at once; a 2220x1080 landscape screen needs 1110,
     * which is at least the screen height, so it goes to the posted branch.
     */
    public void fitLayoutToScreen() {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        saveLayout.setLayoutParams(params);
        // A one-element array lets the posted Runnable change the size, since captured locals must
        // be effectively final.
        final int[] size = {0};

        if (screenHeight < screenWidth) {
            size[0] = ((screenWidth * 3) / 6);
        } else {
            size[0] = ((screenWidth * 14) / 10);
        }

        if (size[0] < screenHeight) {
            frameView.getLayoutParams().height = size[0];
            frameView.getLayoutParams().width = screenWidth;
            frameView.requestLayout();
            topLayout.getLayoutParams().height = size[0];
            topLayout.getLayoutParams().width = screenWidth;
            topLayout.requestLayout();
        } else {
            // Posting to bottomLayout delays the measurement until after layout, so getHeight
            // returns its real size. The canvas then takes the height left above the bar and a
            // width of 10/14 of the screen width, for example 1585 px on a 2220 px wide screen.
            bottomLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (size[0] > (screenHeight - bottomLayout.getHeight()))
                        try {
                            int imageMaxWidth = ((screenWidth * 10) / 14);
                            size[0] = imageMaxWidth;
                            frameView.getLayoutParams().height = (screenHeight - bottomLayout.getHeight());
                            frameView.getLayoutParams().width = size[0];
                            frameView.requestLayout();
                            saveLayout.getLayoutParams().height = (screenHeight - bottomLayout.getHeight());
                            saveLayout.getLayoutParams().width = size[0];
                            saveLayout.requestLayout();
                            topLayout.getLayoutParams().height = (screenHeight - bottomLayout.getHeight());
                            topLayout.getLayoutParams().width = size[0];
                            topLayout.requestLayout();
                        } catch (NoSuchMethodError e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        }
    }

    /**
     * Feeds a horizontal strip whose position 0 is a header with a gallery icon, followed by asset
     * thumbnails. Both kinds of click reach the one OnItemClickListener with the tapped view and
     * its adapter position.
     */
    public static class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public OnItemClickListener itemClickListener;
        public String[] imageAssets;
        public int itemViewType;
        public int headerViewType;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        public ImageGalleryAdapter(final Context context, String[] imageData,
                                   OnItemClickListener itemClickListener) {
            super();
            this.itemViewType = 2;
            this.context = context;
            this.imageAssets = imageData;
            this.headerViewType = 1;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemViewType(int pos) {
            // Only position 0 is the header, so the asset at index 0 has no thumbnail.
            return pos == 0 ? this.headerViewType : this.itemViewType;
        }

        @Override
        public int getItemCount() {
            return imageAssets.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (this.headerViewType == viewType) {
                return new HeaderViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.headerviewgallery, parent, false), null);
            } else if (this.itemViewType == viewType) {
                return new ImageViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_image, parent, false), null);
            } else return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                // The header's listener is attached on every bind, replacing any earlier one on a
                // reused holder.
                header.galleryIconView.setOnClickListener(new HeaderClickListener(header));
                return;
            }

            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            RequestBuilder builder = Glide.with(context).load("file:///android_asset/" + imageAssets[position]);
            // Both callbacks return false, so Glide puts the image into the holder's view as
            // usual; the listener adds nothing.
            builder.listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(imageHolder.imageView);
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout galleryIconView;

            public HeaderViewHolder(ImageGalleryAdapter adapter, View itemView, EmptyClickListener clickListener) {
                super(itemView);
                this.galleryIconView = itemView.findViewById(R.id.llgalleryicon);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(ImageGalleryAdapter adapter, View itemView, EmptyClickListener clickListener) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.imageView);
                // The listener is attached once per holder and reads getAdapterPosition at tap
                // time, so a recycled holder reports its current position.
                this.imageView.setOnClickListener(new ImageViewClickListener());
            }

            public class ImageViewClickListener implements View.OnClickListener {
                public ImageViewClickListener() {
                    super();
                }

                @Override
                public void onClick(View view) {
                    if (ImageGalleryAdapter.this.itemClickListener != null) {
                        ImageGalleryAdapter.this.itemClickListener.onItemClick(view, ImageViewHolder.this.getAdapterPosition());
                    }
                }
            }
        }

        public class EmptyClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                throw null;
            }
        }

        /**
         * Forwards header taps with the header holder's position, which is 0 while it sits at the
         * start of the list.
         */
        public class HeaderClickListener implements View.OnClickListener {
            public final HeaderViewHolder holder;

            public HeaderClickListener(HeaderViewHolder viewHolder) {
                super();
                this.holder = viewHolder;
            }

            @Override
            public void onClick(View view) {
                if (ImageGalleryAdapter.this.itemClickListener != null) {
                    ImageGalleryAdapter.this.itemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        }
    }
}

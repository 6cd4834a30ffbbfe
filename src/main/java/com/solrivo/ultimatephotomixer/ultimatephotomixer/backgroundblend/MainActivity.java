/*
 * Runs the photo editing screen. It loads a source image from a shared path into a canvas that is
 * square or sized to the image. On that canvas the user can apply GPUImage lookup effects, blend
 * overlay drawables into the base image, mirror it horizontally, tint it with a gradient layer,
 * and place image and text stickers on top. One onClick handler routes every bottom tab and
 * text-editor button: it swaps panels with slide animations and marks tabs through selectTab and
 * deselectTab. The static fields currentSticker, currentText and textItems hold the sticker state.
 * Saving captures the canvas twice: once upscaled for the preview screen, and once written as a
 * PNG that is announced to the media scanner.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;

import app.blend.ui.BackgroundAdapter;
import app.blend.ui.BaseActivity;
import app.blend.ui.EffectLoader;
import app.blend.ui.FontListAdapter;
import app.blend.ui.FontItem;
import app.blend.ui.FrameOptions;
import app.blend.ui.ItalicToggleListener;
import app.blend.ui.LayoutReadyListener;
import app.blend.ui.OutlineToggleListener;
import app.blend.ui.PrefsHelper;
import app.blend.ui.ShadowToggleListener;
import app.blend.ui.StickerUtils;
import app.blend.ui.TextStickerView;
import app.blend.ui.UnderlineToggleListener;
import app.photo.handlers.SharedState;
import androidx.core.content.ContextCompat;
import com.solrivo.ultimatephotomixer.R;
import com.google.android.gms.ads.AdRequest;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself as the click listener for every tab and button, so onClick
 * dispatches on view id. Most view fields are bound once in onCreate, and the other methods assume
 * that has already happened.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The image sticker currently in edit mode, or null. Because it is static it outlives this
     * activity instance, and a new sticker takes edit mode away from it in addSticker.
     */
    public static ImageStickerView currentSticker;
    /**
     * The text sticker added most recently. saveImage, llTextClose and applyTypeface act on it.
     * onBackPressed clears it when the screen is left, because a static field would otherwise keep
     * the view alive.
     */
    public static TextStickerView currentText;
    /**
     * One FrameOptions per added text sticker. The position of each entry equals the tag set on
     * its view, which is how applyTypeface finds the entry. It is cleared together with
     * currentText on exit.
     */
    public static ArrayList<FrameOptions> textItems = new ArrayList<>();
    public TextView fontLabel;
    public TextView keyboardLabel;
    public TextView colorLabel;
    public TextView toolsLabel;
    /**
     * The unfiltered source image that applyEffect always renders from, so effects never stack on
     * top of each other.
     */
    public Bitmap originalBitmap;
    /**
     * The bitmap that each flip press mirrors again. It starts as the same object as
     * originalBitmap, so an even number of presses shows the original orientation.
     */
    public Bitmap flipImage;
    public TextView percentText;
    /**
     * Image stickers in the order they were added. onStickerBroughtToFront moves an entry to the
     * end of the list and onStickerRemoved drops it. The list is created near the end of onCreate,
     * and addSticker depends on that.
     */
    public ArrayList<View> stickerViews;
    public LinearLayout bottomSheetForTextEditor;
    public RecyclerView bgRecycler;
    public LinearLayout bottomSheetforBG;
    public RecyclerView fontRecycler;
    public LinearLayout fontToolsPanel;
    public RecyclerView effectsRecycler;
    public LinearLayout editPanel;
    /**
     * Built by the llfilter branch: the names under the "effects" asset folder that contain
     * "thumb_", each prefixed with "effects/".
     */
    public String[] effectNames;
    /**
     * Written fully qualified because the unqualified name BackgroundAdapter in this file resolves
     * to the imported app.blend.ui class, which is the one initColorMap uses.
     */
    public com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.BackgroundAdapter backgroundAdapter;
    public LinearLayout bottomsheet;
    public LinearLayout rl_filter;
    public RelativeLayout stickerContainer;
    public LinearLayout rl_objects;
    public TabHost stickerTabs;
    public LinearLayout rl_frame;
    public RecyclerView stickerRecycler;
    public LinearLayout rlBgofCanvas;
    public StickerAdapter snapAdapter;
    public StickerAdapter wellAdapter;
    public StickerAdapter textAdapter;
    public StickerAdapter outfitAdapter;
    public StickerAdapter likeAdapter;
    public StickerAdapter eyesAdapter;
    public StickerAdapter gogglesAdapter;
    public StickerAdapter stickyAdapter;
    public StickerAdapter floralAdapter;
    public StickerAdapter daysAdapter;
    public StickerAdapter loveAdapter;
    public LinearLayout overlayTab;
    public LinearLayout colorTab;
    public SeekBarCompat bgSeekBar;
    public ColorSeekBar ColorSlider;
    /**
     * Maps a list position to the colour stops of one background gradient. It stays null until the
     * colour overlay tab is first opened.
     */
    public HashMap<Integer, int[]> colorHashMap;
    public EditText input;
    public ArrayList<FontItem> fontItems;
    public FontListAdapter fontAdapter;
    public ImageView baseImage;
    public ImageView overlayView;
    public ImageView iv_decoration;
    public ImageView ivEffects;
    public ImageView iv_stickers;
    public ImageView iv_flip;
    public ImageView iv_texter;
    public ImageView iv_background;
    public ImageView ivColor;
    public ImageView ivFont;
    public ImageView typeTextIcon;
    public ImageView textToolsIcon;
    public Switch shadowSwitch;
    public Switch outlineSwitch;
    public Switch boldSwitch;
    public Switch italicSwitch;
    public TextView txt_colorbackgound;
    public InterstitialAd mInterstitialAd;
    public TextView txt_overlay;
    public TextView txt_flip;
    public TextView txt_sticker;
    public TextView txt_text;
    public TextView txt_effects;
    public RelativeLayout canvas;
    public RelativeLayout Effectlist;
    public RelativeLayout fontEffectPanel;
    public RelativeLayout colorTextPanel;
    /**
     * onCreate runs a network connectivity check whenever this list is empty.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * The colour seeds handed to ColorSlider in onCreate, in the order they appear on the bar.
     */
    public int[] colorBars = {-1, -6749953, -16776961, -16711936, -16711681, -65536, -65281, -39424, -256, -16777216};
    public boolean overlay_flag = false;
    /**
     * The paint alpha used when applyOverlay blends a drawable. On the 0 to 255 scale, 125 is
     * about 49% opacity.
     */
    public int alpha = 125;
    /**
     * Each of these resource arrays backs one StickerAdapter in setupStickerTabs. The tab order
     * there is set by the addTab calls, not by the order of these fields; for example, the "Well"
     * tab uses wellImages and comes first.
     */
    public final int[] snapImages = new int[]{R.drawable.s42, R.drawable.s43, R.drawable.s44, R.drawable.s45, R.drawable.s47, R.drawable.s48, R.drawable.s49, R.drawable.s50, R.drawable.s51, R.drawable.s52, R.drawable.s53};
    public final int[] wellImages = new int[]{R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16, R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20, R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24, R.drawable.s25, R.drawable.s28, R.drawable.s29, R.drawable.s30, R.drawable.s31, R.drawable.s32, R.drawable.s33, R.drawable.s34, R.drawable.s35, R.drawable.s36, R.drawable.s37, R.drawable.s38};
    public final int[] textImages = new int[]{R.drawable.text1, R.drawable.text2, R.drawable.text3, R.drawable.text4, R.drawable.text5, R.drawable.text6, R.drawable.text7, R.drawable.text8, R.drawable.text9, R.drawable.text10, R.drawable.text11, R.drawable.text12, R.drawable.text13, R.drawable.text14, R.drawable.text15, R.drawable.text16};
    public final int[] outfitImages = new int[]{R.drawable.outfit1, R.drawable.outfit2, R.drawable.outfit3, R.drawable.outfit4, R.drawable.outfit5, R.drawable.outfit6, R.drawable.outfit7, R.drawable.outfit8, R.drawable.outfit9};
    public final int[] likeImages = new int[]{R.drawable.like1, R.drawable.like2, R.drawable.like3, R.drawable.like4, R.drawable.like5, R.drawable.like6, R.drawable.like7, R.drawable.like8, R.drawable.like9, R.drawable.like10, R.drawable.like11};
    public final int[] eyesImages = new int[]{R.drawable.eyes1, R.drawable.eyes2, R.drawable.eyes3, R.drawable.eyes4, R.drawable.eyes5, R.drawable.eyes6, R.drawable.eyes7, R.drawable.eyes8, R.drawable.eyes9, R.drawable.eyes10, R.drawable.eyes11, R.drawable.eyes12, R.drawable.eyes13, R.drawable.eyes14, R.drawable.eyes15, R.drawable.eyes16, R.drawable.eyes17, R.drawable.eyes18, R.drawable.eyes19, R.drawable.eyes20};
    public final int[] glassesImages = new int[]{R.drawable.goglles1, R.drawable.goglles2, R.drawable.goglles3, R.drawable.goglles4, R.drawable.goglles5, R.drawable.goglles6, R.drawable.goglles7, R.drawable.goglles8};
    public final int[] stickyImages = new int[]{R.drawable.skcky1, R.drawable.skcky2, R.drawable.skcky3, R.drawable.skcky4, R.drawable.skcky5, R.drawable.skcky6, R.drawable.skcky7, R.drawable.skcky8, R.drawable.skcky9, R.drawable.skcky10};
    public final int[] floralImages = new int[]{R.drawable.floral1, R.drawable.floral2, R.drawable.floral3, R.drawable.floral4, R.drawable.floral5, R.drawable.floral6, R.drawable.floral7, R.drawable.floral8, R.drawable.floral9};
    public final int[] daysImages = new int[]{R.drawable.days1, R.drawable.days2, R.drawable.days3, R.drawable.days4, R.drawable.days5, R.drawable.days6, R.drawable.days7};
    public final int[] loveImages = new int[]{R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4, R.drawable.love5, R.drawable.love6, R.drawable.love7, R.drawable.love8, R.drawable.love9, R.drawable.love10};
    /**
     * The name of the selected effect. While it contains the default name, applyEffect shows the
     * image without a lookup filter.
     */
    public String thumbName = "thumb_effect_00001";
    public HorizontalScrollView horizontalScrollView;
    /**
     * The image that overlays are blended onto. It starts as the loaded source and original()
     * resets it, so overlays never stack on earlier blends.
     */
    public Bitmap baseBitmap;

    // Applies the effect named by thumbName to the original bitmap, or shows it unfiltered.
    public static void applyEffect(MainActivity activity) {
        // The outer catch swallows every exception silently, so any failure leaves baseImage
        // showing what it showed before.
        try {
            // The flag is set before the filter is built. If loading the lookup image throws, the
            // filtered path still runs with whatever the chain holds.
            Boolean hasEffect = Boolean.FALSE;
            GPUImageFilterGroup chain = new GPUImageFilterGroup();
            if (!activity.thumbName.contains("thumb_effect_00001")) {
                try {
                    hasEffect = Boolean.TRUE;
                    GPUImageTwoInputFilter step = new GPUImageLookupFilter();
                    // The lookup image name comes from thumbName: "thumb_" is removed and every
                    // "jpg" becomes "webp". For example, "thumb_effect_00002.jpg" becomes
                    // "effect_00002.webp".
                    step.setBitmap(EffectLoader.loadAssetBitmap(activity, new int[]{512, 512},
                            activity.thumbName.replace("thumb_", "").replace("jpg", "webp")));
                    chain.addFilter(step);
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError e) {
                    e.printStackTrace();
                }
            }
            // If the filtered render succeeds the method returns here. Any caught error falls
            // through to the unfiltered render below.
            if (hasEffect) {
                try {
                    GPUImage builder = new GPUImage(activity);
                    builder.setImage(activity.originalBitmap);
                    builder.setFilter(chain);
                    Bitmap bitmap = builder.getBitmapWithFilterApplied();
                    activity.baseImage.setImageBitmap(bitmap);
                    return;
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError e) {
                    e.printStackTrace();
                }
            }
            // Fallback: renders originalBitmap without setting a filter. This also covers the
            // default thumbName case.
            GPUImage builder = new GPUImage(activity);
            builder.setImage(activity.originalBitmap);
            Bitmap bitmap = builder.getBitmapWithFilterApplied();
            activity.baseImage.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Creates eleven category tabs and eleven adapters, one per image array, shows the first
     * category, and gives every adapter the same click listener. It runs on each press of the
     * sticker tab, so the adapters are rebuilt each time.
     */
    public final void setupStickerTabs() {
        stickerTabs = findViewById(R.id.tabhostsnap);
        stickerTabs.addTab("Well");
        stickerTabs.addTab("Snapy");
        stickerTabs.addTab("Text");
        stickerTabs.addTab("Outfit");
        stickerTabs.addTab("Ear");
        stickerTabs.addTab("Eyes");
        stickerTabs.addTab("Goggles");
        stickerTabs.addTab("Sticky");
        stickerTabs.addTab("Floral");
        stickerTabs.addTab("Days");
        stickerTabs.addTab("Love");
        // The listener reads stickerRecycler and the adapters only when a tab is clicked, so
        // assigning them below this line is enough. Each index must match the position of its
        // addTab call above; for example, index 4 is "Ear", which shows likeAdapter.
        stickerTabs.setOnTabClickListener(new TabHost.TabClickListener() {
            @Override
            public void onTabClick(int index, String tag) {
                stickerTabs.setTabSelected(index);
                try {
                    if (index == 0) {
                        stickerRecycler.setAdapter(wellAdapter);
                    } else if (index == 1) {
                        stickerRecycler.setAdapter(snapAdapter);
                    } else if (index == 2) {
                        stickerRecycler.setAdapter(textAdapter);
                    } else if (index == 3) {
                        stickerRecycler.setAdapter(outfitAdapter);
                    } else if (index == 4) {
                        stickerRecycler.setAdapter(likeAdapter);
                    } else if (index == 5) {
                        stickerRecycler.setAdapter(eyesAdapter);
                    } else if (index == 6) {
                        stickerRecycler.setAdapter(gogglesAdapter);
                    } else if (index == 7) {
                        stickerRecycler.setAdapter(stickyAdapter);
                    } else if (index == 8) {
                        stickerRecycler.setAdapter(floralAdapter);
                    } else if (index == 9) {
                        stickerRecycler.setAdapter(daysAdapter);
                    } else if (index == 10) {
                        stickerRecycler.setAdapter(loveAdapter);
                    }
                } catch (NoSuchMethodError | OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        stickerRecycler = findViewById(R.id.sticker_recyclerviewsnap);
        stickerRecycler.setHasFixedSize(true);
        // The manager is created vertical and then switched to horizontal, so the stickers scroll
        // sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(layoutManager);
        this.snapAdapter = new StickerAdapter(this, this.snapImages);
        this.wellAdapter = new StickerAdapter(this, this.wellImages);
        this.textAdapter = new StickerAdapter(this, this.textImages);
        this.outfitAdapter = new StickerAdapter(this, this.outfitImages);
        this.likeAdapter = new StickerAdapter(this, this.likeImages);
        this.eyesAdapter = new StickerAdapter(this, this.eyesImages);
        this.gogglesAdapter = new StickerAdapter(this, this.glassesImages);
        this.stickyAdapter = new StickerAdapter(this, this.stickyImages);
        this.floralAdapter = new StickerAdapter(this, this.floralImages);
        this.daysAdapter = new StickerAdapter(this, this.daysImages);
        this.loveAdapter = new StickerAdapter(this, this.loveImages);
        // The view starts on tab 0 with the matching wellAdapter, so the highlighted tab and the
        // list shown agree.
        stickerTabs.setTabSelected(0);
        stickerRecycler.setAdapter(wellAdapter);
        // A single listener instance serves every category, so a sticker picked from any tab is
        // handled the same way.
        StickerClickListener stickerClickListener = new StickerClickListener(this);
        this.snapAdapter.itemListener = stickerClickListener;
        this.wellAdapter.itemListener = stickerClickListener;
        this.textAdapter.itemListener = stickerClickListener;
        this.outfitAdapter.itemListener = stickerClickListener;
        this.likeAdapter.itemListener = stickerClickListener;
        this.eyesAdapter.itemListener = stickerClickListener;
        this.gogglesAdapter.itemListener = stickerClickListener;
        this.stickyAdapter.itemListener = stickerClickListener;
        this.floralAdapter.itemListener = stickerClickListener;
        this.daysAdapter.itemListener = stickerClickListener;
        this.loveAdapter.itemListener = stickerClickListener;
    }

    /**
     * Wraps the bitmap in an ImageStickerView that fills the canvas and records it in
     * stickerViews. Edit mode then passes from the previous sticker to the new one, so only the
     * newest sticker shows its edit frame. resourceCode is not read here.
     */
    public void addSticker(int resourceCode, Bitmap picture) {
        ImageStickerView sticker = new ImageStickerView(this);
        sticker.setBitmap(picture);
        sticker.setOperationListener(new StickerOperationListener(sticker));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        canvas.addView(sticker, params);
        stickerViews.add(sticker);
        // The previous sticker is cleared before currentSticker is reassigned. Doing it afterwards
        // would leave the old sticker's edit frame visible.
        if (currentSticker != null) {
            try {
                currentSticker.setInEdit(false);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * One listener is made per sticker and holds that sticker. This lets removal act on the right
     * view and keeps stickerViews in step with the canvas.
     */
    public class StickerOperationListener implements ImageStickerView.StickerListener {
        public final ImageStickerView sticker;

        public StickerOperationListener(ImageStickerView sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onStickerRemoved() {
            // The sticker is removed from both the list and the view tree, so saves and future
            // selections no longer see it.
            stickerViews.remove(sticker);
            canvas.removeView(sticker);
        }

        @Override
        public void onStickerBroughtToFront(ImageStickerView stickerview) {
            // Only the list is reordered here. For example, with stickers [A, B, C], bringing A
            // forward gives [B, C, A], and bringing C forward changes nothing because C is already
            // last.
            int index = stickerViews.indexOf(stickerview);
            if (index != stickerViews.size() - 1) {
                stickerViews.add(stickerViews.remove(index));
            }
        }

        @Override
        public void onStickerSelected(ImageStickerView stickerview) {
            // Edit mode moves from the current sticker to the tapped one, so at most one sticker
            // shows its edit frame.
            currentSticker.setInEdit(false);
            currentSticker = stickerview;
            stickerview.setInEdit(true);
        }
    }

    /**
     * Toggles a panel. A visible panel slides out, becomes INVISIBLE and its tab is deselected.
     * Otherwise the panel slides in from below over 700 ms. If the slide-out throws, control falls
     * through to the slide-in.
     */
    public final void animateSwitch(View view, View tab) {
        if (view.getVisibility() == View.VISIBLE) {
            try {
                view.startAnimation(createSlideOutAnimation());
                view.setVisibility(View.INVISIBLE);
                deselectTab(tab);
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The Y offset goes from 1 (one full parent height below) to 0, the reverse of
        // createSlideOutAnimation.
        Animation slideIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        slideIn.setDuration(700);
        slideIn.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(slideIn);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The orientation is locked to portrait before the layout is inflated, so the canvas
            // sizing below uses portrait metrics.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_main);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the runtime to collect garbage before large bitmaps are decoded. This is only a
        // hint.
        System.gc();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_photo);

        // mInterstitialAd is set only once an ad finishes loading. Until then openPreview goes
        // straight to the preview screen.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        final AdRequest adRequest = new AdRequest(adRequestBuilder);
        InterstitialAd.load(this,
                getString(R.string.ad_id_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd object) {
                        InterstitialAd ad = (InterstitialAd) object;
                        mInterstitialAd = ad;
                        ad.setFullScreenContentCallback(new InterstitialCallback(MainActivity.this));
                    }
                });

        stickerContainer = findViewById(R.id.sticker_containersnap);
        canvas = findViewById(R.id.rlMain);
        baseImage = findViewById(R.id.ivFrame);
        ivEffects = findViewById(R.id.ivEffects);
        iv_decoration = findViewById(R.id.ivOverlay);
        iv_texter = findViewById(R.id.ivText);
        Effectlist = findViewById(R.id.effectlist);
        effectsRecycler = findViewById(R.id.rvselecteffect);
        effectsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        iv_stickers = findViewById(R.id.ivSticker);
        iv_flip = findViewById(R.id.ivFlip);
        ImageView bgOverlay = findViewById(R.id.bgOverlay);
        ViewGroup rl_append = findViewById(R.id.rlMainActivity);
        overlayView = findViewById(R.id.bgcoloroverlay);
        rl_filter = findViewById(R.id.llfilter);
        rl_objects = findViewById(R.id.lltext);
        rl_frame = findViewById(R.id.llsticker);
        rlBgofCanvas = findViewById(R.id.llflip);
        overlayTab = findViewById(R.id.lloverlay);
        colorTab = findViewById(R.id.llcoloroverlay);
        txt_colorbackgound = findViewById(R.id.txt_colorbackground);
        txt_overlay = findViewById(R.id.txt_overlay);
        txt_flip = findViewById(R.id.txt_flips);
        txt_sticker = findViewById(R.id.txt_sticker);
        txt_text = findViewById(R.id.txt_text);
        txt_effects = findViewById(R.id.txt_effects);
        ImageView clsOverlay = findViewById(R.id.ivCloseOverlay);
        rl_filter.setOnClickListener(this);
        clsOverlay.setOnClickListener(this);
        rl_objects.setOnClickListener(this);
        rl_frame.setOnClickListener(this);
        rlBgofCanvas.setOnClickListener(this);
        overlayTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        horizontalScrollView = findViewById(R.id.overlay_scrollView);
        ImageView seekImage = findViewById(R.id.overlay_seek);
        // The slider thumbnail shows the image at SharedState.imageUri. This is separate from the
        // bitmap loaded below.
        seekImage.setImageURI(SharedState.imageUri);
        PagerTabStrip pgTs = findViewById(R.id.pagertabstrip);
        ImageView Saveimg = findViewById(R.id.ivCloseN);
        pgTs.setTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        try {
            // The source is read from SharedState.tempPath into the static
            // StickerUtils.sourceBitmap. A failure is ignored, so the field keeps whatever it held
            // before.
            StickerUtils.sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(SharedState.tempPath));
        } catch (Exception e) {
        }
        Bitmap bitmap = StickerUtils.sourceBitmap;
        if (bitmap != null) {
            try {
                // A square image makes the canvas a square as wide as the screen. Any other image
                // sizes the canvas to the bitmap's pixel size. For example, on a 1080 px wide
                // screen an 800x800 image gives a 1080x1080 canvas, while 800x600 gives 800x600.
                if (bitmap.getHeight() == StickerUtils.sourceBitmap.getWidth()) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    this.canvas.getLayoutParams().height = width;
                    this.canvas.getLayoutParams().width = width;
                } else {
                    this.canvas.getLayoutParams().height = StickerUtils.sourceBitmap.getHeight();
                    this.canvas.getLayoutParams().width = StickerUtils.sourceBitmap.getWidth();
                }
                this.canvas.requestLayout();
                this.baseImage.setImageBitmap(bitmap);
                // originalBitmap and flipImage both refer to the loaded bitmap. Effects start from
                // the first and flips from the second.
                originalBitmap = StickerUtils.sourceBitmap;
                flipImage = originalBitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (items == null || items.size() <= 0) {
            try {
                StickerUtils.isNetworkConnected(MainActivity.this);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any touch on the root clears the text input and ends sticker edit mode. Returning false
        // lets the touch continue to other handlers. input is bound later in onCreate, which is
        // fine because the listener only runs after setup.
        rl_append.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                input.setText("");
                if (MainActivity.currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                return false;
            }
        });
        baseBitmap = StickerUtils.sourceBitmap;
        bottomSheetForTextEditor = findViewById(R.id.bottomSheetForTextEditor);
        ColorSlider = findViewById(R.id.colorSlider);
        RelativeLayout CloseEdit = findViewById(R.id.llTextClose);
        CloseEdit.setOnClickListener(this);
        percentText = findViewById(R.id.tvBgPer);
        // The colour slider starts at position 0 for both bars. ColorChangeListener receives later
        // changes.
        ColorSlider.setAlphaBarPosition(0);
        ColorSlider.setColorSeeds(colorBars);
        ColorSlider.setColorBarPosition(0);
        ColorSlider.setOnColorChangeListener(new ColorChangeListener(this));
        shadowSwitch = findViewById(R.id.txt_shadow);
        outlineSwitch = findViewById(R.id.txt_outline);
        boldSwitch = findViewById(R.id.txt_bold);
        italicSwitch = findViewById(R.id.txt_italic);
        ImageView iv_addtextSticker = findViewById(R.id.ivAddTextSticker);
        iv_addtextSticker.setOnClickListener(this);
        bgSeekBar = findViewById(R.id.tvBgSeekbar);
        // The seek bar's track and thumb are tinted with one colour using SRC_IN, which keeps
        // their shapes and replaces their colour.
        bgSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#F6C947"), PorterDuff.Mode.SRC_IN);
        bgSeekBar.getThumb().setColorFilter(Color.parseColor("#F6C947"), PorterDuff.Mode.SRC_IN);
        editPanel = findViewById(R.id.rlEditText);
        input = findViewById(R.id.etForText);
        typeTextIcon = findViewById(R.id.ivTypeTextHere);
        typeTextIcon.setOnClickListener(this);
        ivFont = findViewById(R.id.ivFont);
        fontLabel = findViewById(R.id.tvfont);
        toolsLabel = findViewById(R.id.tvtools);
        colorLabel = findViewById(R.id.tvcolor);
        keyboardLabel = findViewById(R.id.tvkeyboard);
        ivFont.setOnClickListener(this);
        ivColor = findViewById(R.id.ivColor);
        ivColor.setOnClickListener(this);
        iv_background = findViewById(R.id.llTextBg);
        textToolsIcon = findViewById(R.id.ivTexttools);
        fontToolsPanel = findViewById(R.id.rlTextTool);
        textToolsIcon.setOnClickListener(this);
        fontEffectPanel = findViewById(R.id.rlText);
        fontRecycler = findViewById(R.id.rvAssestText);
        colorTextPanel = findViewById(R.id.rlTextColor);
        bottomSheetforBG = findViewById(R.id.rlTextBg);
        bgRecycler = findViewById(R.id.rvBgForText);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Spans 2 with orientation 0 (horizontal) give two rows of background swatches that scroll
        // sideways.
        bgRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, 0, false));

        bgSeekBar.setOnSeekBarChangeListener(new BackgroundAlphaListener());
        shadowSwitch.setOnCheckedChangeListener(new ShadowToggleListener(this));
        outlineSwitch.setOnCheckedChangeListener(new OutlineToggleListener(this));
        italicSwitch.setOnCheckedChangeListener(new ItalicToggleListener(this));
        boldSwitch.setOnCheckedChangeListener(new UnderlineToggleListener(this));

        bottomsheet = findViewById(R.id.bottomsheet);
        Saveimg.setOnClickListener(this);
        Toast.makeText(this, getString(R.string.processing), Toast.LENGTH_SHORT).show();

        // The list must exist before any sticker is added, because addSticker appends to it
        // without a null check.
        stickerViews = new ArrayList<>();

        try {
            // Sets the IsBubbleOnce flag on first run, then returns. The IsBubbleOnceLand block
            // below runs only if this try throws.
            if (!PrefsHelper.loadBoolean(getApplicationContext(), "IsBubbleOnce")) {
                PrefsHelper.saveBoolean(getApplicationContext(), "IsBubbleOnce", true);
            }
            return;
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!PrefsHelper.loadBoolean(getApplicationContext(), "IsBubbleOnceLand")) {
            try {
                PrefsHelper.saveBoolean(getApplicationContext(), "IsBubbleOnceLand", true);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (bottomsheet.getVisibility() == View.VISIBLE) {
                hideView(bottomsheet);
            } else if (horizontalScrollView.getVisibility() == View.VISIBLE) {
                hideView(horizontalScrollView);
            } else if (bottomSheetforBG.getVisibility() == View.VISIBLE) {
                hideView(bottomSheetforBG);
            } else if (bottomSheetForTextEditor.getVisibility() != View.VISIBLE) {
                // The text list and current text are static, so they are cleared here or the next
                // editing session would start with stale text stickers.
                textItems.clear();
                currentText = null;
                super.onBackPressed();
            } else {
                hideView(bottomSheetForTextEditor);
            }
        } catch (NoSuchMethodError e2) {
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing for a panel that is not visible. It uses INVISIBLE rather than GONE, so the
     * panel keeps its layout space and animateSwitch can slide it back in.
     */
    public final void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            try {
                view.startAnimation(createSlideOutAnimation());
                view.setVisibility(View.INVISIBLE);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the four text-editor buttons and labels to white, then tints only the chosen icon and
     * label with the accent colour. MULTIPLY with white leaves the icon's own colours.
     */
    public final void highlightTab(ImageView imageView, TextView textView) {
        ivColor.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        ivFont.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        typeTextIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        textToolsIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        toolsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        colorLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        keyboardLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        fontLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        imageView.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
    }

    // type 1 flips vertically, type 2 horizontally
    public static Bitmap flipBitmap(Bitmap source, int type) {
        // Negating one axis of the scale mirrors the image across the other axis. The negative
        // scale does not move the pixels out of range, because createBitmap maps the result back
        // to its own bounds.
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        // Returns a new mirrored bitmap the same size as the source, with filtering on. The source
        // itself is not changed. Other type values return null before this line.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Puts the loaded source back on screen and resets baseBitmap to it, so later overlays blend
     * onto the unedited image. With no image shown it only shows a toast.
     */
    public void original(View view) {
        if (baseImage.getDrawable() != null) {
            try {
                baseBitmap = StickerUtils.sourceBitmap;
                baseImage.setImageBitmap(baseBitmap);
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                    | Resources.NotFoundException | NullPointerException | StackOverflowError
                    | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please select overlay image to update opacity", Toast.LENGTH_SHORT).show();
        }
    }

    public void applyOverlay(View view) {
        try {
            // The view's tag must be an integer. A tag of 3 looks up the drawable "overlay_b_3". A
            // non-numeric tag throws NumberFormatException, which the generic catch logs.
            int imageIndex = Integer.parseInt(String.valueOf(view.getTag()));
            int i = getResources().getIdentifier("overlay_b_" + imageIndex, "drawable", getPackageName());
            Bitmap newBitmap = BitmapFactory.decodeResource(getResources(), i);

            // getIdentifier returns 0 when no drawable has that name, and then the unblended
            // baseBitmap is shown.
            if (i == 0) {
                baseImage.setImageBitmap(baseBitmap);
                return;
            }
            // The blend always starts from baseBitmap, not from what is on screen, so choosing
            // another overlay replaces the previous one.
            baseImage.setImageBitmap(blendBitmaps(baseBitmap, newBitmap, alpha));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap with bmp1's size and config. bmp1 is drawn as is, and bmp2 is stretched
     * to the same size and drawn over it in OVERLAY mode at the given alpha. It returns null if
     * the first allocation fails, and a partly drawn bitmap if a later step throws.
     */
    public Bitmap blendBitmaps(Bitmap bmp1, Bitmap bmp2, int colorAlpha) {
        Bitmap bmOverlay = null;
        try {
            bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
            // The stretch ignores aspect ratio. For example, a 500x500 overlay on a 1000x750 photo
            // is drawn at 1000x750.
            bmp2 = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), true);
            System.out.println("#### bmp1.w " + bmp1.getWidth() + " bmp1.h " + bmp1.getHeight() + " bmp2.w " + bmp2.getWidth() + " bmp2.h " + bmp2.getHeight());
            Canvas canvas = new Canvas(bmOverlay);
            Paint p = new Paint();
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            // colorAlpha uses Paint's 0 to 255 range, so the default 125 blends the overlay at
            // about 49% strength.
            p.setAlpha(colorAlpha);
            canvas.drawBitmap(bmp1, new Matrix(), null);
            canvas.drawBitmap(bmp2, 0, 0, p);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmOverlay;
    }

    /**
     * Sets the gradient overlay's alpha from the seek bar and shows it as a percentage. It does
     * nothing while the overlay has no background.
     */
    public class BackgroundAlphaListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (overlayView != null && overlayView.getBackground() != null) {
                try {
                    overlayView.getBackground().setAlpha(progress);
                    // Progress divided by 2.55 turns the 0 to 255 alpha range into a percentage.
                    // For example, 80 gives 31% and 255 gives 100%.
                    percentText.setText(((int) Math.round(((double) progress) / 2.55d)) + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Ends the edit frames on both sticker kinds so they are not captured, then grabs the canvas's
     * drawing cache. It scales the capture, stores it in StickerUtils.resultBitmap and opens the
     * preview.
     */
    public final void saveImage() {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentText != null) {
            currentText.dispatchTouch(currentText);
        }
        try {
            canvas.setDrawingCacheEnabled(true);
            Bitmap drawingCache = canvas.getDrawingCache();

            // When the capture is narrower than 1000 px, its longer side is scaled to 1000 and the
            // aspect ratio is kept. For example, 720x960 gives an aspect of 0.75, so the result is
            // 750x1000. A 900x600 capture gives 1000x667. Captures 1000 px wide or wider keep
            // their size.
            float aspectRatio = (float) drawingCache.getWidth() / drawingCache.getHeight();
            int width = 1000;
            int height = 1000;
            if (drawingCache.getWidth() >= 1000)
            {
                width = drawingCache.getWidth();
                height = drawingCache.getHeight();
            }
            else if (drawingCache.getWidth() < drawingCache.getHeight())
            {
                width = Math.round(aspectRatio * 1000);
            }
            else
            {
                height = Math.round(1000 / aspectRatio);
            }

            Matrix matrix = new Matrix();
            // The X and Y scale factors come from the target size, so the output bitmap is exactly
            // width by height.
            matrix.postScale((float) width / drawingCache.getWidth(), (float) height / drawingCache.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight(), matrix, true);

            // The cache is turned off before the bitmap is checked, so the canvas does not keep
            // caching after a failed capture.
            canvas.setDrawingCacheEnabled(false);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            } else {
                StickerUtils.resultBitmap = bitmap;
                // The raw cache is recycled only after the scaled copy has been stored, so later
                // code must use resultBitmap.
                drawingCache.recycle();
                if (StickerUtils.resultBitmap != null) {
                    try {
                        openPreview();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * If an interstitial ad has loaded it is shown, and InterstitialCallback handles what follows.
     * Otherwise the preview activity starts directly.
     */
    public final void openPreview() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            startActivity(new Intent(this, Activity_Photo_Preview_Blend.class));
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches return on their own. Only ivCloseN and the error paths of ivAddTextSticker
        // break out of the switch and reach the shared cleanup after it.
        switch (v.getId()) {
            case R.id.ivAddTextSticker: {
                Effectlist.setVisibility(View.GONE);
                // The keyboard is hidden through the focused view's window token. With no focused
                // view there is nothing to hide.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                stickerContainer.setVisibility(View.GONE);
                // Empty input adds nothing and returns at the end of this case without running the
                // shared cleanup.
                if (!input.getText().toString().equals("")) {
                    try {
                        TextStickerView textStickerView = new TextStickerView(this);
                        textStickerView.setText(input.getText().toString());
                        textStickerView.setTextColor(getResources().getColor(R.color.black));
                        textStickerView.setOnTouchListener(textStickerView);
                        textItems.add(new FrameOptions(textStickerView, 0, 100, 0, 255, input.getText().toString(), false, false, false, false, 0));
                        // The new sticker's tag is its index in textItems, stored as a String on
                        // style and as an Integer on the view. For example, the first text gets
                        // "0", and applyTypeface later matches it through getTag().toString().
                        textItems.get(textItems.size() - 1).style.setTag(String.valueOf(textItems.size() - 1));
                        textStickerView.setTag(Integer.valueOf(textItems.size() - 1));
                        canvas.addView(textStickerView);
                        currentText = textStickerView;
                        ColorSlider.setAlphaBarPosition(0);
                        ColorSlider.setColorBarPosition(0);
                        // On success the colour slider is reset for the new text and the method
                        // returns. Errors break out to the shared cleanup instead.
                        return;
                    } catch (NoSuchMethodError e3) {
                        e3.printStackTrace();
                        break;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        break;
                    }
                }
                return;
            }

            // Has no action of its own. It breaks to the shared cleanup, which hides the effect
            // list, the sticker container and the bottomsheet.
            case R.id.ivCloseN:
                break;

            case R.id.ivCloseOverlay:
                // Closes the background colour sheet and removes the highlight from its tab.
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                hideView(bottomSheetforBG);
                deselectTab(colorTab);
                return;

            case R.id.ivColor:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                // The four text-editor buttons below follow one pattern: highlight the button,
                // then show its one panel and hide the other three.
                highlightTab(ivColor, colorLabel);
                bottomSheetforBG.setVisibility(View.INVISIBLE);
                colorTextPanel.setVisibility(View.VISIBLE);
                fontEffectPanel.setVisibility(View.INVISIBLE);
                fontToolsPanel.setVisibility(View.INVISIBLE);
                editPanel.setVisibility(View.INVISIBLE);
                return;

            case R.id.ivFont:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTab(ivFont, fontLabel);
                bottomSheetforBG.setVisibility(View.INVISIBLE);
                colorTextPanel.setVisibility(View.INVISIBLE);
                fontToolsPanel.setVisibility(View.INVISIBLE);
                fontEffectPanel.setVisibility(View.VISIBLE);
                editPanel.setVisibility(View.INVISIBLE);
                return;

            case R.id.ivTexttools:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTab(textToolsIcon, toolsLabel);
                bottomSheetforBG.setVisibility(View.INVISIBLE);
                colorTextPanel.setVisibility(View.INVISIBLE);
                fontToolsPanel.setVisibility(View.VISIBLE);
                fontEffectPanel.setVisibility(View.INVISIBLE);
                editPanel.setVisibility(View.INVISIBLE);
                return;

            case R.id.ivTypeTextHere:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTab(typeTextIcon, keyboardLabel);
                bottomSheetforBG.setVisibility(View.INVISIBLE);
                colorTextPanel.setVisibility(View.INVISIBLE);
                fontEffectPanel.setVisibility(View.INVISIBLE);
                fontToolsPanel.setVisibility(View.INVISIBLE);
                editPanel.setVisibility(View.VISIBLE);
                return;

            case R.id.llTextClose:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                // Closes the text editor, and dispatchTouch on the current text is called so it
                // leaves its edit state.
                hideView(bottomSheetForTextEditor);
                deselectTab(rl_objects);
                if (currentText != null) {
                    currentText.dispatchTouch(currentText);
                }
                return;

            case R.id.llcoloroverlay:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                selectTab(colorTab);
                hideView(horizontalScrollView);
                // Toggles the colour sheet. initColorMap then fills the swatch list, which happens
                // only on the first call.
                animateSwitch(bottomSheetforBG, colorTab);
                initColorMap();
                return;

            case R.id.llfilter:
                // The overlay strip is set GONE here and is also passed to hideView below. That
                // call has no effect once the strip is no longer visible.
                horizontalScrollView.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                Effectlist.setVisibility(View.VISIBLE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                selectTab(rl_filter);
                hideView(bottomSheetforBG);
                hideView(horizontalScrollView);

                try {
                    // If listing the assets fails, effectNames keeps its previous value, and that
                    // list is used below.
                    effectNames = getAssets().list("effects");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (effectNames != null) {
                    try {
                        ArrayList<String> filteredNames = new ArrayList<>();
                        for (String name : effectNames) {
                            // Only names containing "thumb_" are kept, each given the "effects/"
                            // prefix. For example, "thumb_effect_00002.jpg" becomes
                            // "effects/thumb_effect_00002.jpg".
                            if (name.contains("thumb_")) {
                                try {
                                    filteredNames.add("effects/" + name);
                                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                                        | Resources.NotFoundException | NullPointerException | StackOverflowError e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        effectNames = filteredNames.toArray(new String[filteredNames.size()]);
                        // LayoutReadyListener is attached to the recycler's global layout and
                        // receives the activity, so its work runs after the next layout pass.
                        effectsRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                            | Resources.NotFoundException | NullPointerException | StackOverflowError e2) {
                        e2.printStackTrace();
                    }
                }
                return;

            case R.id.llflip:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                // Flipping needs a shown image and a flipImage. Without them it only shows a
                // toast.
                if (baseImage == null || baseImage.getDrawable() == null || flipImage == null) {
                    Toast.makeText(getApplicationContext(), R.string.please_try_again, Toast.LENGTH_LONG).show();
                } else {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    hideView(bottomSheetforBG);
                    hideView(horizontalScrollView);
                    selectTab(rlBgofCanvas);
                    // Each press mirrors the last flip result again, so two presses restore the
                    // orientation. The result replaces whatever baseImage showed, including any
                    // effect or overlay.
                    flipImage = flipBitmap(flipImage, 2);
                    baseImage.setImageBitmap(flipImage);
                }
                return;

            case R.id.lloverlay:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                selectTab(overlayTab);
                hideView(bottomSheetforBG);
                // Toggles the overlay strip after the colour sheet is closed, so at most one of
                // the two stays open.
                animateSwitch(horizontalScrollView, overlayTab);
                return;

            case R.id.llsticker:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.VISIBLE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                // The sticker container is shown and setupStickerTabs rebuilds the tabs and
                // adapters on each press.
                setupStickerTabs();
                hideView(horizontalScrollView);
                hideView(bottomSheetforBG);
                return;

            case R.id.lltext:
                Effectlist.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                selectTab(rl_objects);
                // The editor opens only when it is exactly INVISIBLE. In every other state this
                // branch closes the editor and deselects the tab.
                if (bottomSheetForTextEditor.getVisibility() == View.INVISIBLE) {
                    hideView(bottomSheetforBG);
                    hideView(horizontalScrollView);
                    highlightTab(typeTextIcon, keyboardLabel);
                    bottomSheetforBG.setVisibility(View.INVISIBLE);
                    colorTextPanel.setVisibility(View.INVISIBLE);
                    fontEffectPanel.setVisibility(View.INVISIBLE);
                    fontToolsPanel.setVisibility(View.INVISIBLE);
                    editPanel.setVisibility(View.VISIBLE);
                    input.setText("");
                    // Builds one FontItem per entry of the fontcategory array. The panel slides in
                    // only when that array has entries.
                    List<String> list = Arrays.asList(this.getResources().getStringArray(R.array.fontcategory));
                    fontItems = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        FontItem item = new FontItem();
                        item.fileName = list.get(i);
                        fontItems.add(item);
                    }
                    if (list.size() > 0) {
                        fontAdapter = new FontListAdapter(MainActivity.this, fontItems, list.size());
                        fontRecycler.setAdapter(fontAdapter);
                        animateSwitch(bottomSheetForTextEditor, rl_objects);
                    }
                } else {
                    hideView(bottomSheetForTextEditor);
                    deselectTab(rl_objects);
                }
                return;

            default:
                return;
        }
        // Shared cleanup, reached only through a break from the switch.
        Effectlist.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
        hideView(bottomsheet);
    }

    // Builds the gradient colours for the background overlay once.
    public final void initColorMap() {
        // The map and the adapter are built only once. Later calls do nothing, so the swatches
        // keep their positions.
        if (colorHashMap == null) {
            colorHashMap = new HashMap<>();
            // Position 0 holds three zero entries. setOverlayColors clears the overlay when it is
            // called with index 0. A single colour is listed twice so its gradient has two equal
            // stops and renders as a flat fill.
            colorHashMap.put(0, new int[]{0, 0, 0});
            colorHashMap.put(1, new int[]{Color.parseColor("#4e4e4e"), Color.parseColor("#4e4e4e")});
            colorHashMap.put(2, new int[]{Color.parseColor("#2f328f"), Color.parseColor("#2f328f")});
            colorHashMap.put(3, new int[]{Color.parseColor("#5cebcd"), Color.parseColor("#5cebcd")});
            colorHashMap.put(4, new int[]{Color.parseColor("#8a9cff"), Color.parseColor("#8a9cff")});
            colorHashMap.put(5, new int[]{Color.parseColor("#000000"), Color.parseColor("#000000")});
            colorHashMap.put(6, new int[]{Color.parseColor("#37cee1"), Color.parseColor("#37cee1")});
            colorHashMap.put(7, new int[]{Color.parseColor("#2257ff"), Color.parseColor("#2257ff")});
            colorHashMap.put(8, new int[]{Color.parseColor("#00FFFF"), Color.parseColor("#00FFFF")});
            colorHashMap.put(9, new int[]{Color.parseColor("#8327ea"), Color.parseColor("#8327ea")});
            colorHashMap.put(10, new int[]{Color.parseColor("#8940ff"), Color.parseColor("#8940ff")});
            colorHashMap.put(11, new int[]{Color.parseColor("#73321e"), Color.parseColor("#73321e")});
            colorHashMap.put(12, new int[]{Color.parseColor("#a32ea0"), Color.parseColor("#a32ea0")});
            colorHashMap.put(13, new int[]{Color.parseColor("#bbbbbb"), Color.parseColor("#bbbbbb")});
            colorHashMap.put(14, new int[]{Color.parseColor("#cb1e22"), Color.parseColor("#cb1e22")});
            colorHashMap.put(15, new int[]{Color.parseColor("#e441fe"), Color.parseColor("#e441fe")});
            colorHashMap.put(16, new int[]{Color.parseColor("#fe6915"), Color.parseColor("#fe6915")});
            colorHashMap.put(17, new int[]{Color.parseColor("#ff9d46"), Color.parseColor("#fe5b7a")});
            colorHashMap.put(18, new int[]{Color.parseColor("#feaead"), Color.parseColor("#feaead")});
            colorHashMap.put(19, new int[]{Color.parseColor("#fefefe"), Color.parseColor("#fefefe")});
            colorHashMap.put(20, new int[]{Color.parseColor("#ff5a60"), Color.parseColor("#ff5a60")});
            colorHashMap.put(21, new int[]{Color.parseColor("#ff458e"), Color.parseColor("#ff458e")});
            colorHashMap.put(22, new int[]{Color.parseColor("#ffbb00"), Color.parseColor("#ffbb00")});
            colorHashMap.put(23, new int[]{Color.parseColor("#ffe431"), Color.parseColor("#ffe431")});
            colorHashMap.put(24, new int[]{Color.parseColor("#fff391"), Color.parseColor("#fff391")});
            colorHashMap.put(25, new int[]{Color.parseColor("#0a49bd"), Color.parseColor("#cd36a1"), Color.parseColor("#f75e63")});
            colorHashMap.put(26, new int[]{Color.parseColor("#3fd4f5"), Color.parseColor("#f08887"), Color.parseColor("#fe6152")});
            colorHashMap.put(27, new int[]{Color.parseColor("#6ba3f1"), Color.parseColor("#39e5fa"), Color.parseColor("#abfaaf")});
            colorHashMap.put(28, new int[]{Color.parseColor("#6fe4d2"), Color.parseColor("#8d86e5")});
            colorHashMap.put(29, new int[]{Color.parseColor("#8ff6e3"), Color.parseColor("#d5f6a7")});
            colorHashMap.put(30, new int[]{Color.parseColor("#9bf0eb"), Color.parseColor("#4dccc3")});
            colorHashMap.put(31, new int[]{Color.parseColor("#9f84f9"), Color.parseColor("#e6c2fa"), Color.parseColor("#8edfd7")});
            colorHashMap.put(32, new int[]{Color.parseColor("#20b5e0"), Color.parseColor("#3c43d1")});
            colorHashMap.put(33, new int[]{Color.parseColor("#28b7b5"), Color.parseColor("#beec89")});
            colorHashMap.put(34, new int[]{Color.parseColor("#37bd52"), Color.parseColor("#02ac7c"), Color.parseColor("#00458c")});
            colorHashMap.put(35, new int[]{Color.parseColor("#69c2fe"), Color.parseColor("#f6c0f2")});
            colorHashMap.put(36, new int[]{Color.parseColor("#73cdce"), Color.parseColor("#b9d6ba"), Color.parseColor("#f7ad75")});
            colorHashMap.put(37, new int[]{Color.parseColor("#73d885"), Color.parseColor("#c9e078"), Color.parseColor("#ed83b0")});
            colorHashMap.put(38, new int[]{Color.parseColor("#5848f1"), Color.parseColor("#8cc7e5")});
            colorHashMap.put(39, new int[]{Color.parseColor("#7684fe"), Color.parseColor("#e27df7")});
            colorHashMap.put(40, new int[]{Color.parseColor("#f2a3f6"), Color.parseColor("#d929e4")});
            colorHashMap.put(41, new int[]{Color.parseColor("#fa7592"), Color.parseColor("#ff998a")});
            colorHashMap.put(42, new int[]{Color.parseColor("#fd7492"), Color.parseColor("#ffdf36")});
            colorHashMap.put(43, new int[]{Color.parseColor("#fdd2fd"), Color.parseColor("#fbcbbf")});
            colorHashMap.put(44, new int[]{Color.parseColor("#fead92"), Color.parseColor("#fe7fd0")});
            colorHashMap.put(45, new int[]{Color.parseColor("#feae28"), Color.parseColor("#ff389d")});
            // Uses the imported app.blend.ui BackgroundAdapter, which is given the activity and
            // the finished map.
            bgRecycler.setAdapter(new BackgroundAdapter(this, colorHashMap));
        }
    }

    /**
     * Returns one bottom tab to its unselected icon and white label. Ids other than the six tabs
     * are ignored.
     */
    public final void deselectTab(View view) {
        TextView textView;
        switch (view.getId()) {
            case R.id.llsticker:
                iv_stickers.setImageResource(R.drawable.stickerunselected);
                textView = txt_sticker;
                break;
            case R.id.lltext:
                iv_texter.setImageResource(R.drawable.textsunelected);
                textView = txt_text;
                break;
            case R.id.llcoloroverlay:
                iv_background.setImageResource(R.drawable.ic_background);
                textView = txt_colorbackgound;
                break;
            case R.id.llfilter:
                ivEffects.setImageResource(R.drawable.effectunselected);
                textView = txt_effects;
                break;
            case R.id.llflip:
                iv_flip.setImageResource(R.drawable.flipselected);
                textView = txt_flip;
                break;
            case R.id.lloverlay:
                iv_decoration.setImageResource(R.drawable.ic_overlay);
                textView = txt_overlay;
                break;
            default:
                return;
        }
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }

    /**
     * First resets all six bottom tabs, then gives the matching tab its selected icon and accent
     * label, so exactly one tab looks active. An unknown id leaves all six reset.
     */
    public final void selectTab(View view) {
        ivEffects.setImageResource(R.drawable.effectunselected);
        txt_effects.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        iv_texter.setImageResource(R.drawable.textsunelected);
        txt_text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        iv_stickers.setImageResource(R.drawable.stickerunselected);
        txt_sticker.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        iv_flip.setImageResource(R.drawable.flipselected);
        txt_flip.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        iv_decoration.setImageResource(R.drawable.ic_overlay);
        txt_overlay.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        iv_background.setImageResource(R.drawable.ic_background);
        txt_colorbackgound.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        TextView textView;
        switch (view.getId()) {
            case R.id.llcoloroverlay:
                iv_background.setImageResource(R.drawable.ic_background_selected);
                textView = txt_colorbackgound;
                break;
            case R.id.llfilter:
                ivEffects.setImageResource(R.drawable.effectselected);
                textView = txt_effects;
                break;
            case R.id.llflip:
                iv_flip.setImageResource(R.drawable.flipunselected);
                textView = txt_flip;
                break;
            case R.id.lloverlay:
                iv_decoration.setImageResource(R.drawable.ic_overlay_selected);
                textView = txt_overlay;
                break;
            case R.id.llsticker:
                iv_stickers.setImageResource(R.drawable.stickerselected);
                textView = txt_sticker;
                break;
            case R.id.lltext:
                iv_texter.setImageResource(R.drawable.textselected);
                textView = txt_text;
                break;
            default:
                return;
        }
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
    }

    /**
     * Index 0 removes the gradient and hides the layer. If that step throws, control falls through
     * and a gradient is applied instead.
     */
    public void setOverlayColors(int[] iArr, int i) {
        if (i == 0) {
            try {
                overlayView.setBackground(null);
                overlayView.setVisibility(View.INVISIBLE);
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int bgAlpha = 80;
        overlayView.setVisibility(View.VISIBLE);
        // The layer is sized to baseImage's current measured size, so it only lines up after the
        // image has been laid out.
        overlayView.getLayoutParams().height = baseImage.getHeight();
        overlayView.getLayoutParams().width = baseImage.getWidth();
        overlayView.requestLayout();
        // The colours run from top-right to bottom-left, and a fresh drawable is created on each
        // call.
        overlayView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TR_BL, iArr));
        bgSeekBar.setProgress(bgAlpha);
        // The initial alpha of 80 appears as 80/255 × 100 = 31.4, which rounds to 31%. This
        // matches what BackgroundAlphaListener would show for the same value.
        percentText.setText((int) Math.round((((double) bgAlpha) / 255.0d) * 100.0d) + "%");
        if (!(overlayView.getBackground() == null || overlayView.getBackground() == null)) {
            try {
                overlayView.getBackground().setAlpha(bgAlpha);
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Finds the FrameOptions entry for currentText by its tag, stores i in its padding field,
     * applies the typeface and refreshes the font list. If there is no current text, or any step
     * throws, it shows a toast instead.
     */
    public void applyTypeface(Typeface typeface, int i) {
        if (currentText != null) {
            try {
                FrameOptions sticker = StickerUtils.findStickerByTag(textItems, currentText.getTag().toString());
                if (sticker != null) {
                    sticker.padding = i;
                }
                currentText.setTypeface(typeface);
                if (fontAdapter != null) {
                    fontAdapter.notifyDataSetChanged();
                }
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, R.string.select_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's home arrow runs the same panel-closing logic as the back button, not a
        // direct finish.
        if (itemId == android.R.id.home) {
            try {
                onBackPressed();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (itemId == R.id.save) {
            try {
                // Panels are hidden and saveImage ends the stickers' edit state and captures the
                // canvas for the preview. Then the file is written from the same canvas, with no
                // edit frame in it. super runs for every item.
                hideView(horizontalScrollView);
                hideView(bottomsheet);
                saveImage();
                saveBlendFile();
            } catch (NoSuchMethodError e3) {
                e3.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the canvas's drawing cache to a new PNG named "Blend" plus the current milliseconds,
     * in SharedState.blendMePath. The path is stored in SharedState.imageUri and shareText before
     * the write, so both point to it even if writing fails.
     */
    public final void saveBlendFile() {
        canvas.setDrawingCacheEnabled(true);
        Bitmap saveAsJPGBitmap = canvas.getDrawingCache();
        File dir = new File(SharedState.blendMePath);
        dir.mkdirs();
        File file = new File(dir, "Blend" + System.currentTimeMillis() + ".png");
        String fullPath = file.getPath();
        SharedState.imageUri = Uri.parse(fullPath);
        SharedState.shareText = fullPath;
        // The name includes a timestamp, so this delete only matters if two saves happen in the
        // same millisecond.
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            saveAsJPGBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.close();
            // The cache is switched off and the success toast shown only when the write completes.
            // Errors skip both.
            canvas.setDrawingCacheEnabled(false);
            Toast.makeText(this.getApplicationContext(), "Photo Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The media scanner broadcast is sent whether or not the write succeeded, so the file can
        // show up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(fullPath)));
        this.sendBroadcast(mediaScanIntent);
    }

    public final Animation createSlideOutAnimation() {
        // The Y offset goes from 0 to 1 (one full parent height down) over 700 ms with
        // acceleration. Callers set the view INVISIBLE right after starting it.
        Animation createSlideOutAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        createSlideOutAnim.setDuration(700);
        createSlideOutAnim.setInterpolator(new AccelerateInterpolator());
        return createSlideOutAnim;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

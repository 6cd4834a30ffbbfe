/*
 * Runs a photo-blending editor screen: it decodes an image file named in the launching intent and
 * shows it in a canvas layout that also holds draggable image and text stickers. Bottom tabs open
 * panels for lookup-filter effects, stickers, text, PorterDuff overlays, a gradient color wash and
 * a horizontal flip. Three bitmap fields carry the image state: workingBitmap is the base that
 * overlays draw onto, currentBitmap is what flip mirrors, and originalBitmap is the input that
 * effects render from. Static fields, both here and in StickerUtils and SharedState, hold the
 * source image, the exported result and the sticker being edited. Saving first exports a rescaled
 * capture and then either shows a loaded interstitial ad or opens the preview screen; after that
 * it writes a PNG capture and asks the media scanner to index it.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import com.solrivo.ultimatephotomixer.R;

import app.blend.ui.BaseActivity;
import app.blend.ui.BlendAdapter;
import app.blend.ui.BlendItalicListener;
import app.blend.ui.BlendUnderlineListener;
import app.blend.ui.EffectLoader;
import app.blend.ui.FontItem;
import app.blend.ui.FontListAdapter;
import app.blend.ui.FrameStyle;
import app.blend.ui.BlendOutlineListener;
import app.blend.ui.PrefsHelper;
import app.blend.ui.BlendShadowListener;
import app.blend.ui.StickerUtils;
import app.blend.ui.TextStickerView;
import app.photo.handlers.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The activity is also the click listener for its tabs and panel buttons, so onClick dispatches on
 * view id; lint's WrongConstant check is suppressed for the whole class.
 */
@SuppressLint({"WrongConstant"})
public class Main_Blend_Activity extends BaseActivity implements View.OnClickListener
{
    // Bitmap that the flip tab mirrors. onCreate sets it to the decoded input, and each flip
    // replaces both it and workingBitmap with the mirrored copy, so two flips in a row return to
    // the starting orientation.
    public Bitmap currentBitmap;
    // Base image for overlays. applyOverlay composites onto it and stores the result back here, so
    // overlays stack one on another; onCreate, flip, original and a missing overlay resource each
    // replace it outright.
    public Bitmap workingBitmap;
    // Input image for effects. applyThumbEffect renders from this field in every path, so an
    // effect starts from the decoded input rather than from overlays or flips.
    public Bitmap originalBitmap;

    // Resource ids for the second sticker tab: tab index 1 sets frameAdapter, which
    // setupStickerTabs builds from this array.
    public final int[] wellResIds = {R.drawable.s41, R.drawable.s42, R.drawable.s43, R.drawable.s44, R.drawable.s45, R.drawable.s47, R.drawable.s48, R.drawable.s49, R.drawable.s50, R.drawable.s51, R.drawable.s52, R.drawable.s53};
    // Image sticker views in stacking order. addStickerView appends each new view as it is placed
    // on top of the canvas; the listener moves a sticker to the end when it is brought to the
    // front and drops it when it is removed.
    public ArrayList<View> stickerViews;
    public FontListAdapter fontAdapter;
    public RecyclerView fontRecycler;
    public RecyclerView bgColorRecycler;
    public RecyclerView stickerRecycler;
    public TabHost stickerTabHost;
    public StickerAdapter stickerAdapter;
    public RelativeLayout stickerContainer;
    public ImageView effectsIcon;
    public ImageView stickerIcon;
    public ImageView textIcon;
    public ImageView overlayIcon;
    public ImageView flipIcon;
    public ImageView fontIcon;
    public ImageView colorIcon;
    public ImageView bgIcon;
    public ImageView toolsIcon;
    public ImageView typeTextIcon;
    public ImageView mainImage;
    public ImageView bgColorOverlay;
    public TextView colorBgLabel;
    public TextView overlayLabel;
    public TextView flipLabel;
    public TextView stickerLabel;
    public TextView textLabel;
    public TextView effectsLabel;
    public TextView fontLabel;
    public TextView toolsLabel;
    public TextView colorLabel;
    public TextView keyboardLabel;
    public RelativeLayout effectListLayout;
    public RelativeLayout canvasLayout;
    public RelativeLayout textPanel;
    public RelativeLayout textColorPanel;
    public RecyclerView effectRecycler;
    public HorizontalScrollView overlayScroll;
    public LinearLayout bottomSheet;
    public LinearLayout textEditorSheet;
    public LinearLayout textToolsSheet;
    public LinearLayout textEditSheet;
    public LinearLayout bgSheet;
    public LinearLayout filterButton;
    public LinearLayout textButton;
    public LinearLayout stickerButton;
    public LinearLayout flipButton;
    public LinearLayout overlayButton;
    public LinearLayout colorButton;
    public StickerAdapter frameAdapter;
    public StickerAdapter textAdapter;
    public StickerAdapter outfitAdapter;
    public StickerAdapter likeAdapter;
    public StickerAdapter eyesAdapter;
    public StickerAdapter goggleAdapter;
    public StickerAdapter stickyAdapter;
    public StickerAdapter floralAdapter;
    public StickerAdapter daysAdapter;
    public StickerAdapter loveAdapter;
    public SeekBarCompat tvBgSeekbar;
    public ColorSeekBar colorSlider;
    // Swatch palette that setupBgColorPalette fills lazily: keys 0 to 45, each mapping to the
    // colors of one swatch. It stays null until the color tab is first opened.
    public HashMap<Integer, int[]> drawableMap;
    public EditText etForText;
    // Sticker ids for the first tab; setupStickerTabs also shows this set as soon as the sticker
    // panel opens.
    public final int[] stickerResIds =
            {
                    R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4,
                    R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8,
                    R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12,
                    R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16,
                    R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20,
                    R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24,
                    R.drawable.s25, R.drawable.s26, R.drawable.s27, R.drawable.s28,
                    R.drawable.s29, R.drawable.s30, R.drawable.s31, R.drawable.s32,
                    R.drawable.s33, R.drawable.s34, R.drawable.s35, R.drawable.s36,
                    R.drawable.s37, R.drawable.s38, R.drawable.s39, R.drawable.s40,
            };
    // This array and those after it, down to loveResIds, back the remaining sticker tabs in tab
    // order 2 to 10; each one becomes a separate StickerAdapter in setupStickerTabs.
    public final int[] textResIds =
            {
                    R.drawable.text1, R.drawable.text2, R.drawable.text3, R.drawable.text4,
                    R.drawable.text5, R.drawable.text6, R.drawable.text7, R.drawable.text8,
                    R.drawable.text9, R.drawable.text10, R.drawable.text11,
                    R.drawable.text12, R.drawable.text13, R.drawable.text14,
                    R.drawable.text15, R.drawable.text16,
            };
    public final int[] outfitResIds =
            {
                    R.drawable.outfit1, R.drawable.outfit2, R.drawable.outfit3,
                    R.drawable.outfit4, R.drawable.outfit5, R.drawable.outfit6,
                    R.drawable.outfit7, R.drawable.outfit8, R.drawable.outfit9,
            };
    // Backs the tab labelled Ear (index 4) through likeAdapter.
    public final int[] likeResIds =
            {
                    R.drawable.like1, R.drawable.like2, R.drawable.like3, R.drawable.like4,
                    R.drawable.like5, R.drawable.like6, R.drawable.like7, R.drawable.like8,
                    R.drawable.like9, R.drawable.like10, R.drawable.like11,
            };
    public final int[] eyesResIds =
            {
                    R.drawable.eyes1, R.drawable.eyes2, R.drawable.eyes3, R.drawable.eyes4,
                    R.drawable.eyes5, R.drawable.eyes6, R.drawable.eyes7, R.drawable.eyes8,
                    R.drawable.eyes9, R.drawable.eyes10, R.drawable.eyes11,
                    R.drawable.eyes12, R.drawable.eyes13, R.drawable.eyes14,
                    R.drawable.eyes15, R.drawable.eyes16, R.drawable.eyes17,
                    R.drawable.eyes18, R.drawable.eyes19, R.drawable.eyes20,
            };
    public final int[] gogglesResIds =
            {
                    R.drawable.goglles1, R.drawable.goglles2, R.drawable.goglles3,
                    R.drawable.goglles4, R.drawable.goglles5, R.drawable.goglles6,
                    R.drawable.goglles7, R.drawable.goglles8,
            };
    public final int[] stickyResIds =
            {
                    R.drawable.skcky1, R.drawable.skcky2, R.drawable.skcky3, R.drawable.skcky4,
                    R.drawable.skcky5, R.drawable.skcky6, R.drawable.skcky7, R.drawable.skcky8,
                    R.drawable.skcky9, R.drawable.skcky10,
            };
    public final int[] floralResIds =
            {
                    R.drawable.floral1, R.drawable.floral2, R.drawable.floral3,
                    R.drawable.floral4, R.drawable.floral5, R.drawable.floral6,
                    R.drawable.floral7, R.drawable.floral8, R.drawable.floral9,
            };
    public final int[] daysResIds =
            {
                    R.drawable.days1, R.drawable.days2, R.drawable.days3,
                    R.drawable.days4, R.drawable.days5, R.drawable.days6,
                    R.drawable.days7,
            };
    public final int[] loveResIds =
            {
                    R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4,
                    R.drawable.love5, R.drawable.love6, R.drawable.love7, R.drawable.love8,
                    R.drawable.love9, R.drawable.love10,
            };
    public Switch shadowSwitch;
    public Switch outlineSwitch;
    public Switch boldSwitch;
    public Switch italicSwitch;
    // Last interstitial that finished loading; it stays null until the load started in onCreate
    // succeeds, and showAdOrPreview checks it.
    public InterstitialAd interstitialAd;
    public ArrayList<FontItem> fontItems;
    // Asset names under effects. loadEffects replaces the raw listing with only the thumb_
    // entries, each prefixed with the folder path, and the effect adapter is built from that
    // filtered array.
    public String[] effectAssets;
    // Name of the effect to apply. applyThumbEffect treats any name containing thumb_effect_00001
    // as no effect and renders the input unfiltered, so this default means the screen starts with
    // no filter.
    public String selectedEffectName = "thumb_effect_00001";
    public TextView bgPercentText;
    // Static, so it outlives any single activity instance. Each entry pairs a text sticker view
    // with its FrameStyle settings, and the entry's index is used as that view's tag;
    // onBackPressed clears it when the screen closes.
    public static ArrayList<FrameStyle> textStickers = new ArrayList<>();
    public BackgroundAdapter effectAdapter;
    // Image sticker currently in edit mode. It is static, shared across instances and with helper
    // classes, and replaced whenever another sticker is added or selected.
    public static ImageStickerView activeSticker;
    // Text sticker that font and style changes apply to; set when a text sticker is added and
    // cleared together with textStickers on leaving the screen.
    public static TextStickerView activeTextSticker;
    // Seed palette handed to colorSlider in onCreate.
    public int[] colorSeeds = {-1, -6749953, -16776961, -16711936, -16711681, -65536, -65281, -39424, -256, -16777216};
    public boolean isProcessing = false;
    // Paint alpha used by applyOverlay, out of 255: 125 draws each overlay at about 49 percent
    // strength.
    public int mAlpha = 125;
    public ArrayList<Object> objectList = new ArrayList<>();

    // Per-sticker callback object: each ImageStickerView gets its own instance holding that view,
    // so the removal callback knows which one to take out of stickerViews and the layout.
    public class StickerListenerImpl implements ImageStickerView.StickerListener {
        public final ImageStickerView sticker;

        public StickerListenerImpl(ImageStickerView sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onStickerSelected(ImageStickerView sticker) {
            activeSticker.setInEdit(false);
            activeSticker = sticker;
            sticker.setInEdit(true);
        }

        @Override
        public void onStickerBroughtToFront(ImageStickerView sticker) {
            // Example: with three stickers [a, b, c], bringing a to the front makes the list [b,
            // c, a]; bringing c leaves it unchanged because it is already last.
            int index = stickerViews.indexOf(sticker);
            if (index != stickerViews.size() - 1) {
                // Moves the sticker to the end so the list order matches the drawing order, with
                // the last item on top. sticker must be in stickerViews, because indexOf returns
                // -1 otherwise and remove(-1) throws.
                stickerViews.add(stickerViews.remove(index));
            }
        }

        @Override
        public void onStickerRemoved() {
            // Removes the sticker this listener was created for from both the ordering list and
            // the canvas, so the two stay in step.
            stickerViews.remove(sticker);
            canvasLayout.removeView(sticker);
        }
    }

    // Rebuilds the sticker panel each time the sticker tab is tapped. It registers the eleven tab
    // labels, installs a click handler that swaps the recycler's adapter by tab index, creates one
    // adapter per resource array, selects tab 0, and finally gives every adapter the same
    // ItemClickListener.
    public final void setupStickerTabs() {
        stickerTabHost = findViewById(R.id.tabhostsnap);
        stickerTabHost.addTab("Well");
        stickerTabHost.addTab("Snapy");
        stickerTabHost.addTab("Text");
        stickerTabHost.addTab("Outfit");
        stickerTabHost.addTab("Ear");
        stickerTabHost.addTab("Eyes");
        stickerTabHost.addTab("Goggles");
        stickerTabHost.addTab("Sticky");
        stickerTabHost.addTab("Floral");
        stickerTabHost.addTab("Days");
        stickerTabHost.addTab("Love");

        // Tab indexes follow the addTab order above: index 0 shows stickerResIds and index 1 shows
        // wellResIds, and any index past 10 leaves the current adapter in place.
        stickerTabHost.setOnTabClickListener(new TabHost.TabClickListener() {
            @Override
            public void onTabClick(int tabIndex, String tabName) {
                // The tab is marked before the content switches, so the highlight updates even if
                // setting the adapter throws and is caught below.
                stickerTabHost.setTabSelected(tabIndex);
                try {
                    if (tabIndex == 0) {
                        stickerRecycler.setAdapter(stickerAdapter);
                    } else if (tabIndex == 1) {
                        stickerRecycler.setAdapter(frameAdapter);
                    } else if (tabIndex == 2) {
                        stickerRecycler.setAdapter(textAdapter);
                    } else if (tabIndex == 3) {
                        stickerRecycler.setAdapter(outfitAdapter);
                    } else if (tabIndex == 4) {
                        stickerRecycler.setAdapter(likeAdapter);
                    } else if (tabIndex == 5) {
                        stickerRecycler.setAdapter(eyesAdapter);
                    } else if (tabIndex == 6) {
                        stickerRecycler.setAdapter(goggleAdapter);
                    } else if (tabIndex == 7) {
                        stickerRecycler.setAdapter(stickyAdapter);
                    } else if (tabIndex == 8) {
                        stickerRecycler.setAdapter(floralAdapter);
                    } else if (tabIndex == 9) {
                        stickerRecycler.setAdapter(daysAdapter);
                    } else if (tabIndex == 10) {
                        stickerRecycler.setAdapter(loveAdapter);
                    }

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
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        });


        try {
            // The recycler is looked up here, after the tab listener is installed; the listener
            // only reads it when a tab is clicked later.
            stickerRecycler = findViewById(R.id.sticker_recyclerviewsnap);
            stickerRecycler.setHasFixedSize(true);
            // The manager is built vertical and then switched to horizontal, so stickers scroll
            // sideways in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            stickerRecycler.setLayoutManager(layoutManager);

            // New adapters are created on every call, replacing those from the previous opening of
            // the panel.
            frameAdapter = new StickerAdapter(this, wellResIds);
            stickerAdapter = new StickerAdapter(this, stickerResIds);
            textAdapter = new StickerAdapter(this, textResIds);
            outfitAdapter = new StickerAdapter(this, outfitResIds);
            likeAdapter = new StickerAdapter(this, likeResIds);
            eyesAdapter = new StickerAdapter(this, eyesResIds);
            goggleAdapter = new StickerAdapter(this, gogglesResIds);
            stickyAdapter = new StickerAdapter(this, stickyResIds);
            floralAdapter = new StickerAdapter(this, floralResIds);
            daysAdapter = new StickerAdapter(this, daysResIds);
            loveAdapter = new StickerAdapter(this, loveResIds);
            // Starts on tab 0 with its matching adapter, so the highlighted label and the shown
            // stickers agree.
            stickerTabHost.setTabSelected(0);
            stickerRecycler.setAdapter(stickerAdapter);


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One listener serves all eleven adapters. It is assigned after the try block because each
        // assignment writes into an adapter built just above.
        ItemClickListener itemClickListener = new ItemClickListener(this);
        frameAdapter.itemListener = itemClickListener;
        stickerAdapter.itemListener = itemClickListener;
        textAdapter.itemListener = itemClickListener;
        outfitAdapter.itemListener = itemClickListener;
        likeAdapter.itemListener = itemClickListener;
        eyesAdapter.itemListener = itemClickListener;
        goggleAdapter.itemListener = itemClickListener;
        stickyAdapter.itemListener = itemClickListener;
        floralAdapter.itemListener = itemClickListener;
        daysAdapter.itemListener = itemClickListener;
        loveAdapter.itemListener = itemClickListener;
    }

    // Places a new image sticker over the whole canvas and makes it the only one in edit mode: the
    // previous active sticker leaves edit mode first, then the new view becomes activeSticker.
    public void addStickerView(int resourceId, Bitmap bitmap) {
        ImageStickerView stickerView = new ImageStickerView(this);
        stickerView.setBitmap(bitmap);
        // The listener captures this view so its removal callback can find it later.
        stickerView.setOperationListener(new StickerListenerImpl(stickerView));


        // Each sticker view spans the whole canvas layout.
        // Views are added on top of earlier ones and appended to stickerViews in the same order.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(stickerView, params);
        stickerViews.add(stickerView);
        // Only one sticker shows edit handles at a time. Failures while ending the old edit are
        // logged and the new sticker is still activated.
        if (activeSticker != null) {
            try {
                activeSticker.setInEdit(false);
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
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    // Shows a hidden panel by sliding it up, or hides a visible one by sliding it down and
    // clearing the highlight of its tab view. tabView is only used on the hide path.
    public final void toggleSlide(final View view, View tabView) {
        if (view.getVisibility() == View.VISIBLE) {
            try {
                view.startAnimation(createSlideOutAnimation());
                view.setVisibility(View.INVISIBLE);
                deselectTab(tabView);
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
        // Slides in from one full panel height below its resting place (Y goes from 1.0 to 0.0 of
        // its own height) over 700 ms, the reverse of createSlideOutAnimation.
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideIn.setDuration(700L);
        slideIn.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(slideIn);
        // Visibility is set right after the animation starts; the view reaches its final place
        // when the 700 ms run ends.
        view.setVisibility(View.VISIBLE);
    }

    // Sets the typeface on activeTextSticker and refreshes the font list so its rows redraw. With
    // no active text sticker, or if any step throws, the user gets the select_text toast instead.
    public void applyFontToText(Typeface typeface, int position) {
        if (activeTextSticker != null) {
            try {
                // The sticker's tag is its index in textStickers, set as an Integer when it was
                // added, so toString gives the same string as the matching FrameStyle tag. The
                // lookup's return value is not used here.
                StickerUtils.findBlendItemByTag(textStickers, activeTextSticker.getTag().toString());
                activeTextSticker.setTypeface(typeface);
                if (fontAdapter != null) {
                    fontAdapter.notifyDataSetChanged();
                }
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
        Toast.makeText(this, R.string.select_text, Toast.LENGTH_SHORT).show();
    }

    // Blends the overlay drawable picked by the tapped view onto workingBitmap. The view's tag
    // must parse as an integer n, which selects the drawable named overlay_b_n; for example a tag
    // of 3 looks up overlay_b_3.
    public void applyOverlay(View view) {
        Resources resources = getResources();
        String packageName = getPackageName();
        int parseInt = Integer.parseInt(String.valueOf(view.getTag()));
        // getIdentifier returns 0 when no such drawable exists. That case restores
        // StickerUtils.sourceBitmap, the decoded input, which drops all earlier overlays.
        int resId = resources.getIdentifier("overlay_b_" + parseInt, "drawable", packageName);
        Bitmap image = BitmapFactory.decodeResource(getResources(), resId);
        if (resId == 0) {
            this.workingBitmap = StickerUtils.sourceBitmap;
            this.mainImage.setImageBitmap(this.workingBitmap);
            return;
        }
        Bitmap bmp1 = this.workingBitmap;
        int alpha = this.mAlpha;
        // The output has the base's size and config, and the overlay is stretched to exactly that
        // size: for an 800x600 base, any overlay drawable is scaled to 800x600 whatever its own
        // aspect ratio.
        Bitmap newBitmap = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Bitmap overlay = Bitmap.createScaledBitmap(image, bmp1.getWidth(), bmp1.getHeight(), true);
        System.out.println("#### bmp1.w " + bmp1.getWidth() + " bmp1.h " + bmp1.getHeight() + " bmp2.w " + overlay.getWidth() + " bmp2.h " + overlay.getHeight());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        // The base is drawn plainly first, then the overlay is drawn with OVERLAY blending at
        // alpha mAlpha, so overlay pixels combine with the base instead of covering it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        paint.setAlpha(alpha);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(overlay, 0.0f, 0.0f, paint);
        // The blended copy becomes the new base, so the next overlay is applied on top of this
        // one.
        this.workingBitmap = newBitmap;
        this.mainImage.setImageBitmap(this.workingBitmap);
    }

    // Back closes one panel at a time, checked in the order bottomSheet, overlayScroll, bgSheet,
    // textEditorSheet; only when none of them is visible does it leave the screen.
    @Override
    public void onBackPressed() {
        View sheet;
        if (bottomSheet.getVisibility() == View.VISIBLE) {
            sheet = bottomSheet;
        } else if (overlayScroll.getVisibility() == View.VISIBLE) {
            sheet = overlayScroll;
        } else if (bgSheet.getVisibility() == View.VISIBLE) {
            sheet = bgSheet;
        } else if (textEditorSheet.getVisibility() == View.VISIBLE) {
            sheet = textEditorSheet;
        } else {
            try {
                // textStickers and activeTextSticker are static, so they are reset before leaving;
                // otherwise the next editor screen would start with entries that refer to this
                // screen's views.
                textStickers.clear();
                activeTextSticker = null;
                super.onBackPressed();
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
            return;
        }
        try {
            hideWithAnimation(sheet);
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
    public void onClick(View view)
    {
        // Dispatches every click registered with this activity by view id. Most branches first
        // hide the effect list and the sticker panel, end sticker edit mode, update the tab
        // highlight and hide the other sheets, so only one tool panel is open at a time.
        switch (view.getId())
        {
            // Sticker tab: the panel is shown directly, and setupStickerTabs rebuilds its tabs and
            // adapters on each tap.
            case R.id.llsticker:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.VISIBLE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                setupStickerTabs();
                hideWithAnimation(overlayScroll);
                hideWithAnimation(bgSheet);
                break;
            // Filter tab: shows the effect list and reloads the effect thumbnails from assets each
            // time it is tapped.
            case R.id.llfilter:
                stickerContainer.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.VISIBLE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                selectTab(filterButton);
                hideWithAnimation(bgSheet);
                hideWithAnimation(overlayScroll);
                loadEffects();
                break;
            case R.id.lltext:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                selectTab(textButton);
                // The text editor opens only from INVISIBLE; a second tap while it is showing
                // closes it and clears the tab highlight instead.
                if (textEditorSheet.getVisibility() == View.INVISIBLE) {
                    hideWithAnimation(bgSheet);
                    hideWithAnimation(overlayScroll);
                    highlightTool(typeTextIcon, keyboardLabel);
                    bgSheet.setVisibility(View.INVISIBLE);
                    textColorPanel.setVisibility(View.INVISIBLE);
                    textPanel.setVisibility(View.INVISIBLE);
                    textToolsSheet.setVisibility(View.INVISIBLE);
                    // The editor opens on the typing sub-panel, with the other three text
                    // sub-panels and bgSheet hidden.
                    textEditSheet.setVisibility(View.VISIBLE);

                    // Each opening clears the input and rebuilds the font list from the
                    // fontcategory string array, one FontItem per entry.
                    etForText.setText("");
                    List<String> keys = Arrays.asList(getResources().getStringArray(R.array.fontcategory));
                    FontItem item;
                    fontItems = new ArrayList<FontItem>();
                    for (int i = 0; i < keys.size(); i++) {
                        item = new FontItem();
                        item.fileName = keys.get(i);
                        fontItems.add(item);
                    }

                    // With an empty font array, no adapter is created and the sheet stays hidden.
                    if (keys.size() > 0) {
                        fontAdapter = new FontListAdapter(this, fontItems, keys.size());
                        fontRecycler.setAdapter(fontAdapter);
                        toggleSlide(textEditorSheet, textButton);
                    }
                } else {
                    hideWithAnimation(textEditorSheet);
                    deselectTab(textButton);
                }
                break;
            case R.id.lloverlay:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                selectTab(overlayButton);
                hideWithAnimation(bgSheet);
                // The overlay tab toggles the overlay strip open or closed.
                toggleSlide(overlayScroll, overlayButton);

                break;
            case R.id.llcoloroverlay:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                selectTab(this.colorButton);
                hideWithAnimation(this.overlayScroll);
                // The color tab toggles the gradient sheet; the palette adapter is only built on
                // the first call to setupBgColorPalette.
                toggleSlide(this.bgSheet, this.colorButton);
                setupBgColorPalette();
                break;
            case R.id.llflip:
                try {
                    effectListLayout.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.GONE);
                    // Flip needs a loaded image. If decoding failed in onCreate, currentBitmap is
                    // null and the user gets a retry toast instead.
                    if (mainImage == null || mainImage.getDrawable() == null || currentBitmap == null) {
                        Toast.makeText(getApplicationContext(), R.string.please_try_again, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }

                        hideWithAnimation(bgSheet);
                        hideWithAnimation(overlayScroll);
                        selectTab(flipButton);
                        // Type 2 mirrors left to right. currentBitmap and workingBitmap both take
                        // the mirrored copy, so overlays added later sit on the flipped picture,
                        // while originalBitmap keeps its orientation.
                        Bitmap bitmap = flipBitmap(currentBitmap, 2);
                        currentBitmap = bitmap;
                        workingBitmap = bitmap;
                        mainImage.setImageBitmap(bitmap);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Closing the color sheet only hides it; the gradient already applied to
            // bgColorOverlay stays on the image.
            case R.id.ivCloseOverlay:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                hideWithAnimation(bgSheet);
                deselectTab(colorButton);
                break;
            case R.id.llTextClose:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                hideWithAnimation(textEditorSheet);
                deselectTab(this.textButton);
                // After the editor closes, the active text sticker is passed to its own
                // dispatchTouch, the same call exportCanvas makes before capturing.
                if (activeTextSticker != null) {
                    activeTextSticker.dispatchTouch(activeTextSticker);
                    return;
                }
                break;
            // Each of the four text sub-panel buttons highlights its own icon and label, shows its
            // own panel and hides the other three along with bgSheet. They return instead of
            // breaking, with the same effect, since nothing follows the switch.
            case R.id.ivTypeTextHere:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTool(this.typeTextIcon, this.keyboardLabel);
                bgSheet.setVisibility(View.INVISIBLE);
                this.textColorPanel.setVisibility(View.INVISIBLE);
                this.textPanel.setVisibility(View.INVISIBLE);
                this.textToolsSheet.setVisibility(View.INVISIBLE);
                this.textEditSheet.setVisibility(View.VISIBLE);
                return;
            case R.id.ivFont:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTool(this.fontIcon, this.fontLabel);
                bgSheet.setVisibility(View.INVISIBLE);
                this.textColorPanel.setVisibility(View.INVISIBLE);
                this.textToolsSheet.setVisibility(View.INVISIBLE);
                this.textPanel.setVisibility(View.VISIBLE);
                this.textEditSheet.setVisibility(View.INVISIBLE);
                return;
            case R.id.ivColor:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTool(this.colorIcon, this.colorLabel);
                bgSheet.setVisibility(View.INVISIBLE);
                this.textColorPanel.setVisibility(View.VISIBLE);
                this.textPanel.setVisibility(View.INVISIBLE);
                this.textToolsSheet.setVisibility(View.INVISIBLE);
                this.textEditSheet.setVisibility(View.INVISIBLE);
                return;
            case R.id.ivTexttools:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                highlightTool(this.toolsIcon, this.toolsLabel);
                bgSheet.setVisibility(View.INVISIBLE);
                this.textColorPanel.setVisibility(View.INVISIBLE);
                this.textToolsSheet.setVisibility(View.VISIBLE);
                this.textPanel.setVisibility(View.INVISIBLE);
                this.textEditSheet.setVisibility(View.INVISIBLE);
                return;
            // Adds a text sticker from the typed text: hides the keyboard, ignores empty input,
            // then creates the view and its FrameStyle entry, places it on the canvas and makes it
            // the active text sticker.
            case R.id.ivAddTextSticker:
                effectListLayout.setVisibility(View.GONE);
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                stickerContainer.setVisibility(View.GONE);
                // Empty input adds nothing; the keyboard has already been hidden by this point.
                if (etForText.getText().toString().equals("")) {
                    return;
                }
                try {
                    TextStickerView textStickerView = new TextStickerView(this);
                    textStickerView.setText(etForText.getText().toString());
                    textStickerView.setTextColor(getResources().getColor(R.color.black));
                    textStickerView.setOnTouchListener(textStickerView);
                    // The new entry goes at the end, so its index is the size minus one: with two
                    // text stickers already present, the new one is index 2, and both its style
                    // and its view are tagged 2.
                    textStickers.add(new FrameStyle(textStickerView, 0, 100, 0, 255, etForText.getText().toString(), false, false, false, false, 0));
                    textStickers.get(textStickers.size() - 1).style.setTag(String.valueOf(textStickers.size() - 1));
                    textStickerView.setTag(textStickers.size() - 1);
                    canvasLayout.addView(textStickerView);
                    activeTextSticker = textStickerView;
                    // The color slider returns to its first positions so it matches the new
                    // sticker's starting color.
                    colorSlider.setAlphaBarPosition(0);
                    colorSlider.setColorBarPosition(0);
                    return;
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
                // a sticker that failed to build falls through and closes the bottom sheet
            case R.id.ivCloseN:
                // Reached by the close button and by a text sticker that failed to build; hides
                // the bottom sheet.
                try {
                    effectListLayout.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.GONE);
                    hideWithAnimation(bottomSheet);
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
            default:
                return;
        }
    }

    // Sets up the screen in a fixed order: layout, toolbar, input image, view lookups and
    // listeners, preference flags, then the interstitial ad request. The image must be decoded
    // before the canvas is sized, because sizing reads StickerUtils.maskBitmap.
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        try {
            // Portrait is forced before the layout is inflated, so the screen is built for that
            // one orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_main);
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
        // Requests a garbage collection before the full-size input image is decoded.
        System.gc();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Blend Me Photo");
        try {
            // The launching intent must carry a file path under EXTRA_FINAL_IMAGE_PATH. When it is
            // absent, Uri.parse throws, the error is logged, and every image field stays null.
            String stringExtra = getIntent().getStringExtra("EXTRA_FINAL_IMAGE_PATH");
            stringExtra = Uri.parse(stringExtra).toString();
            // One decoded bitmap is shared as the source, the mask and the working base, so
            // restoring from any of them returns to the input.
            Bitmap test = BitmapFactory.decodeFile(stringExtra);
            StickerUtils.sourceBitmap = test;
            StickerUtils.maskBitmap = test;
            workingBitmap = test;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        stickerContainer = findViewById(R.id.sticker_containersnap);
        canvasLayout = findViewById(R.id.rlMain);
        mainImage = findViewById(R.id.ivFrame);
        effectsIcon = findViewById(R.id.ivEffects);
        overlayIcon = findViewById(R.id.ivOverlay);
        textIcon = findViewById(R.id.ivText);
        effectListLayout = findViewById(R.id.effectlist);
        effectRecycler = findViewById(R.id.rvselecteffect);
        // Effect thumbnails scroll horizontally in a single row.
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerIcon = findViewById(R.id.ivSticker);
        flipIcon = findViewById(R.id.ivFlip);
        this.fontLabel = findViewById(R.id.tvfont);
        this.toolsLabel = findViewById(R.id.tvtools);
        this.colorLabel = findViewById(R.id.tvcolor);
        this.keyboardLabel = findViewById(R.id.tvkeyboard);
        CoordinatorLayout mainLayout = findViewById(R.id.rlMainActivity);
        this.bgColorOverlay = findViewById(R.id.bgcoloroverlay);
        filterButton = findViewById(R.id.llfilter);
        textButton = findViewById(R.id.lltext);
        stickerButton = findViewById(R.id.llsticker);
        flipButton = findViewById(R.id.llflip);
        overlayButton = findViewById(R.id.lloverlay);
        colorButton = findViewById(R.id.llcoloroverlay);
        this.colorBgLabel = findViewById(R.id.txt_colorbackground);
        this.overlayLabel = findViewById(R.id.txt_overlay);
        this.flipLabel = findViewById(R.id.txt_flips);
        this.stickerLabel = findViewById(R.id.txt_sticker);
        this.textLabel = findViewById(R.id.txt_text);
        this.effectsLabel = findViewById(R.id.txt_effects);
        ImageView cancelEffect = findViewById(R.id.ivCloseOverlay);
        filterButton.setOnClickListener(this);
        cancelEffect.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        PagerTabStrip pst = findViewById(R.id.pagertabstrip);

        ImageView drawable = findViewById(R.id.ivCloseN);
        overlayScroll = findViewById(R.id.overlay_scrollView);
        Bitmap overlay = null;
        // The overlay strip shows the input image as its preview, and the pager tab strip
        // indicator is tinted white.
        try {
            ImageView overlayseek = findViewById(R.id.overlay_seek);
            overlayseek.setImageBitmap(StickerUtils.maskBitmap);
            pst.setTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            overlay = StickerUtils.maskBitmap;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // overlay is maskBitmap itself, so the test below holds only for square images, which are
        // shown at screen width: a 1080x1080 input on a 720-pixel-wide screen gives a 720x720
        // canvas. Other images size the canvas to their own pixel dimensions, so an 800x600 input
        // gives an 800x600 canvas.
        if (overlay != null) {
            if (overlay.getHeight() == StickerUtils.maskBitmap.getWidth()) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int h = metrics.widthPixels;
                canvasLayout.getLayoutParams().height = h;
                canvasLayout.getLayoutParams().width = h;
            } else {
                canvasLayout.getLayoutParams().height = StickerUtils.maskBitmap.getHeight();
                canvasLayout.getLayoutParams().width = StickerUtils.maskBitmap.getWidth();
            }
            canvasLayout.requestLayout();
            mainImage.setImageBitmap(StickerUtils.maskBitmap);
            // All three image fields start as the same bitmap object; later edits put new bitmaps
            // into the fields instead of changing this one.
            originalBitmap = workingBitmap;
            currentBitmap = workingBitmap;
        }
        // Touching the background clears the text field and ends sticker edit mode; returning
        // false lets the touch go on to other handlers.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                etForText.setText("");
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                return false;
            }
        });
        textEditorSheet = findViewById(R.id.bottomSheetForTextEditor);
        colorSlider = findViewById(R.id.colorSlider);
        ((RelativeLayout) findViewById(R.id.llTextClose)).setOnClickListener(this);
        bgPercentText = findViewById(R.id.tvBgPer);
        // The color slider starts at its first alpha and color positions, with colorSeeds as its
        // palette.
        this.colorSlider.setAlphaBarPosition(0);
        this.colorSlider.setColorSeeds(colorSeeds);
        this.colorSlider.setColorBarPosition(0);
        this.colorSlider.setOnColorChangeListener(new ColorChangeListener(this));
        shadowSwitch = findViewById(R.id.txt_shadow);
        outlineSwitch = findViewById(R.id.txt_outline);
        boldSwitch = findViewById(R.id.txt_bold);
        italicSwitch = findViewById(R.id.txt_italic);
        ((ImageView) findViewById(R.id.ivAddTextSticker)).setOnClickListener(this);
        this.tvBgSeekbar = findViewById(R.id.tvBgSeekbar);
        // The background seekbar's track and thumb are both tinted with one fixed color using
        // SRC_IN.
        this.tvBgSeekbar.getProgressDrawable().setColorFilter(Color.parseColor("#F6C947"), PorterDuff.Mode.SRC_IN);
        this.tvBgSeekbar.getThumb().setColorFilter(Color.parseColor("#F6C947"), PorterDuff.Mode.SRC_IN);
        textEditSheet = findViewById(R.id.rlEditText);
        etForText = findViewById(R.id.etForText);
        typeTextIcon = findViewById(R.id.ivTypeTextHere);
        typeTextIcon.setOnClickListener(this);
        fontIcon = findViewById(R.id.ivFont);
        fontIcon.setOnClickListener(this);
        colorIcon = findViewById(R.id.ivColor);
        colorIcon.setOnClickListener(this);
        bgIcon = findViewById(R.id.llTextBg);
        toolsIcon = findViewById(R.id.ivTexttools);
        textToolsSheet = findViewById(R.id.rlTextTool);
        toolsIcon.setOnClickListener(this);
        textPanel = findViewById(R.id.rlText);
        fontRecycler = findViewById(R.id.rvAssestText);
        textColorPanel = findViewById(R.id.rlTextColor);
        bgSheet = findViewById(R.id.rlTextBg);
        bgColorRecycler = findViewById(R.id.rvBgForText);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Background swatches sit in a horizontal grid two rows high (orientation 0 is
        // horizontal).
        bgColorRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, 0, false));
        tvBgSeekbar.setOnSeekBarChangeListener(new OverlaySeekListener());
        // Each text style switch gets its own listener built with this activity; note that the
        // bold switch is wired to BlendUnderlineListener.
        shadowSwitch.setOnCheckedChangeListener(new BlendShadowListener(this));
        outlineSwitch.setOnCheckedChangeListener(new BlendOutlineListener(this));
        italicSwitch.setOnCheckedChangeListener(new BlendItalicListener(this));
        boldSwitch.setOnCheckedChangeListener(new BlendUnderlineListener(this));
        bottomSheet = findViewById(R.id.bottomsheet);
        drawable.setOnClickListener(this);
        // The sticker list must exist before the first sticker is added through addStickerView.
        this.stickerViews = new ArrayList<>();
        try {
            // Stores true under IsBubbleOnce the first time this screen runs; the IsBubbleOnceLand
            // flag below is handled the same way.
            boolean bubbleShown = PrefsHelper.loadBoolean(getApplicationContext(), "IsBubbleOnce");
            if (!bubbleShown) {
                PrefsHelper.saveBoolean(getApplicationContext(), "IsBubbleOnce", true);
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
        if (!PrefsHelper.loadBoolean(getApplicationContext(), "IsBubbleOnceLand")) {
            try {
                PrefsHelper.saveBoolean(getApplicationContext(), "IsBubbleOnceLand", true);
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
        // Requests an interstitial ad. When one loads it is kept in interstitialAd and given an
        // InterstitialCloseListener; until then, showAdOrPreview opens the preview directly.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd result) {
                InterstitialAd ad = (InterstitialAd) result;
                Main_Blend_Activity.this.interstitialAd = ad;
                ad.setFullScreenContentCallback(new InterstitialCloseListener(Main_Blend_Activity.this));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the save menu; returning true makes it shown.
        getMenuInflater().inflate(R.menu.menu_save_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs the same panel-by-panel back handling as the back key. Save hides the overlay
        // strip and bottom sheet, exports the preview result and then writes the PNG. The
        // superclass result is returned either way.
        int id = item.getItemId();
        try {
            if (id == android.R.id.home) {
                onBackPressed();
            } else if (id == R.id.save) {
                // exportCanvas ends the stickers' edit state before the file is written.
                hideWithAnimation(overlayScroll);
                hideWithAnimation(bottomSheet);
                exportCanvas();
                // Writes a second capture of the canvas, at its own pixel size, to storage after
                // the preview export.
                saveImageToFile();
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

        return super.onOptionsItemSelected(item);
    }

    // Returns a mirrored copy of src: type 1 flips top to bottom and type 2 flips left to right.
    // Bitmap.createBitmap with a negative scale keeps the full width and height, so a 400x300
    // input gives a 400x300 output.
    public static Bitmap flipBitmap(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {

            matrix.preScale(1.0f, -1.0f);

        } else if (type == 2) {

            matrix.preScale(-1.0f, 1.0f);

        } else {
            // Any other type gives null, so callers must pass 1 or 2; onClick passes 2.
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Restores the displayed and working image to the decoded input held in
    // StickerUtils.maskBitmap, which drops overlays; it does nothing while mainImage shows no
    // drawable, and currentBitmap is left unchanged.
    public void original(View view) {
        if (mainImage.getDrawable() != null) {
            try {
                workingBitmap = StickerUtils.maskBitmap;
                mainImage.setImageBitmap(workingBitmap);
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

    // Captures the canvas with its stickers and text, rescales the capture, stores it in
    // StickerUtils.resultBitmap, and then shows the ad or the preview. Edit mode is ended first so
    // that selection handles are not part of the capture.
    public final void exportCanvas() {
        final int TEXTURE_SIZE = 1000;
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        if (activeTextSticker != null) {
            activeTextSticker.dispatchTouch(activeTextSticker);
        }
        try {
            canvasLayout.setDrawingCacheEnabled(true);

            Bitmap bmTemp = canvasLayout.getDrawingCache();
            float bmRatio = (float) bmTemp.getWidth() / (float) bmTemp.getHeight();

            int targetWidth = TEXTURE_SIZE;
            int targetHeight = TEXTURE_SIZE;
            // A capture at least 1000 pixels wide keeps its size. A narrower portrait capture gets
            // height 1000, so 720x1080 becomes 667x1000. A narrower landscape or square capture
            // gets width 1000, so 800x600 becomes 1000x750.
            if (bmTemp.getWidth() >= TEXTURE_SIZE) {
                targetWidth = bmTemp.getWidth();
                targetHeight = bmTemp.getHeight();
            } else if (bmTemp.getWidth() < bmTemp.getHeight()) {
                targetWidth = Math.round(bmRatio * TEXTURE_SIZE);
            } else {
                targetHeight = Math.round(TEXTURE_SIZE / bmRatio);
            }

            // Each axis has its own scale factor; for 800x600 both are 1.25, because the target
            // keeps the capture's aspect ratio up to rounding.
            float scaleWidth = ((float) targetWidth) / bmTemp.getWidth();
            float scaleHeight = ((float) targetHeight) / bmTemp.getHeight();

            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(bmTemp, 0, 0, bmTemp.getWidth(), bmTemp.getHeight(), matrix, true);

            // The drawing cache is turned off once the scaled copy exists; saveImageToFile turns
            // it on again for its own capture.
            canvasLayout.setDrawingCacheEnabled(false);
            if (resizedBitmap != null) {
                // The preview screen's image is left in this static field.
                StickerUtils.resultBitmap = resizedBitmap;
                bmTemp.recycle();

                if (StickerUtils.resultBitmap != null) {
                    try {
                        showAdOrPreview();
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
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Starts the blend preview screen. The intent carries no extras; the exported image has
    // already been left in StickerUtils.resultBitmap by exportCanvas.
    public final void openPreview() {

        try {
            Intent intent = new Intent(this, Activity_Photo_Preview_Blend.class);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lists the assets under effects, keeps only the names containing thumb_ as full asset paths,
    // and builds the effect thumbnail adapter once effectRecycler has been laid out. If the
    // listing throws on the first call, effectAssets stays null and nothing is built.
    public final void loadEffects() {
        try
        {
            this.effectAssets = getAssets().list("effects");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        String[] assets = this.effectAssets;
        if (assets != null) {
            try
            {
                ArrayList thumbPaths = new ArrayList();
                for (String name : assets) {
                    // For example, an entry named thumb_effect_00002.jpg becomes
                    // effects/thumb_effect_00002.jpg, and entries without thumb_ are dropped.
                    if (name.contains("thumb_")) {
                        try
                        {
                            thumbPaths.add("effects/" + name);
                        }
                        catch (OutOfMemoryError e)
                        {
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
                        }
                    }
                }
                this.effectAssets = (String[]) thumbPaths.toArray(new String[thumbPaths.size()]);
                // The adapter needs effectRecycler's height, which is only known after layout, so
                // creating it waits for the next global layout pass.
                this.effectRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout()
                    {
                        try
                        {
                            // Removing the listener inside its own callback makes it run once per
                            // loadEffects call instead of on every later layout pass.
                            effectRecycler.getViewTreeObserver().removeOnGlobalLayoutListener((this));
                        }
                        catch (OutOfMemoryError e)
                        {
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
                        }
                        // The third argument is the recycler's laid-out height in pixels, read
                        // after layout so that it is not 0.
                        effectAdapter = new BackgroundAdapter(effectAssets, Main_Blend_Activity.this, effectRecycler.getHeight());
                        effectRecycler.setAdapter(effectAdapter);
                        effectAdapter.effectSelectListener = new EffectClickListener(Main_Blend_Activity.this);
                    }
                });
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
            }
        }
    }

    // Renders originalBitmap through the effect named by selectedEffectName and shows the result
    // in mainImage. Any name other than the no-effect default adds one lookup filter whose table
    // bitmap is loaded from assets. Rendering runs through GPUImage, and the result is only
    // displayed, leaving workingBitmap and currentBitmap unchanged.
    public static void applyThumbEffect(Main_Blend_Activity activity)
    {
        Objects.requireNonNull(activity);
        try
        {
            Boolean preview = false;
            GPUImageFilterGroup chain = new GPUImageFilterGroup();
            // Any name containing the default counts as no effect, so tapping that thumbnail shows
            // the input unfiltered.
            if (!activity.selectedEffectName.contains("thumb_effect_00001")) {
                try
                {
                    preview = true;
                    GPUImageTwoInputFilter step = new GPUImageLookupFilter();
                    // The lookup asset name is the thumbnail name with thumb_ removed and jpg
                    // replaced by webp: effects/thumb_effect_00007.jpg becomes
                    // effects/effect_00007.webp. The values 512 and 512 are passed to
                    // EffectLoader.loadAssetBitmap together with that name.
                    step.setBitmap(EffectLoader.loadAssetBitmap(activity, new int[]{512, 512}, activity.selectedEffectName.replace("thumb_", "").replace("jpg", "webp")));
                    chain.addFilter(step);

                }
                catch (OutOfMemoryError e)
                {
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
                }

            }
            // Effect path: set the input image and the filter group, render, show the result, and
            // return before the unfiltered render below.
            if (preview) {
                try
                {
                    GPUImage builder = new GPUImage(activity);
                    builder.setImage(activity.originalBitmap);
                    builder.setFilter(chain);
                    activity.showImage(builder.getBitmapWithFilterApplied());
                    return;
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }   catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }

            }
            // without a filter, or when filtering failed, show the unfiltered source
            GPUImage builder = new GPUImage(activity);
            // With no filter set, GPUImage uses its pass-through filter, so the rendered copy
            // matches the input.
            builder.setImage(activity.originalBitmap);
            activity.showImage(builder.getBitmapWithFilterApplied());
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
        }
    }

    // Puts a rendered bitmap on mainImage without storing it in any bitmap field; errors are
    // logged.
    public final void showImage(Bitmap bitmap) {
        try {
            this.mainImage.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Slides a visible view down out of sight and makes it INVISIBLE, keeping its layout space;
    // views that are already INVISIBLE or GONE are left alone. The parent still draws a child
    // while its animation runs, so the slide is seen even though visibility changes at once.
    public final void hideWithAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            try {
                view.startAnimation(createSlideOutAnimation());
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

    // Resets the four text sub-panel icons and labels to white, then colors the chosen pair with
    // the accent color. Multiplying by white leaves icon pixels unchanged, so the reset restores
    // their plain look.
    public final void highlightTool(ImageView imageView, TextView textView) {
        this.colorIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.fontIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.typeTextIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.toolsIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.toolsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.colorLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.keyboardLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.fontLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
    }

    // Resets all six bottom tabs to their idle icons and white labels, then gives the tapped tab
    // its selected icon and accent label. An id outside the six tabs leaves every tab idle.
    public final void selectTab(View view) {
        this.effectsIcon.setImageResource(R.drawable.effectunselected);
        this.effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.textIcon.setImageResource(R.drawable.textsunelected);
        this.textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.stickerIcon.setImageResource(R.drawable.stickerunselected);
        this.stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.flipIcon.setImageResource(R.drawable.flipselected);
        this.flipLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.overlayIcon.setImageResource(R.drawable.ic_overlay);
        this.overlayLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.bgIcon.setImageResource(R.drawable.ic_background);
        this.colorBgLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        TextView textView;
        switch (view.getId())
        {
            case R.id.llcoloroverlay:
                this.bgIcon.setImageResource(R.drawable.ic_background_selected);
                textView = this.colorBgLabel;
                break;
            case R.id.llfilter:
                this.effectsIcon.setImageResource(R.drawable.effectselected);
                textView = this.effectsLabel;
                break;
            case R.id.llflip:
                this.flipIcon.setImageResource(R.drawable.flipunselected);
                textView = this.flipLabel;
                break;
            case R.id.lloverlay:
                this.overlayIcon.setImageResource(R.drawable.ic_overlay_selected);
                textView = this.overlayLabel;
                break;
            case R.id.llsticker:
                this.stickerIcon.setImageResource(R.drawable.stickerselected);
                textView = this.stickerLabel;
                break;
            case R.id.lltext:
                this.textIcon.setImageResource(R.drawable.textselected);
                textView = this.textLabel;
                break;
            default:
                return;
        }
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
    }

    // Returns just one tab to its idle icon and white label, leaving the others as they are; ids
    // that are not tabs are ignored. The color tab is handled before the switch, and the other
    // five share the switch.
    public final void deselectTab(View view) {
        TextView textView;
        int id = view.getId();
        if (id != R.id.llcoloroverlay) {
            switch (id) {
                case R.id.llfilter:
                    this.effectsIcon.setImageResource(R.drawable.effectunselected);
                    textView = this.effectsLabel;
                    break;
                case R.id.llflip:
                    this.flipIcon.setImageResource(R.drawable.flipselected);
                    textView = this.flipLabel;
                    break;
                case R.id.lloverlay:
                    this.overlayIcon.setImageResource(R.drawable.ic_overlay);
                    textView = this.overlayLabel;
                    break;
                case R.id.llsticker:
                    this.stickerIcon.setImageResource(R.drawable.stickerunselected);
                    textView = this.stickerLabel;
                    break;
                case R.id.lltext:
                    this.textIcon.setImageResource(R.drawable.textsunelected);
                    textView = this.textLabel;
                    break;
                default:
                    return;
            }
        } else {
            this.bgIcon.setImageResource(R.drawable.ic_background);
            textView = this.colorBgLabel;
        }
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }

    // Moves a view from its place down by its own full height over 700 ms, speeding up as it goes;
    // each call returns a new instance.
    public final Animation createSlideOutAnimation()
    {
        TranslateAnimation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slideOut.setDuration(700L);
        slideOut.setInterpolator(new AccelerateInterpolator());
        return slideOut;
    }

    // Builds the swatch map and its adapter only on the first call, so reopening the color tab
    // keeps the existing adapter and its scroll position. Keys 0 to 45 each map to two or three
    // colors, and the map is handed to BlendAdapter together with this activity.
    public final void setupBgColorPalette()
    {
        if (drawableMap == null)
        {
            drawableMap = new HashMap<>();
            drawableMap.put(0, new int[]{0, 0, 0});
            drawableMap.put(1, new int[]{Color.parseColor("#4e4e4e"), Color.parseColor("#4e4e4e")});
            drawableMap.put(2, new int[]{Color.parseColor("#2f328f"), Color.parseColor("#2f328f")});
            drawableMap.put(3, new int[]{Color.parseColor("#5cebcd"), Color.parseColor("#5cebcd")});
            drawableMap.put(4, new int[]{Color.parseColor("#8a9cff"), Color.parseColor("#8a9cff")});
            drawableMap.put(5, new int[]{Color.parseColor("#000000"), Color.parseColor("#000000")});
            drawableMap.put(6, new int[]{Color.parseColor("#37cee1"), Color.parseColor("#37cee1")});
            drawableMap.put(7, new int[]{Color.parseColor("#2257ff"), Color.parseColor("#2257ff")});
            drawableMap.put(8, new int[]{Color.parseColor("#00FFFF"), Color.parseColor("#00FFFF")});
            drawableMap.put(9, new int[]{Color.parseColor("#8327ea"), Color.parseColor("#8327ea")});
            drawableMap.put(10, new int[]{Color.parseColor("#8940ff"), Color.parseColor("#8940ff")});
            drawableMap.put(11, new int[]{Color.parseColor("#73321e"), Color.parseColor("#73321e")});
            drawableMap.put(12, new int[]{Color.parseColor("#a32ea0"), Color.parseColor("#a32ea0")});
            drawableMap.put(13, new int[]{Color.parseColor("#bbbbbb"), Color.parseColor("#bbbbbb")});
            drawableMap.put(14, new int[]{Color.parseColor("#cb1e22"), Color.parseColor("#cb1e22")});
            drawableMap.put(15, new int[]{Color.parseColor("#e441fe"), Color.parseColor("#e441fe")});
            drawableMap.put(16, new int[]{Color.parseColor("#fe6915"), Color.parseColor("#fe6915")});
            drawableMap.put(17, new int[]{Color.parseColor("#ff9d46"), Color.parseColor("#fe5b7a")});
            drawableMap.put(18, new int[]{Color.parseColor("#feaead"), Color.parseColor("#feaead")});
            drawableMap.put(19, new int[]{Color.parseColor("#fefefe"), Color.parseColor("#fefefe")});
            drawableMap.put(20, new int[]{Color.parseColor("#ff5a60"), Color.parseColor("#ff5a60")});
            drawableMap.put(21, new int[]{Color.parseColor("#ff458e"), Color.parseColor("#ff458e")});
            drawableMap.put(22, new int[]{Color.parseColor("#ffbb00"), Color.parseColor("#ffbb00")});
            drawableMap.put(23, new int[]{Color.parseColor("#ffe431"), Color.parseColor("#ffe431")});
            drawableMap.put(24, new int[]{Color.parseColor("#fff391"), Color.parseColor("#fff391")});
            drawableMap.put(25, new int[]{Color.parseColor("#0a49bd"), Color.parseColor("#cd36a1"), Color.parseColor("#f75e63")});
            drawableMap.put(26, new int[]{Color.parseColor("#3fd4f5"), Color.parseColor("#f08887"), Color.parseColor("#fe6152")});
            drawableMap.put(27, new int[]{Color.parseColor("#6ba3f1"), Color.parseColor("#39e5fa"), Color.parseColor("#abfaaf")});
            drawableMap.put(28, new int[]{Color.parseColor("#6fe4d2"), Color.parseColor("#8d86e5")});
            drawableMap.put(29, new int[]{Color.parseColor("#8ff6e3"), Color.parseColor("#d5f6a7")});
            drawableMap.put(30, new int[]{Color.parseColor("#9bf0eb"), Color.parseColor("#4dccc3")});
            drawableMap.put(31, new int[]{Color.parseColor("#9f84f9"), Color.parseColor("#e6c2fa"), Color.parseColor("#8edfd7")});
            drawableMap.put(32, new int[]{Color.parseColor("#20b5e0"), Color.parseColor("#3c43d1")});
            drawableMap.put(33, new int[]{Color.parseColor("#28b7b5"), Color.parseColor("#beec89")});
            drawableMap.put(34, new int[]{Color.parseColor("#37bd52"), Color.parseColor("#02ac7c"), Color.parseColor("#00458c")});
            drawableMap.put(35, new int[]{Color.parseColor("#69c2fe"), Color.parseColor("#f6c0f2")});
            drawableMap.put(36, new int[]{Color.parseColor("#73cdce"), Color.parseColor("#b9d6ba"), Color.parseColor("#f7ad75")});
            drawableMap.put(37, new int[]{Color.parseColor("#73d885"), Color.parseColor("#c9e078"), Color.parseColor("#ed83b0")});
            drawableMap.put(38, new int[]{Color.parseColor("#5848f1"), Color.parseColor("#8cc7e5")});
            drawableMap.put(39, new int[]{Color.parseColor("#7684fe"), Color.parseColor("#e27df7")});
            drawableMap.put(40, new int[]{Color.parseColor("#f2a3f6"), Color.parseColor("#d929e4")});
            drawableMap.put(41, new int[]{Color.parseColor("#fa7592"), Color.parseColor("#ff998a")});
            drawableMap.put(42, new int[]{Color.parseColor("#fd7492"), Color.parseColor("#ffdf36")});
            drawableMap.put(43, new int[]{Color.parseColor("#fdd2fd"), Color.parseColor("#fbcbbf")});
            drawableMap.put(44, new int[]{Color.parseColor("#fead92"), Color.parseColor("#fe7fd0")});
            drawableMap.put(45, new int[]{Color.parseColor("#feae28"), Color.parseColor("#ff389d")});
            bgColorRecycler.setAdapter(new BlendAdapter(this, drawableMap));
        }
    }


    // Covers the image with a gradient wash. A transparency of 0 removes and hides the overlay;
    // any other value shows it sized to mainImage, filled with the given colors from top right to
    // bottom left, at a fixed starting alpha of 80 that the seekbar can then adjust.
    public void setGradientBackground(int[] gradient, int transparency)
    {
        int s = 80;
        if (transparency == 0)
        {
            try
            {
                bgColorOverlay.setBackground(null);
                bgColorOverlay.setVisibility(View.INVISIBLE);
                return;
            }
            catch (NoSuchMethodError e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        bgColorOverlay.setVisibility(View.VISIBLE);

        // The overlay takes mainImage's current laid-out size, so it matches the image as it is
        // drawn at this moment.
        bgColorOverlay.getLayoutParams().height = mainImage.getHeight();
        bgColorOverlay.getLayoutParams().width = mainImage.getWidth();
        bgColorOverlay.requestLayout();

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradient);

        bgColorOverlay.setBackground(gd);
        tvBgSeekbar.setProgress(s);
        // The label shows alpha as a percentage of 255: 80 / 2.55 = 31.37, which rounds to 31%.
        bgPercentText.setText(("" + (int) Math.round((double) s / 2.55)) + "%");

        if (bgColorOverlay.getBackground() != null && bgColorOverlay.getBackground() != null) {
            try
            {
                bgColorOverlay.getBackground().setAlpha(s);
            }
            catch (NoSuchMethodError e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // Writes a PNG capture of the canvas into SharedState.blendMeDirPath under a name built from
    // the current time, records its path and Uri in SharedState, and asks the media scanner to
    // index it. Unlike exportCanvas, the capture is written at the canvas's own pixel size without
    // rescaling.
    public final void saveImageToFile()
    {
        try
        {
            canvasLayout.setDrawingCacheEnabled(true);
            Bitmap snapshot = canvasLayout.getDrawingCache();
            File dir = new File(SharedState.blendMeDirPath);
            dir.mkdirs();

            // The name is Blend followed by the current time in milliseconds, so saves made at
            // different moments get different files.
            String fileName = "Blend" + System.currentTimeMillis() + ".png";
            File file = new File(dir, fileName);

            SharedState.tempPath = file.getPath();
            // imageUri is parsed from the plain path, so it has no scheme; the scan request below
            // builds a file Uri separately.
            SharedState.imageUri = Uri.parse(SharedState.tempPath);

            // A file that already has this name is deleted and created again, so the write starts
            // from an empty file.
            if (file.exists())
            {
                file.delete();
            }
            try
            {
                if (!file.exists())
                {
                    file.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                snapshot.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
                outputStream.close();
                canvasLayout.setDrawingCacheEnabled(false);
                Toast.makeText(getApplicationContext(), "Photo Saved Successfully", Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // The scan broadcast asks the media scanner to add the new file to the device's
                // media store.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(new File(SharedState.tempPath)));
                sendBroadcast(scanIntent);
            }
            catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // Shows the interstitial when one has loaded; otherwise opens the preview straight away.
    public final void showAdOrPreview() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openPreview();
        }
    }

    // Links tvBgSeekbar to the gradient wash: each progress change sets the overlay background's
    // alpha to the progress value and shows it as a percentage of 255. For example, 128 gives 128
    // / 2.55 = 50.2, shown as 50%. Nothing happens while no gradient has been set.
    public class OverlaySeekListener implements SeekBar.OnSeekBarChangeListener {
        public OverlaySeekListener() {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (bgColorOverlay != null) {
                if (bgColorOverlay.getBackground() != null) {
                    try {
                        bgColorOverlay.getBackground().setAlpha(progress);
                        bgPercentText.setText(("" + (int) Math.round(((double) progress) / 2.55d)) + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}

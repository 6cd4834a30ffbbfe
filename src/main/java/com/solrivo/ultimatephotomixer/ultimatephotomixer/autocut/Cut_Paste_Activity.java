/*
 * Hosts the editing screen that places a cut-out photo over a chosen background and adds blended
 * overlays, lookup-table effects, a horizontal flip, stickers and a save step. onCreate trims the
 * transparent margin off SharedState.firstBitmap, fits it to the screen and keeps it as
 * originalBitmap. Overlays rebuild currentBitmap from originalBitmap, while flip and effects
 * redraw mainImageView from currentBitmap, guided by the unflipped flag. Background thumbnails
 * come from static adapters whose click handlers load the full asset through Glide and, in edit
 * mode 2, also put a pre-decoded bitmap on driftImageView. Saving writes rootLayout's drawing
 * cache to a PNG and opens the preview screen only when that write succeeded.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Preview_Blend_Auto_Cut;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.BackgroundAdapter;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.sticker.StickerLayout;

import app.blend.ui.EffectLoader;
import app.autocut.listeners.CutPasteLayoutListener;
import app.autocut.listeners.IntValue;
import app.photo.handlers.SharedState;
import touch.ImageTouchListener;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * The class keeps its bitmaps and main image views in static fields, which lets the static
 * thumbnail adapters and static helpers reach them without an activity instance. The suppressed
 * lint checks include StaticFieldLeak for those static fields and ClickableViewAccessibility for
 * the touch listener set on mainImageView.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Cut_Paste_Activity extends AppCompatActivity {

    // These are full-size backgrounds, decoded once from drawables near the end of onCreate,
    // together with the bg fields declared further down. A thumbnail click in edit mode 2 picks
    // one by adapter position, fits it to screenWidth x screenHeight and shows it on
    // driftImageView. Each adapter's position branches must follow the order of the matching paths
    // array.
    public static Bitmap bg20Bitmap;
    public static Bitmap bg21Bitmap;
    public static Bitmap bg22Bitmap;
    public static Bitmap bg23Bitmap;
    public static Bitmap bg24Bitmap;
    public static Bitmap bg26Bitmap;
    // These back the birthday list: OverlayThumbAdapter maps positions 0 to 5 to birthday1Bitmap
    // through birthday6Bitmap, the same order as birthdayBgPaths.
    public static Bitmap birthday1Bitmap;
    public static Bitmap birthday2Bitmap;
    public static Bitmap birthday3Bitmap;
    public static Bitmap birthday4Bitmap;
    public static Bitmap birthday5Bitmap;
    public static Bitmap birthday6Bitmap;
    // The display size in pixels, set in onCreate. Every scaleToFit call in this class uses it as
    // the bound, including the calls made later from the static adapters.
    public static int screenWidth;
    public static int screenHeight;
    // Holds the tag value of the last overlay button tapped, with 0 meaning no overlay.
    // onActivityResult reads it to apply the same overlay again to a replacement cut-out.
    public static int overlayIndex;
    // Holds the bg1 drawable fitted to the screen. In onCreate its width and height size
    // rootLayout and driftImageView, and the thumbnail listeners reuse that size for
    // driftImageView from position 2 on. onDestroy recycles it and sets it to null.
    public static Bitmap defaultBackground;
    // Holds the cut-out with its current overlay, stored unflipped and unfiltered. The flip
    // button, applyEffect and the save preview path all start from this bitmap, so replacing it
    // changes what every later step works on.
    public static Bitmap currentBitmap;
    // Holds the trimmed and fitted cut-out with no overlay. Every overlay is blended onto this
    // bitmap, so a new overlay replaces the previous one instead of stacking on it.
    public static Bitmap originalBitmap;
    // The three image views are static so the static adapter classes can update them.
    // mainImageView shows the cut-out, driftImageView shows a background in edit mode 2, and
    // backgroundImageView receives the Glide loads from loadBackground.
    public static ImageView mainImageView;
    public static ImageView driftImageView;
    public static ImageView backgroundImageView;
    public static Bitmap effectSourceBitmap;
    public static Bitmap bg25Bitmap;
    public static Bitmap bg1Bitmap;
    public static Bitmap bg2Bitmap;
    public static Bitmap bg3Bitmap;
    public static Bitmap bg4Bitmap;
    public static Bitmap bg5Bitmap;
    public static Bitmap bg6Bitmap;
    public static Bitmap bg7Bitmap;
    public static Bitmap bg8Bitmap;
    public static Bitmap bg9Bitmap;
    public static Bitmap bg10Bitmap;
    public static Bitmap bg11Bitmap;
    public static Bitmap bg12Bitmap;
    public static Bitmap bg13Bitmap;
    public static Bitmap bg14Bitmap;
    public static Bitmap bg15Bitmap;
    public static Bitmap bg16Bitmap;
    public static Bitmap bg17Bitmap;
    public static Bitmap bg18Bitmap;
    public static Bitmap bg19Bitmap;

    public List<IntValue> likeStickers;
    // Stays null until the load callback in onCreate stores a loaded ad. The save step shows the
    // ad only when this field is non-null.
    public InterstitialAd interstitialAd;
    // OnClickOverlay shows this dialog before its delayed blend, and the delayed runnable
    // dismisses it afterwards.
    public ProgressDialog progressDialog;
    public ImageButton dripButton;
    public ImageButton flipButton;
    public HorizontalScrollView overlayScrollView;
    public ImageButton eraserButton;
    public RelativeLayout backgroundOptionLayout;
    public ImageButton colorButton;
    public RelativeLayout rootLayout;
    public ImageButton saveButton;
    // Holds the parent layout of the last tool button pressed, which carries the highlight
    // background. The next press clears it, and so does the end of a save.
    public RelativeLayout selectedButtonLayout;
    public TextView bgText;
    public ImageButton flipToggleButton;
    public TextView flipText;
    // Holds the overlay button that shows the selection frame. It starts as overlay0, which
    // matches overlayIndex starting at 0.
    public ImageButton selectedOverlayButton;
    public TextView stickersText;
    public TextView overlayText;
    // Each call to LoadingDialogHelper.showLoadingDialog stores a new dialog here, and the save
    // case dismisses it through this field.
    public Dialog loadingDialog;
    public TextView saveText;
    public RecyclerView backgroundRecyclerView;
    public LinearLayoutManager stickerLayoutManager;
    public RecyclerView stickerRecyclerView;
    // The paths and thumbs arrays are parallel: thumbs[i] previews paths[i]. The click handlers
    // index the paths array by thumbnail position, so each pair must keep the same length and
    // order.
    public String[] firstBgPaths;
    public String[] secondBgPaths;
    public String[] thirdBgPaths;
    public String[] birthdayBgPaths;
    public String[] firstBgThumbs;
    public String[] secondBgThumbs;
    public String[] thirdBgThumbs;
    public String[] birthdayBgThumbs;
    // Starts as the raw listing of the effects asset folder, then is replaced with the entries
    // containing "thumb_", each prefixed with "effects/".
    public String[] effectThumbs;
    public ProgressBar progressBar;
    // These hold the same metrics as screenHeight and screenWidth, but as instance fields.
    // resizeSquareLayout and resizeTallLayout read them.
    public int displayHeight;
    public int displayWidth;
    public LinearLayout bottomButtons;
    public RecyclerView effectRecyclerView;
    public BackgroundAdapter backgroundAdapter;
    public RelativeLayout effectListLayout;
    public RelativeLayout stickersLayout;
    public StickerLayout stickerLayout;
    // Chosen on each save from SharedState.saveMode. Any mode other than 0 or 1 keeps whatever
    // directory an earlier save left here.
    public File saveDir;
    // These are the sticker category tabs. A click on one stores its category code in
    // SharedState.stickerCategory, marks that tab as selected and puts the matching list into
    // stickerRecyclerView.
    public LinearLayout simpleTab;
    public LinearLayout loveTab;
    public LinearLayout flowerTab;
    public LinearLayout birthdayTab;
    public LinearLayout gogglesTab;
    public LinearLayout floralTab;
    public LinearLayout likeTab;
    public LinearLayout firstBgTab;
    public LinearLayout secondBgTab;
    public LinearLayout thirdBgTab;
    public LinearLayout birthdayBgTab;
    // These lists are fed to StickerAdapter. Each one must match its *StickerIds array entry for
    // entry, because a tap is resolved through the array, not through the list.
    public List<IntValue> simpleStickers;
    public List<IntValue> loveStickers;
    public List<IntValue> flowerStickers;
    public List<IntValue> birthdayStickers;
    public List<IntValue> gogglesStickers;
    public List<IntValue> floralStickers;
    // TRUE while the cut-out is shown as stored and FALSE while it is mirrored. applyEffect,
    // maskOverlay, OnClickOverlay and onActivityResult all read it to decide whether to flip what
    // they display.
    public Boolean unflipped = Boolean.TRUE;
    // This handler is created while the activity is being constructed, which happens on the main
    // thread, so the delayed overlay and save work posted to it runs on the main thread.
    public Handler handler = new Handler();
    // Passed as the Context when the background thumbnail adapters are created.
    public Activity thisActivity = this;
    // This is the second entry of firstBgPaths, and onCreate places it there.
    public String defaultBgPath = "bg/bg1.webp";
    // Holds the bg1 drawable fitted to the screen. When the screen opens in edit mode 2 it is
    // shown on driftImageView.
    public Bitmap scaledBackground = null;
    // applyEffect treats any name that contains this token as no effect. For any other name it
    // derives the lookup-table asset name from it.
    public String selectedEffect = "thumb_effect_00001";

    // These id arrays are indexed by tapped position in StickerViewHolder.onClick. The category
    // codes are 1 for simple, 2 for goggles, 3 for love, 4 for flower, 5 for birthday, 6 for
    // floral and 7 for like.
    public Integer[] simpleStickerIds = new Integer[]{R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16, R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20, R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24, R.drawable.s25, R.drawable.s26, R.drawable.s27, R.drawable.s28, R.drawable.s29, R.drawable.s30, R.drawable.s31, R.drawable.s32, R.drawable.s33, R.drawable.s34, R.drawable.s35, R.drawable.s36, R.drawable.s37, R.drawable.s38, R.drawable.s39, R.drawable.s40};

    public Integer[] gogglesStickerIds = new Integer[]{R.drawable.goglles1, R.drawable.goglles2, R.drawable.goglles3, R.drawable.goglles4, R.drawable.goglles5, R.drawable.goglles6, R.drawable.goglles7, R.drawable.goglles8};

    public Integer[] flowerStickerIds = new Integer[]{R.drawable.cflower1, R.drawable.cflower2, R.drawable.cflower3, R.drawable.cflower4, R.drawable.cflower5, R.drawable.cflower6, R.drawable.cflower7, R.drawable.cflower8, R.drawable.cflower9, R.drawable.cflower10};

    public Integer[] loveStickerIds = new Integer[]{R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4, R.drawable.love5, R.drawable.love6, R.drawable.love7, R.drawable.love8, R.drawable.love9, R.drawable.love10, R.drawable.love11, R.drawable.love12, R.drawable.love13, R.drawable.love14, R.drawable.love15, R.drawable.love16, R.drawable.love17, R.drawable.love18, R.drawable.love19, R.drawable.love20, R.drawable.love21, R.drawable.love22, R.drawable.love23, R.drawable.love24, R.drawable.love25, R.drawable.love26, R.drawable.love27, R.drawable.love28, R.drawable.love29, R.drawable.love30, R.drawable.love31, R.drawable.love32, R.drawable.love33, R.drawable.love34, R.drawable.love35, R.drawable.love36, R.drawable.love37, R.drawable.love38};

    public Integer[] birthdayStickerIds = new Integer[]{R.drawable.birthday1, R.drawable.birthday2, R.drawable.birthday3, R.drawable.birthday4, R.drawable.birthday5, R.drawable.birthday6, R.drawable.birthday7, R.drawable.birthday8, R.drawable.birthday9, R.drawable.birthday10, R.drawable.birthday11, R.drawable.birthday12, R.drawable.birthday13, R.drawable.birthday14, R.drawable.birthday15, R.drawable.birthday16, R.drawable.birthday17, R.drawable.birthday18, R.drawable.birthday19, R.drawable.birthday20, R.drawable.birthday21, R.drawable.birthday22, R.drawable.birthday23};

    public Integer[] floralStickerIds = new Integer[]{R.drawable.floral1, R.drawable.floral2, R.drawable.floral3, R.drawable.floral4, R.drawable.floral5, R.drawable.floral6, R.drawable.floral7, R.drawable.floral8, R.drawable.floral9, R.drawable.floral10};

    public Integer[] likeStickerIds = new Integer[]{R.drawable.like1, R.drawable.like2, R.drawable.like3, R.drawable.like4, R.drawable.like5, R.drawable.like6, R.drawable.like7, R.drawable.like8, R.drawable.like9, R.drawable.like10, R.drawable.like11};

    // Applies the selected effect to the cut image, or shows the image unfiltered.
    public static void applyEffect(Cut_Paste_Activity activity) {
        // GPU filtering runs synchronously on the calling thread. On the filter path the result
        // reaches mainImageView through setMainBitmap, and on the plain path it is set on
        // mainImageView directly.
        try {
            Boolean effectSelected = Boolean.FALSE;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            // The check uses contains rather than equals. For other names the asset name comes
            // from dropping "thumb_" and turning every "jpg" into "webp": "effects/thumb_x.jpg"
            // becomes "effects/x.webp", which EffectLoader loads at 512 x 512 as the lookup table.
            if (!activity.selectedEffect.contains("thumb_effect_00001")) {
                try {
                    effectSelected = Boolean.TRUE;
                    GPUImageTwoInputFilter filter = new GPUImageLookupFilter();
                    filter.setBitmap(EffectLoader.loadAssetBitmap(activity, new int[]{512, 512}, activity.selectedEffect.replace("thumb_", "").replace("jpg", "webp")));
                    filterGroup.addFilter(filter);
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
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }

            // If the filter path throws, the error is printed and control falls through to the
            // unfiltered render below, so the image still appears, only without the effect.
            if (effectSelected) {
                try {
                    GPUImage image = new GPUImage(activity);
                    // Effects always start from currentBitmap (the cut-out with its overlay or
                    // replaced image), never from what is on screen, so choosing a second effect
                    // replaces the first rather than stacking on it. The flip state is applied on
                    // both paths here.
                    image.setImage(activity.unflipped ? currentBitmap : flipbitmap(currentBitmap, 2));
                    image.setFilter(filterGroup);
                    // setMainBitmap does no flipping of its own, so the flip has to be applied to
                    // the input above.
                    activity.setMainBitmap(image.getBitmapWithFilterApplied());
                    return;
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
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }

            // This is the no-effect path. It renders currentBitmap without a filter, and any
            // failure is silently ignored by the outer catch.
            GPUImage image = new GPUImage(activity);
            image.setImage(activity.unflipped ? currentBitmap : flipbitmap(currentBitmap, 2));
            Bitmap bitmap = image.getBitmapWithFilterApplied();
            mainImageView.setImageBitmap(bitmap);
        } catch (Exception ignored) {
        }
    }

    // Loads a background asset URI into backgroundImageView through Glide and shows progressBar
    // until the load ends. On success the decoded bitmap's shape picks the layout: equal sides
    // call resizeSquareLayout and anything else calls resizeTallLayout. Both callbacks return
    // false, so Glide still sets the drawable on the view after onResourceReady and keeps its
    // normal error handling after onLoadFailed.
    @SuppressLint("CheckResult")
    public void loadBackground(String path) {
        this.progressBar.setVisibility(View.VISIBLE);
        RequestBuilder request = Glide.with(getApplicationContext()).asDrawable().load(path);

        request.listener(new RequestListener() {

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                try {
                    Cut_Paste_Activity.this.progressBar.setVisibility(View.GONE);
                    // The raw listener types hand the resource over as Object, hence the cast. A
                    // drawable that is not a BitmapDrawable throws into the catch below, which
                    // shows the not-found toast, while Glide still sets whatever it loaded.
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();

                    // For example, a 1080 x 1080 decode takes the square branch and a 1080 x 1920
                    // decode takes the tall one.
                    if (bitmap.getWidth() == bitmap.getHeight()) {
                        Cut_Paste_Activity.this.resizeSquareLayout();
                    } else {
                        Cut_Paste_Activity.this.resizeTallLayout();
                    }
                } catch (Exception e) {
                    Toast.makeText(Cut_Paste_Activity.this.getApplicationContext(), Cut_Paste_Activity.this.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                Cut_Paste_Activity.this.progressBar.setVisibility(View.GONE);
                Toast.makeText(Cut_Paste_Activity.this.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
                return false;
            }
        });
        request.into(backgroundImageView);
    }

    // Returns a new bitmap with the size and config of bitmap. bitmap is copied in first, then
    // overlay is stretched to the same size and drawn on top with the OVERLAY transfer mode, its
    // alpha scaled by alpha/255 (125 gives about 49 percent). Neither input is modified.
    // OnClickOverlay and onActivityResult pass the cut-out and an overlay drawable, while
    // maskOverlay passes the composite and the cut-out.
    public Bitmap overlayBitmaps(Bitmap bitmap, Bitmap overlay, int alpha) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, bitmap.getWidth(), bitmap.getHeight(), true);

        System.out.println("#### bmp1.w " + bitmap.getWidth() + " bmp1.h " + bitmap.getHeight() + " bmp2.w " + scaledOverlay.getWidth() + " bmp2.h " + scaledOverlay.getHeight());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        paint.setAlpha(alpha);
        // The base has to be drawn first, because the OVERLAY transfer mode combines the overlay
        // with the pixels already on the canvas.
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(scaledOverlay, 0.0f, 0.0f, paint);
        return result;
    }

    // Handles taps on the bottom tool buttons by switching on the view id. It first moves the
    // highlight background from the previous button's parent layout to the tapped one. For a panel
    // tool, a press while the panel is hidden shows it and returns, and a press while it is
    // showing breaks out to the final line, which hides whichever layout relativeLayout names. The
    // effect and save cases, and any unknown id, return inside the switch.
    public void onClickDriftButtons(View view) {
        RelativeLayout relativeLayout = this.selectedButtonLayout;
        if (relativeLayout != null) {
            relativeLayout.setBackgroundResource(R.color.transparent);
        }
        // The tapped view's parent must be a RelativeLayout, or this cast throws
        // ClassCastException before any panel changes.
        RelativeLayout relativeLayout2 = (RelativeLayout) view.getParent();
        this.selectedButtonLayout = relativeLayout2;
        relativeLayout2.setBackgroundResource(R.color.button_bg);

        switch (view.getId()) {
            // This is the overlay tool. It hides the background and sticker panels, then toggles
            // overlayScrollView. When that panel was showing, relativeLayout becomes
            // stickersLayout, which the exit line hides again, so the press leaves all three
            // panels hidden.
            case R.id.color_button:
                highlightButton(this.colorButton, this.overlayText);
                this.backgroundOptionLayout.setVisibility(View.INVISIBLE);
                this.stickersLayout.setVisibility(View.INVISIBLE);
                if (this.overlayScrollView.getVisibility() != View.INVISIBLE) {
                    this.overlayScrollView.setVisibility(View.INVISIBLE);
                    relativeLayout = this.stickersLayout;
                    break;
                } else {
                    this.overlayScrollView.setVisibility(View.VISIBLE);
                    return;
                }
            // This is the background tool. When its panel is showing, the list is first reset to
            // the first background group and the exit line then hides the panel, so the next open
            // starts on that group.
            case R.id.drip_button:
                highlightButton(this.dripButton, this.bgText);
                this.stickersLayout.setVisibility(View.INVISIBLE);
                this.overlayScrollView.setVisibility(View.INVISIBLE);
                if (this.backgroundOptionLayout.getVisibility() != View.INVISIBLE) {
                    try {
                        this.backgroundRecyclerView.setAdapter(new FirstBgThumbAdapter(this.thisActivity, this.firstBgThumbs, new FirstBgClickHandler()));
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
                    relativeLayout = this.backgroundOptionLayout;
                    break;
                } else {
                    this.backgroundOptionLayout.setVisibility(View.VISIBLE);
                    return;
                }

            // This is the effect tool. It shows the effect list together with overlayScrollView
            // and hides the other two panels, and unlike the other tools it does not call
            // highlightButton.
            case R.id.effect_button:
                this.effectListLayout.setVisibility(View.VISIBLE);
                this.backgroundOptionLayout.setVisibility(View.INVISIBLE);
                this.overlayScrollView.setVisibility(View.VISIBLE);
                this.stickersLayout.setVisibility(View.INVISIBLE);

                try {
                    // If listing throws, effectThumbs keeps its earlier value. Before any
                    // successful listing that value is null, and the null check below then returns
                    // without building a list.
                    this.effectThumbs = getAssets().list("effects");
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                if (this.effectThumbs != null) {
                    try {
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (String str : this.effectThumbs) {
                            // For example, a listing of "thumb_a.jpg" and "a.webp" leaves the
                            // single entry "effects/thumb_a.jpg".
                            if (str.contains("thumb_")) {
                                try {
                                    arrayList.add("effects/" + str);
                                } catch (OutOfMemoryError e4) {
                                    e4.printStackTrace();
                                } catch (ArrayIndexOutOfBoundsException e6) {
                                    e6.printStackTrace();
                                } catch (ActivityNotFoundException e7) {
                                    e7.printStackTrace();
                                } catch (Resources.NotFoundException e8) {
                                    e8.printStackTrace();
                                } catch (NullPointerException e9) {
                                    e9.printStackTrace();
                                } catch (StackOverflowError e10) {
                                    e10.printStackTrace();
                                }
                            }
                        }
                        this.effectThumbs = arrayList.toArray(new String[arrayList.size()]);
                        // The layout listener is built with this activity, so it can reach the
                        // freshly filtered effectThumbs through the public field.
                        this.effectRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new CutPasteLayoutListener(this));
                        return;
                    } catch (OutOfMemoryError e12) {
                        e12.printStackTrace();
                        return;
                    } catch (ArrayIndexOutOfBoundsException e14) {
                        e14.printStackTrace();
                        return;
                    } catch (ActivityNotFoundException e15) {
                        e15.printStackTrace();
                        return;
                    } catch (Resources.NotFoundException e16) {
                        e16.printStackTrace();
                        return;
                    } catch (NullPointerException e17) {
                        e17.printStackTrace();
                        return;
                    } catch (StackOverflowError e18) {
                        e18.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.eraser_button:
                // The eraser id drives the sticker panel, and highlightButton pairs it with
                // stickersText.
                highlightButton(this.eraserButton, this.stickersText);
                this.backgroundOptionLayout.setVisibility(View.INVISIBLE);
                this.overlayScrollView.setVisibility(View.INVISIBLE);
                // Pressing the sticker tool while its panel is open just hides it. Otherwise the
                // panel opens showing the simple sticker set, and SharedState.stickerCategory is set
                // to it, so sticker clicks resolve against the set that is shown.
                if (this.stickersLayout.getVisibility() != View.INVISIBLE) {
                    relativeLayout = this.stickersLayout;
                    break;
                }
                try {
                    SharedState.stickerCategory = 1;
                    StickerAdapter stickerAdapter = new StickerAdapter(this, this.simpleStickers);
                    this.stickerRecyclerView.setAdapter(stickerAdapter);
                } catch (NumberFormatException e19) {
                    e19.printStackTrace();
                } catch (NoSuchMethodError e20) {
                    e20.printStackTrace();
                } catch (IllegalArgumentException e21) {
                    e21.printStackTrace();
                } catch (NullPointerException e22) {
                    e22.printStackTrace();
                } catch (Exception e23) {
                    e23.printStackTrace();
                }
                this.stickersLayout.setVisibility(View.VISIBLE);
                return;
            // This is the save tool. It shows the loading dialog, then posts the capture to run
            // 300 ms later on the main-thread handler.
            case R.id.save_button:
                highlightButton(this.saveButton, this.saveText);
                try {
                    new LoadingDialogHelper().showLoadingDialog(this, "Please Wait.. Save Images");
                    this.handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            boolean saved = false;
                            try {
                                // The saved picture is rootLayout's drawing cache, meaning what
                                // that layout and its children draw at this moment, at the
                                // layout's own pixel size.
                                rootLayout.setDrawingCacheEnabled(true);
                                Bitmap drawingCache = rootLayout.getDrawingCache();

                                // Modes 1 and 0 each pick a directory from SharedState and create
                                // it, and mkdirs returns false without error when the directory
                                // already exists. Any other mode keeps saveDir from an earlier
                                // save. On a first save that is null, and new File(null, name)
                                // then resolves to a relative path.
                                int saveMode = SharedState.saveMode;
                                if (saveMode == 1) {
                                    saveDir = new File(SharedState.saveDirModeOne);
                                    saveDir.mkdirs();
                                } else if (saveMode == 0) {
                                    saveDir = new File(SharedState.saveDirModeZero);
                                    saveDir.mkdirs();
                                }

                                // The name is "AutoCut" followed by the current time in
                                // milliseconds and ".png". Two saves in the same millisecond would
                                // get the same name, and the delete below would let the second
                                // replace the first.
                                File outputFile = new File(saveDir, "AutoCut" + System.currentTimeMillis() + ".png");

                                String absolutePath = outputFile.getPath();
                                // The saved path is published through SharedState before the file
                                // is written; the preview that reads it opens only after the write.
                                SharedState.savedImagePath = absolutePath;
                                // Uri.parse of a bare path gives a URI with no scheme, unlike the
                                // file: URI that is built for the scanner broadcast below.
                                SharedState.savedImageUri = Uri.parse(absolutePath);

                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }

                                try {
                                    if (!outputFile.exists()) {
                                        outputFile.createNewFile();
                                    }
                                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                                    // PNG is lossless, so compress ignores the quality argument
                                    // 10.
                                    drawingCache.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                                    fileOutputStream.close();
                                    // The cache is switched off and saved becomes true only after
                                    // the write and close succeed, and saved is what gates the
                                    // preview below.
                                    rootLayout.setDrawingCacheEnabled(false);
                                    saved = true;
                                    Toast.makeText(getApplicationContext(), "Photo Saved Successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The media scan request goes out whether or not the write
                                // succeeded, using the path chosen above.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(absolutePath)));
                                sendBroadcast(intent);

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                            // The preview screen opens only when the picture was written.
                            Intent intent2 = new Intent(Cut_Paste_Activity.this, Activity_Preview_Blend_Auto_Cut.class);
                            if (saved) {
                                Cut_Paste_Activity.this.startActivity(intent2);
                            }

                            // The interstitial is shown only once it has loaded. On a successful
                            // save, ad.show is called right after startActivity for the preview,
                            // in the same run.
                            InterstitialAd ad = interstitialAd;
                            if (ad != null) {
                                ad.show(Cut_Paste_Activity.this);
                            }
                            Cut_Paste_Activity.this.selectedButtonLayout.setBackgroundResource(R.color.transparent);
                        }
                    }, 300L);
                    this.loadingDialog.dismiss();
                    return;
                } catch (ActivityNotFoundException e24) {
                    e24.printStackTrace();
                    return;
                } catch (NullPointerException e25) {
                    e25.printStackTrace();
                    return;
                } catch (OutOfMemoryError e26) {
                    e26.printStackTrace();
                    return;
                } catch (RuntimeException e27) {
                    e27.printStackTrace();
                    return;
                } catch (Exception e28) {
                    e28.printStackTrace();
                    return;
                }
            default:
                return;
        }
        // This is the shared exit for the panel cases that break. It hides the layout that
        // relativeLayout names, and each of those cases sets relativeLayout before breaking.
        relativeLayout.setVisibility(View.INVISIBLE);
    }

    // Builds the screen in a fixed order: the toolbar, the background asset tables, the view
    // lookups, the background tabs, then the sticker tabs and lists. After that come the cut-out
    // bitmap, the default background, the layout sizes, the pre-decoded backgrounds, the flip
    // button and the ad. The cut-out must be in place before the first overlay, flip or save. Most
    // setup sits in catch-all blocks that only print, so a failure there leaves the screen partly
    // built but open.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cut);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Photo Cut Background");
        getDelegate().setSupportActionBar(toolbar);
        // The support toolbar's own title is cleared, leaving the toolbar_title text view as the
        // only heading shown.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(25.0f);
        }
        // The groups hold 13, 6, 7 and 6 entries. The editMode-2 branches in the adapters follow
        // the same order; for example, position 0 of the first group is bg/bg25.webp and
        // bg25Bitmap.
        this.firstBgPaths = new String[]{"bg/bg25.webp", this.defaultBgPath, "bg/bg2.webp", "bg/bg3.webp", "bg/bg4.webp", "bg/bg5.webp", "bg/bg6.webp", "bg/bg13.webp", "bg/bg15.webp", "bg/bg16.webp", "bg/bg17.webp", "bg/bg22.webp", "bg/bg26.webp"};
        this.firstBgThumbs = new String[]{"small_bg/i_bg_25.webp", "small_bg/i_bg_1.webp", "small_bg/i_bg_2.webp", "small_bg/i_bg_3.webp", "small_bg/i_bg_4.webp", "small_bg/i_bg_5.webp", "small_bg/i_bg_6.webp", "small_bg/i_bg_13.webp", "small_bg/i_bg_15.webp", "small_bg/i_bg_16.webp", "small_bg/i_bg_17.webp", "small_bg/i_bg_22.webp", "small_bg/i_bg_26.webp"};
        this.secondBgPaths = new String[]{"bg/bg7.webp", "bg/bg8.webp", "bg/bg10.webp", "bg/bg11.webp", "bg/bg12.webp", "bg/bg23.webp"};
        this.secondBgThumbs = new String[]{"small_bg/i_bg_7.webp", "small_bg/i_bg_8.webp", "small_bg/i_bg_10.webp", "small_bg/i_bg_11.webp", "small_bg/i_bg_12.webp", "small_bg/i_bg_23.webp"};
        this.thirdBgPaths = new String[]{"bg/bg9.webp", "bg/bg14.webp", "bg/bg18.webp", "bg/bg19.webp", "bg/bg20.webp", "bg/bg21.webp", "bg/bg24.webp"};
        this.thirdBgThumbs = new String[]{"small_bg/i_bg_9.webp", "small_bg/i_bg_14.webp", "small_bg/i_bg_18.webp", "small_bg/i_bg_19.webp", "small_bg/i_bg_20.webp", "small_bg/i_bg_21.webp", "small_bg/i_bg_24.webp"};
        // The birthday thumbnails carry the i_bg_27 to i_bg_32 names but keep the same index order
        // as birthday1 to birthday6.
        this.birthdayBgPaths = new String[]{"bg/birthday1.webp", "bg/birthday2.webp", "bg/birthday3.webp", "bg/birthday4.webp", "bg/birthday5.webp", "bg/birthday6.webp"};
        this.birthdayBgThumbs = new String[]{"small_bg/i_bg_27.webp", "small_bg/i_bg_28.webp", "small_bg/i_bg_29.webp", "small_bg/i_bg_30.webp", "small_bg/i_bg_31.webp", "small_bg/i_bg_32.webp"};
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // These sizes bound every later scaleToFit call in this class.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.rootLayout = findViewById(R.id.root_view_layout);
        mainImageView = findViewById(R.id.bottom_imageView);
        backgroundImageView = findViewById(R.id.backgroundimage);
        this.flipToggleButton = findViewById(R.id.flip_button);
        this.backgroundOptionLayout = findViewById(R.id.rl_backgroundoption);
        this.overlayScrollView = findViewById(R.id.overlay_scrollview);
        driftImageView = findViewById(R.id.drift_imageView);
        this.stickersLayout = findViewById(R.id.rlstickers);
        this.stickerLayout = findViewById(R.id.sticker_layout);
        this.stickerLayout.setZoomRes(R.mipmap.ic_resize);
        this.stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        this.stickerLayout.setRotateRes(R.mipmap.ic_rotate1);
        this.dripButton = findViewById(R.id.drip_button);
        // flipButton and flipToggleButton both look up R.id.flip_button, so they hold the same
        // view: highlightButton tints it, and the flip listener swaps its icon.
        this.flipButton = findViewById(R.id.flip_button);
        this.eraserButton = findViewById(R.id.eraser_button);
        this.colorButton = findViewById(R.id.color_button);
        this.saveButton = findViewById(R.id.save_button);
        this.bgText = findViewById(R.id.tvbg);
        this.flipText = findViewById(R.id.tvflip);
        this.stickersText = findViewById(R.id.tvstickers);
        this.overlayText = findViewById(R.id.tvoverlay);
        this.saveText = findViewById(R.id.tvsave);
        try {
            // Overlay 0 starts selected, which matches overlayIndex's initial 0 and the cut-out
            // being shown with no overlay.
            this.selectedOverlayButton = findViewById(R.id.overlay0);
            this.selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);
            mainImageView.setOnTouchListener(new ImageTouchListener());
            this.backgroundRecyclerView = findViewById(R.id.rvControl);
            // setHasFixedSize tells the recycler that a change in its adapter contents does not
            // change its own size, so swapping adapters does not force a resize of the list view.
            this.backgroundRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.backgroundRecyclerView.setHasFixedSize(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.firstBgTab = findViewById(R.id.llb1);
        this.secondBgTab = findViewById(R.id.llb2);
        this.thirdBgTab = findViewById(R.id.llb3);
        this.birthdayBgTab = findViewById(R.id.llb4);

        try {
            // The list starts on the first background group.
            this.backgroundRecyclerView.setAdapter(new FirstBgThumbAdapter(this.thisActivity, this.firstBgThumbs, new FirstBgClickHandler()));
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
        // The four background tabs share one recycler. Each click marks its own tab as selected
        // and the others as unselected, then installs a new adapter with its group's thumbs and
        // click handler, so the adapter in place decides which paths array a tap reads.
        this.firstBgTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                firstBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                secondBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                thirdBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    backgroundRecyclerView.setAdapter(new FirstBgThumbAdapter(thisActivity, firstBgThumbs, new FirstBgClickHandler()));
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
        this.secondBgTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                firstBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                secondBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                thirdBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    backgroundRecyclerView.setAdapter(new SecondBgThumbAdapter(thisActivity, secondBgThumbs, new SecondBgClickHandler()));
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
        this.thirdBgTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                firstBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                secondBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                thirdBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                birthdayBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    backgroundRecyclerView.setAdapter(new ThirdBgThumbAdapter(thisActivity, thirdBgThumbs, new ThirdBgClickHandler()));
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
        this.birthdayBgTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                firstBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                secondBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                thirdBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayBgTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                try {
                    // The birthday group uses OverlayThumbAdapter, whose click listener casts its
                    // handler to BirthdayClickHandler.
                    backgroundRecyclerView.setAdapter(new OverlayThumbAdapter(thisActivity, birthdayBgThumbs, new BirthdayClickHandler()));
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
        this.simpleTab = findViewById(R.id.ll1);
        this.loveTab = findViewById(R.id.ll2);
        this.flowerTab = findViewById(R.id.ll3);
        this.birthdayTab = findViewById(R.id.ll4);
        this.gogglesTab = findViewById(R.id.ll5);
        this.floralTab = findViewById(R.id.ll6);
        this.likeTab = findViewById(R.id.ll7);
        // simpleStickers is built inline. Its order has to match simpleStickerIds, because a tap
        // at position p adds simpleStickerIds[p].
        ArrayList<IntValue> arrayList = new ArrayList<>();
        arrayList.add(new IntValue(R.drawable.s1));
        arrayList.add(new IntValue(R.drawable.s2));
        arrayList.add(new IntValue(R.drawable.s3));
        arrayList.add(new IntValue(R.drawable.s4));
        arrayList.add(new IntValue(R.drawable.s5));
        arrayList.add(new IntValue(R.drawable.s6));
        arrayList.add(new IntValue(R.drawable.s7));
        arrayList.add(new IntValue(R.drawable.s8));
        arrayList.add(new IntValue(R.drawable.s9));
        arrayList.add(new IntValue(R.drawable.s10));
        arrayList.add(new IntValue(R.drawable.s11));
        arrayList.add(new IntValue(R.drawable.s12));
        arrayList.add(new IntValue(R.drawable.s13));
        arrayList.add(new IntValue(R.drawable.s14));
        arrayList.add(new IntValue(R.drawable.s15));
        arrayList.add(new IntValue(R.drawable.s16));
        arrayList.add(new IntValue(R.drawable.s17));
        arrayList.add(new IntValue(R.drawable.s18));
        arrayList.add(new IntValue(R.drawable.s19));
        arrayList.add(new IntValue(R.drawable.s20));
        arrayList.add(new IntValue(R.drawable.s21));
        arrayList.add(new IntValue(R.drawable.s22));
        arrayList.add(new IntValue(R.drawable.s23));
        arrayList.add(new IntValue(R.drawable.s24));
        arrayList.add(new IntValue(R.drawable.s25));
        arrayList.add(new IntValue(R.drawable.s26));
        arrayList.add(new IntValue(R.drawable.s27));
        arrayList.add(new IntValue(R.drawable.s28));
        arrayList.add(new IntValue(R.drawable.s29));
        arrayList.add(new IntValue(R.drawable.s30));
        arrayList.add(new IntValue(R.drawable.s31));
        arrayList.add(new IntValue(R.drawable.s32));
        arrayList.add(new IntValue(R.drawable.s33));
        arrayList.add(new IntValue(R.drawable.s34));
        arrayList.add(new IntValue(R.drawable.s35));
        arrayList.add(new IntValue(R.drawable.s36));
        arrayList.add(new IntValue(R.drawable.s37));
        arrayList.add(new IntValue(R.drawable.s38));
        arrayList.add(new IntValue(R.drawable.s39));
        arrayList.add(new IntValue(R.drawable.s40));
        this.simpleStickers = arrayList;
        this.loveStickers = loveItemlist();
        this.flowerStickers = flowerItemlist();
        this.birthdayStickers = birthdayitemlist();
        this.gogglesStickers = gogglesItemlist();
        this.floralStickers = Itemlist();
        this.likeStickers = likeItemlist();
        // This one horizontal layout manager serves every sticker adapter that is swapped into
        // stickerRecyclerView.
        this.stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.stickerRecyclerView = findViewById(R.id.recycler_view);
        this.stickerRecyclerView.setHasFixedSize(true);
        this.stickerRecyclerView.setLayoutManager(this.stickerLayoutManager);
        // Each sticker tab stores its category code before installing its list, which keeps the
        // code and the list on screen paired. If the adapter setup throws, the code has already
        // changed while the old list stays shown.
        this.simpleTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 1;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, simpleStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        this.loveTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 3;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, loveStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        this.flowerTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 4;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, flowerStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        this.birthdayTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 5;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, birthdayStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        this.gogglesTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 2;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, gogglesStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        this.floralTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 6;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, floralStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        this.likeTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedState.stickerCategory = 7;
                simpleTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                loveTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                flowerTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                birthdayTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                gogglesTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                floralTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item_unselect));
                likeTab.setBackground(ContextCompat.getDrawable(Cut_Paste_Activity.this, R.drawable.roundshape_sti_item));
                try {
                    StickerAdapter stickerAdapter = new StickerAdapter(Cut_Paste_Activity.this, likeStickers);
                    Cut_Paste_Activity.this.stickerRecyclerView.setAdapter(stickerAdapter);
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
        // This block builds the cut-out. SharedState.firstBitmap is trimmed to its visible pixels
        // by cropToContent, then fitted to the screen by scaleToFit, and the result becomes
        // originalBitmap, currentBitmap and effectSourceBitmap together. Any failure in the block
        // is printed and the rest of the block is skipped.
        InputStream stream = null;
        try {
            originalBitmap = SharedState.firstBitmap;
            originalBitmap = cropToContent(originalBitmap);
            originalBitmap = scaleToFit(originalBitmap, screenWidth, screenHeight);
            Bitmap bitmap = originalBitmap;
            mainImageView.setImageBitmap(bitmap);
            currentBitmap = originalBitmap;
            effectSourceBitmap = currentBitmap;
            try {
                // The starting background on screen comes from the asset bg/bg1.webp, while
                // defaultBackground, which is used for sizing, is decoded separately from the bg1
                // drawable.
                stream = getResources().getAssets().open("bg/bg1.webp");
            } catch (IOException ignored) {
            }
            Bitmap decodeStream = BitmapFactory.decodeStream(stream);
            backgroundImageView.setImageBitmap(decodeStream);
            // For example, a drawable decoded at 1000 x 1500 on a 1080 x 1920 screen gets the
            // factor min(1.08, 1.28) = 1.08 and becomes 1080 x 1620. That is the size rootLayout
            // and driftImageView take below.
            defaultBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
            this.scaledBackground = scaleToFit(defaultBackground, screenWidth, screenHeight);
            defaultBackground = this.scaledBackground;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only in edit mode 2 does driftImageView receive a background here. In other modes it
        // keeps whatever the layout gives it.
        if (SharedState.editMode == 2) {
            try {
                driftImageView.setImageBitmap(this.scaledBackground);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (RuntimeException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        this.backgroundOptionLayout.setVisibility(View.VISIBLE);
        this.overlayScrollView.setVisibility(View.INVISIBLE);
        // progressBar is found here, before any tap can reach loadBackground, which is the only
        // code in this class that uses it.
        this.progressBar = findViewById(R.id.progressbar);

        // These lines read defaultBackground outside any try block, so the bitmap block above must
        // have set it.
        this.rootLayout.getLayoutParams().width = defaultBackground.getWidth();
        this.rootLayout.getLayoutParams().height = defaultBackground.getHeight();
        driftImageView.getLayoutParams().width = defaultBackground.getWidth();
        driftImageView.getLayoutParams().height = defaultBackground.getHeight();
        // Every full background is decoded now at drawable density and kept in the static fields.
        // Each tap in edit mode 2 fits the chosen one to the screen again.
        bg25Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg25);
        bg1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
        bg2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        bg3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
        bg4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
        bg5Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
        bg6Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
        bg7Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
        bg8Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg8);
        bg9Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg9);
        bg10Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg10);
        bg11Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg11);
        bg12Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg12);
        bg13Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg13);
        bg14Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg14);
        bg15Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg15);
        bg16Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg16);
        bg17Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg17);
        bg18Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg18);
        bg19Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg19);
        bg20Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg20);
        bg21Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg21);
        bg22Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg22);
        bg23Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg23);
        bg24Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg24);
        BitmapFactory.decodeResource(getResources(), R.drawable.bg25);
        bg26Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg26);
        birthday1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_1);
        birthday2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_2);
        birthday3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_3);
        birthday4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_4);
        birthday5Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_5);
        birthday6Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_6);
        // These hold the same values as screenHeight and screenWidth, kept as instance fields for
        // the two resize methods.
        this.displayHeight = displayMetrics.heightPixels;
        this.displayWidth = displayMetrics.widthPixels;
        this.bottomButtons = findViewById(R.id.bottom_buttons);
        this.effectRecyclerView = findViewById(R.id.rvselecteffect);
        this.effectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.effectListLayout = findViewById(R.id.effectlist);
        // The flip toggle acts only when mainImageView has a drawable. It either mirrors
        // currentBitmap horizontally into a new bitmap or shows currentBitmap as it is. Both
        // branches redraw from currentBitmap, so a filter that applyEffect put on the view is not
        // carried over; applyEffect, in turn, reads the updated unflipped flag.
        findViewById(R.id.flip_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                highlightButton(flipButton, flipText);
                if (Cut_Paste_Activity.mainImageView.getDrawable() != null) {
                    try {
                        String label;
                        if (Cut_Paste_Activity.this.unflipped) {
                            Cut_Paste_Activity.this.unflipped = Boolean.FALSE;
                            Cut_Paste_Activity.mainImageView.setImageBitmap(Cut_Paste_Activity.flipbitmap(Cut_Paste_Activity.currentBitmap, 2));
                            Cut_Paste_Activity.this.flipToggleButton.setImageResource(R.drawable.flipselected);
                            label = " val flip_2 ";
                        } else {
                            Cut_Paste_Activity.this.unflipped = Boolean.TRUE;
                            Cut_Paste_Activity.mainImageView.setImageBitmap(Cut_Paste_Activity.currentBitmap);
                            Cut_Paste_Activity.this.flipToggleButton.setImageResource(R.drawable.flipunselected);
                            label = " val flip  ";
                        }
                        System.out.println(label + Cut_Paste_Activity.this.unflipped);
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
        });
        // The interstitial is requested asynchronously. interstitialAd stays null until onAdLoaded
        // runs, and the full-screen callback receives a CallbackHost that wraps this activity.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(requestBuilder);
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd obj) {
                InterstitialAd ad = (InterstitialAd) obj;
                Cut_Paste_Activity.this.interstitialAd = ad;
                ad.setFullScreenContentCallback(new CutPasteDismissCallback(new CallbackHost(Cut_Paste_Activity.this)));
            }
        });
    }

    // Recycles currentBitmap, originalBitmap and defaultBackground and sets them to null, so any
    // later use must rebuild them. currentBitmap and originalBitmap can be the same object, and
    // recycling an already recycled bitmap does nothing. It then deletes the app cache directory
    // and swallows any exception from that step.
    @Override
    public void onDestroy() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (defaultBackground != null) {
            defaultBackground.recycle();
            defaultBackground = null;
        }
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception ignored) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    // Deletes depth first: a directory's children go first, then the directory itself. The first
    // failed delete returns false at once and leaves the remaining entries in place. A plain file
    // is deleted directly, and null or a path that is neither a file nor a directory returns
    // false. onDestroy passes getCacheDir(), so the cache directory itself is removed as well.
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String str : file.list()) {
                if (!deleteRecursively(new File(file, str))) {
                    return false;
                }
            }
            return file.delete();
        }
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    // Type 1 flips vertically, type 2 horizontally; any other type gives null.
    public static Bitmap flipbitmap(Bitmap bitmap, int type) {
        // preScale with -1 mirrors about the origin, and createBitmap with this matrix shifts the
        // result back into a bitmap of the same size, so a 300 x 200 input gives a 300 x 200
        // mirror. Filtering smooths the resampling.
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Scales the bitmap to fit within the given size while keeping its aspect ratio.
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The fit factor is min(maxWidth/width, maxHeight/height), applied to both sides and
        // truncated to int. A 2000 x 1000 bitmap in 1080 x 1920 gets min(0.54, 1.92) = 0.54 and
        // becomes 1080 x 540. Smaller images are enlarged the same way: 500 x 500 gets 2.16 and
        // becomes 1080 x 1080.
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetWidth = (float) maxWidth;
            float targetHeight = (float) maxHeight;
            // When the bitmap already has exactly the bound's size, the factor step is skipped and
            // the target stays at the bound.
            if (height != maxHeight || width != maxWidth) {
                float widthF = (float) width;
                float scale = targetWidth / widthF;
                float heightF = (float) height;
                float heightScale = targetHeight / heightF;
                if (scale >= heightScale) {
                    scale = heightScale;
                }
                targetHeight = heightF * scale;
                targetWidth = scale * widthF;
            }
            // For a square bound the bitmap is first resized to width x width, and then to the
            // target, which was computed from the original sides. For example, 800 x 400 in 600 x
            // 600 becomes 800 x 800 and then 600 x 300.
            if (maxWidth == maxHeight) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);
            }

            // A target side that truncates to 0 makes createScaledBitmap throw; for example, 2000
            // x 1 in 1080 x 1920 gives 1080 x 0. The catch then returns the bitmap as it stood,
            // which for a square bound is the square copy. A null input comes back as null.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    // Blends the overlay onto the image, keeps only the area where mask is opaque and shows the result.
    public void maskOverlay(Bitmap bitmap, Bitmap mask) {
        // The cut-out is blended again, at alpha 125, over the composite it is given. Its callers
        // pass the overlaid composite as bitmap and originalBitmap as mask.
        Bitmap blended = overlayBitmaps(bitmap, mask, 125);
        // The mask is copied into an ARGB_8888 bitmap, so the DST_IN step has an alpha channel to
        // read whatever the mask's own config is.
        Bitmap maskCopy = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(maskCopy).drawBitmap(mask, 0.0f, 0.0f, new Paint());
        // masked takes the mask's size while blended is drawn at the origin, so the two need the
        // same size. They do when both come from originalBitmap, because overlayBitmaps keeps the
        // base's size.
        Bitmap masked = Bitmap.createBitmap(maskCopy.getWidth(), maskCopy.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already drawn and multiplies it by the source alpha. Wherever the
        // cut-out is transparent the result becomes transparent, so the overlay colour stays off
        // the empty margin.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(blended, 0.0f, 0.0f, null);
        canvas.drawBitmap(maskCopy, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(masked, 0.0f, 0.0f, new Paint());
        // currentBitmap is replaced by the masked result, so a later flip or effect starts from
        // the overlaid cut-out.
        currentBitmap = masked;
        if (!this.unflipped) {
            mainImageView.setImageBitmap(flipbitmap(currentBitmap, 2));
        } else {
            mainImageView.setImageBitmap(currentBitmap);
        }
    }

    // Crops the bitmap to the bounds of its non-transparent pixels.
    public Bitmap cropToContent(Bitmap bitmap) {
        // The crop box comes from four scans inward, one from each edge, and includes the columns
        // and rows it names. Each scan stops at the first column or row that holds a pixel whose
        // packed ARGB value is non-zero. Only fully
        // transparent black counts as empty: a pixel with alpha 0 but non-zero colour bits still
        // counts as content. Every scan calls getPixel once per pixel it visits. On a 1080x1920
        // cut-out with a small subject in the middle, each pass can visit close to two million
        // pixels on the main thread before it finds an edge.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // For example, in a 4 x 3 bitmap whose only non-zero pixel is at (2, 1), the scans give
        // left 2, right 2, top 1 and bottom 1, and the crop is the 1 x 1 bitmap at (2, 1).
        int left = -1;
        // The outer condition ends the column loop as soon as left is set; the inner break only
        // ends the column being scanned.
        for (int x = 0; x < width && left == -1; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    left = x;
                    break;
                }
            }
        }
        int right = -1;
        // This scan runs from the last column back. Once left is found some column has content, so
        // this scan stops no further left than left.
        for (int x = width - 1; x >= 0 && right == -1; x--) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    right = x;
                    break;
                }
            }
        }
        int top = -1;
        for (int y = 0; y < height && top == -1; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    top = y;
                    break;
                }
            }
        }
        int bottom = -1;
        // The bottom scan is written as a while loop but follows the same rule as the top scan,
        // moving up from the last row.
        int y = height - 1;
        while (y >= 0 && bottom == -1) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    bottom = y;
                    break;
                }
            }
            y--;
        }
        // If no pixel is non-zero, all four bounds stay -1. Bitmap.createBitmap rejects that
        // corner with IllegalArgumentException. In onCreate that
        // exception is caught, so originalBitmap keeps the uncropped SharedState.cutBitmap and
        // mainImageView is never given an image.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    // Builds the 38 love stickers in the order of loveStickerIds. A tap turns the position back
    // into loveStickerIds[position], so both must stay in step.
    public final List<IntValue> loveItemlist() {
        ArrayList<IntValue> arrayList = new ArrayList<IntValue>();
        arrayList.add(new IntValue(R.drawable.love1));
        arrayList.add(new IntValue(R.drawable.love2));
        arrayList.add(new IntValue(R.drawable.love3));
        arrayList.add(new IntValue(R.drawable.love4));
        arrayList.add(new IntValue(R.drawable.love5));
        arrayList.add(new IntValue(R.drawable.love6));
        arrayList.add(new IntValue(R.drawable.love7));
        arrayList.add(new IntValue(R.drawable.love8));
        arrayList.add(new IntValue(R.drawable.love9));
        arrayList.add(new IntValue(R.drawable.love10));
        arrayList.add(new IntValue(R.drawable.love11));
        arrayList.add(new IntValue(R.drawable.love12));
        arrayList.add(new IntValue(R.drawable.love13));
        arrayList.add(new IntValue(R.drawable.love14));
        arrayList.add(new IntValue(R.drawable.love15));
        arrayList.add(new IntValue(R.drawable.love16));
        arrayList.add(new IntValue(R.drawable.love17));
        arrayList.add(new IntValue(R.drawable.love18));
        arrayList.add(new IntValue(R.drawable.love19));
        arrayList.add(new IntValue(R.drawable.love20));
        arrayList.add(new IntValue(R.drawable.love21));
        arrayList.add(new IntValue(R.drawable.love22));
        arrayList.add(new IntValue(R.drawable.love23));
        arrayList.add(new IntValue(R.drawable.love24));
        arrayList.add(new IntValue(R.drawable.love25));
        arrayList.add(new IntValue(R.drawable.love26));
        arrayList.add(new IntValue(R.drawable.love27));
        arrayList.add(new IntValue(R.drawable.love28));
        arrayList.add(new IntValue(R.drawable.love29));
        arrayList.add(new IntValue(R.drawable.love30));
        arrayList.add(new IntValue(R.drawable.love31));
        arrayList.add(new IntValue(R.drawable.love32));
        arrayList.add(new IntValue(R.drawable.love33));
        arrayList.add(new IntValue(R.drawable.love34));
        arrayList.add(new IntValue(R.drawable.love35));
        arrayList.add(new IntValue(R.drawable.love36));
        arrayList.add(new IntValue(R.drawable.love37));
        arrayList.add(new IntValue(R.drawable.love38));
        return arrayList;
    }

    // Builds the 10 flower stickers in the order of flowerStickerIds, which a tap uses to resolve
    // the position to a drawable.
    public final List<IntValue> flowerItemlist() {
        ArrayList<IntValue> arrayList = new ArrayList<IntValue>();
        arrayList.add(new IntValue(R.drawable.cflower1));
        arrayList.add(new IntValue(R.drawable.cflower2));
        arrayList.add(new IntValue(R.drawable.cflower3));
        arrayList.add(new IntValue(R.drawable.cflower4));
        arrayList.add(new IntValue(R.drawable.cflower5));
        arrayList.add(new IntValue(R.drawable.cflower6));
        arrayList.add(new IntValue(R.drawable.cflower7));
        arrayList.add(new IntValue(R.drawable.cflower8));
        arrayList.add(new IntValue(R.drawable.cflower9));
        arrayList.add(new IntValue(R.drawable.cflower10));
        return arrayList;
    }

    // Builds the 23 birthday stickers in the order of birthdayStickerIds. These are the sticker
    // drawables birthday1 to birthday23, which are separate from the birthday_1 to birthday_6
    // backgrounds.
    public final List<IntValue> birthdayitemlist() {
        ArrayList<IntValue> arrayList = new ArrayList<IntValue>();
        arrayList.add(new IntValue(R.drawable.birthday1));
        arrayList.add(new IntValue(R.drawable.birthday2));
        arrayList.add(new IntValue(R.drawable.birthday3));
        arrayList.add(new IntValue(R.drawable.birthday4));
        arrayList.add(new IntValue(R.drawable.birthday5));
        arrayList.add(new IntValue(R.drawable.birthday6));
        arrayList.add(new IntValue(R.drawable.birthday7));
        arrayList.add(new IntValue(R.drawable.birthday8));
        arrayList.add(new IntValue(R.drawable.birthday9));
        arrayList.add(new IntValue(R.drawable.birthday10));
        arrayList.add(new IntValue(R.drawable.birthday11));
        arrayList.add(new IntValue(R.drawable.birthday12));
        arrayList.add(new IntValue(R.drawable.birthday13));
        arrayList.add(new IntValue(R.drawable.birthday14));
        arrayList.add(new IntValue(R.drawable.birthday15));
        arrayList.add(new IntValue(R.drawable.birthday16));
        arrayList.add(new IntValue(R.drawable.birthday17));
        arrayList.add(new IntValue(R.drawable.birthday18));
        arrayList.add(new IntValue(R.drawable.birthday19));
        arrayList.add(new IntValue(R.drawable.birthday20));
        arrayList.add(new IntValue(R.drawable.birthday21));
        arrayList.add(new IntValue(R.drawable.birthday22));
        arrayList.add(new IntValue(R.drawable.birthday23));
        return arrayList;
    }

    // Builds the 8 goggles stickers in the order of gogglesStickerIds, using the resource names
    // goglles1 to goglles8 as they stand.
    public final List<IntValue> gogglesItemlist() {
        ArrayList<IntValue> arrayList = new ArrayList<IntValue>();
        arrayList.add(new IntValue(R.drawable.goglles1));
        arrayList.add(new IntValue(R.drawable.goglles2));
        arrayList.add(new IntValue(R.drawable.goglles3));
        arrayList.add(new IntValue(R.drawable.goglles4));
        arrayList.add(new IntValue(R.drawable.goglles5));
        arrayList.add(new IntValue(R.drawable.goglles6));
        arrayList.add(new IntValue(R.drawable.goglles7));
        arrayList.add(new IntValue(R.drawable.goglles8));
        return arrayList;
    }

    // Handles a tap on an overlay button. The selection frame moves from the previous button to
    // this one and a progress dialog opens. The button's tag, which must parse as a decimal int,
    // becomes overlayIndex. The blend runs 500 ms later on the main handler: index 0 restores
    // originalBitmap, and any other n blends drawable overlay_b_n onto originalBitmap and masks
    // the result to the cut-out.
    public void OnClickOverlay(View view) {
        ImageButton imageButton = this.selectedOverlayButton;
        if (imageButton != null) {
            // A resource id of 0 removes the button's background, which clears the old selection
            // frame.
            imageButton.setBackgroundResource(0);
        }

        this.selectedOverlayButton = (ImageButton) view;
        this.selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        // overlayIndex is set before the delayed blend runs, so onActivityResult sees the new
        // index even if the blend then fails.
        final int index = Integer.parseInt(String.valueOf(view.getTag()));
        overlayIndex = index;
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    // Index 0 shows originalBitmap again, respecting the flip state, and it becomes
                    // currentBitmap, so a later flip shows no overlay either.
                    if (index == 0) {
                        Cut_Paste_Activity.currentBitmap = Cut_Paste_Activity.originalBitmap;
                        if (!Cut_Paste_Activity.this.unflipped) {
                            Cut_Paste_Activity.mainImageView.setImageBitmap(Cut_Paste_Activity.flipbitmap(Cut_Paste_Activity.originalBitmap, 2));
                        } else {
                            Cut_Paste_Activity.mainImageView.setImageBitmap(Cut_Paste_Activity.originalBitmap);
                        }
                    } else {
                        // getIdentifier resolves the name at run time, so a tag of n needs a
                        // drawable named overlay_b_n. A name that does not exist gives the
                        // identifier 0.
                        int identifier = Cut_Paste_Activity.this.getResources().getIdentifier("overlay_b_" + index, "drawable", Cut_Paste_Activity.this.getPackageName());
                        // The composite is stored in currentBitmap first; maskOverlay then
                        // replaces currentBitmap with the masked version and displays it, applying
                        // the flip state.
                        Cut_Paste_Activity.currentBitmap = overlayBitmaps(Cut_Paste_Activity.originalBitmap, BitmapFactory.decodeResource(getResources(), identifier), 125);
                        Bitmap bitmap = Cut_Paste_Activity.currentBitmap;
                        Cut_Paste_Activity.this.maskOverlay(bitmap, Cut_Paste_Activity.originalBitmap);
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
                // This runs after any of the caught errors too, so the dialog closes even when the
                // blend failed in one of those ways.
                Cut_Paste_Activity.this.progressDialog.dismiss();
            }
        }, 500L);
    }

    // Builds the 10 floral stickers in the order of floralStickerIds, which is what taps resolve
    // against.
    public final List<IntValue> Itemlist() {
        ArrayList<IntValue> arrayList = new ArrayList<IntValue>();
        arrayList.add(new IntValue(R.drawable.floral1));
        arrayList.add(new IntValue(R.drawable.floral2));
        arrayList.add(new IntValue(R.drawable.floral3));
        arrayList.add(new IntValue(R.drawable.floral4));
        arrayList.add(new IntValue(R.drawable.floral5));
        arrayList.add(new IntValue(R.drawable.floral6));
        arrayList.add(new IntValue(R.drawable.floral7));
        arrayList.add(new IntValue(R.drawable.floral8));
        arrayList.add(new IntValue(R.drawable.floral9));
        arrayList.add(new IntValue(R.drawable.floral10));
        return arrayList;
    }

    // Builds the 11 like stickers in the order of likeStickerIds, which is what taps resolve
    // against.
    public final List<IntValue> likeItemlist() {
        ArrayList<IntValue> arrayList = new ArrayList<IntValue>();
        arrayList.add(new IntValue(R.drawable.like1));
        arrayList.add(new IntValue(R.drawable.like2));
        arrayList.add(new IntValue(R.drawable.like3));
        arrayList.add(new IntValue(R.drawable.like4));
        arrayList.add(new IntValue(R.drawable.like5));
        arrayList.add(new IntValue(R.drawable.like6));
        arrayList.add(new IntValue(R.drawable.like7));
        arrayList.add(new IntValue(R.drawable.like8));
        arrayList.add(new IntValue(R.drawable.like9));
        arrayList.add(new IntValue(R.drawable.like10));
        arrayList.add(new IntValue(R.drawable.like11));
        return arrayList;
    }

    // Puts the bitmap on mainImageView exactly as given, with no flipping, so applyEffect flips
    // its input before calling this.
    public final void setMainBitmap(Bitmap bitmap) {
        mainImageView.setImageBitmap(bitmap);
    }

    // Resets all bottom buttons to white and tints the selected one with the accent color.
    public final void highlightButton(ImageView imageView, TextView textView) {
        // MULTIPLY with white leaves an icon's colours unchanged, so these calls clear any earlier
        // accent tint. All five buttons and five labels are reset before the passed pair is
        // tinted, leaving only that pair in the accent colour.
        this.dripButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.flipButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.eraserButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.colorButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.saveButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.bgText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.flipText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.stickersText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.overlayText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.saveText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
    }

    // Sizes backgroundImageView and rootLayout to one square side: the display width, or two
    // thirds of the display height when the height is the smaller side. On 1080 x 1920 that gives
    // 1080 x 1080, and on 1920 x 1080 it gives 720 x 720. requestLayout applies the changed
    // params.
    public void resizeSquareLayout() {
        int height = this.displayHeight;
        int size = this.displayWidth;
        if (height < size) {
            size = (height * 2) / 3;
        }
        backgroundImageView.getLayoutParams().height = size;
        backgroundImageView.getLayoutParams().width = size;
        backgroundImageView.requestLayout();
        this.rootLayout.getLayoutParams().height = size;
        this.rootLayout.getLayoutParams().width = size;
        this.rootLayout.requestLayout();
    }

    // Gives rootLayout full-size params aligned to the parent's top and centred horizontally;
    // RelativeLayout rules 10 and 14 are ALIGN_PARENT_TOP and CENTER_HORIZONTAL. It then takes a
    // height from the display width: half of it in landscape and 1.4 times it in portrait. If that
    // height fits the display, mainImageView and rootLayout are sized at once; otherwise the check
    // waits for bottomButtons.
    public void resizeTallLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(10);
        layoutParams.addRule(14);
        this.rootLayout.setLayoutParams(layoutParams);
        // A one-element array lets the anonymous Runnable below write the value, because captured
        // locals must be effectively final.
        final int[] targetHeight = {0};
        int height = this.displayHeight;
        int width = this.displayWidth;
        if (height < width) {
            // This is integer math. A landscape width of 1920 gives 1920 * 3 / 6 = 960, and a
            // portrait width of 1080 gives 1080 * 14 / 10 = 1512.
            targetHeight[0] = (width * 3) / 6;
        } else {
            targetHeight[0] = (width * 14) / 10;
        }
        // On 1080 x 1920, 1512 is less than 1920, so the image area becomes 1080 x 1512 and the
        // method ends here.
        if (targetHeight[0] < height) {
            mainImageView.getLayoutParams().height = targetHeight[0];
            mainImageView.getLayoutParams().width = this.displayWidth;
            mainImageView.requestLayout();
            this.rootLayout.getLayoutParams().height = targetHeight[0];
            this.rootLayout.getLayoutParams().width = this.displayWidth;
            this.rootLayout.requestLayout();
            return;
        }
        // Posting defers the check to a later turn of the main thread, where it reads
        // bottomButtons' height. For example, on 1080 x 1440 with 200-pixel buttons, 1512 > 1240,
        // so the area becomes 771 wide (1080 * 10 / 14) and 1240 high. If the target fits the
        // remaining space, nothing is resized.
        this.bottomButtons.post(new Runnable() {

            @Override
            public void run() {
                int[] size = targetHeight;
                if (size[0] > displayHeight - bottomButtons.getHeight()) {
                    try {
                        size[0] = (displayWidth * 10) / 14;
                        Cut_Paste_Activity.mainImageView.getLayoutParams().height = displayHeight - bottomButtons.getHeight();
                        Cut_Paste_Activity.mainImageView.getLayoutParams().width = size[0];
                        Cut_Paste_Activity.mainImageView.requestLayout();
                        rootLayout.getLayoutParams().height = displayHeight - bottomButtons.getHeight();
                        rootLayout.getLayoutParams().width = size[0];
                        rootLayout.requestLayout();
                        rootLayout.getLayoutParams().height = displayHeight - bottomButtons.getHeight();
                        rootLayout.getLayoutParams().width = size[0];
                        rootLayout.requestLayout();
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
        });
    }

    // Acts only on request 122 with result 2222, which carry a replacement cut-out as a URI string
    // in the image_uri extra. The decoded image becomes both originalBitmap and currentBitmap
    // without any crop or fit. The earlier overlay choice is then applied again: index 0 shows the
    // image as it is, respecting the flip, and any other index goes through the same blend and
    // mask as OnClickOverlay.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 122 && resultCode == 2222) {
            try {
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(Uri.parse(data.getStringExtra("image_uri")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                originalBitmap = BitmapFactory.decodeStream(inputStream);
                currentBitmap = originalBitmap;
                // With no overlay chosen, the new image is shown directly, mirrored when unflipped
                // is FALSE, and the method returns.
                if (overlayIndex == 0) {
                    try {
                        if (!this.unflipped) {
                            mainImageView.setImageBitmap(flipbitmap(currentBitmap, 2));
                        } else {
                            mainImageView.setImageBitmap(currentBitmap);
                        }
                        return;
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

                Resources resources = getResources();
                int index = overlayIndex;
                // Here the overlay drawable is looked up by the picker's prefix "overlay_b_" plus the
                // stored index, and the result then goes through the same mask step as a fresh
                // overlay pick.
                currentBitmap = overlayBitmaps(originalBitmap, BitmapFactory.decodeResource(getResources(), resources.getIdentifier("overlay_b_" + index, "drawable", getPackageName())), 125);
                maskOverlay(currentBitmap, originalBitmap);
            } catch (Exception ignored) {
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
    }

    // Back always opens Activity_Auto_Erase_Selection and finishes this screen.
    // super.onBackPressed is never called, so the default back handling does not run. The
    // toolbar's home button also leads here.
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class));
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

    // Returning true shows the menu_main items in the toolbar.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // Home goes through onBackPressed. share_app sends text through ACTION_SEND, while moreapp and
    // rate_us open store pages with ACTION_VIEW and show a toast when no app can handle them.
    // Handled items still end by returning super's result.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (menuItem.getItemId() == R.id.share_app) {
            String shareText = SharedState.shareText;
            Uri savedUri = SharedState.savedImageUri;
            // The share text is SharedState.shareText with the store link appended directly, with
            // no separator between them.
            String text = shareText + "https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer";

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(shareIntent);
        } else {
            Intent data;
            if (menuItem.getItemId() == R.id.moreapp) {
                Uri savedUri = SharedState.savedImageUri;
                data = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"));
            } else {
                if (menuItem.getItemId() != R.id.rate_us) {
                    return super.onOptionsItemSelected(menuItem);
                }
                Uri savedUri = SharedState.savedImageUri;
                data = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer"));
            }

            try {
                startActivity(data);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Claims every touch event that reaches the activity, meaning one that no view consumed, so
    // none of them go on to the default handling.
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    /** The screen whose interstitial the dismissal clears. */
    public static class CallbackHost {
        /**
         * Set once in the constructor to the activity that was current when the ad loaded, and
         * held for as long as the callback built around this holder lives.
         */
        public final Cut_Paste_Activity outer;

        public CallbackHost(Cut_Paste_Activity outer) {
            this.outer = outer;
        }
    }

    // Shows one sticker image per IntValue, using its value as a drawable id. It only displays the
    // stickers. Taps are handled by StickerViewHolder, which resolves the sticker from
    // SharedState.stickerCategory and the matching id array rather than from this list.
    public class StickerAdapter extends RecyclerView.Adapter {
        public List<IntValue> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((StickerViewHolder) holder).imageView.setImageResource(items.get(position).value);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            // Inflating with a null parent means the item layout's root params are not applied, so
            // each item gets the recycler's default item params.
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.card_view_list, null);
            return new StickerViewHolder(view);
        }

        public StickerAdapter(Context context, List<IntValue> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // Holds an item's image view and acts as its own click listener, registered on the whole item
    // view in its constructor. As an inner class it reaches the activity's stickerLayout and id
    // arrays, and a click adds a sticker there.
    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        @Override
        public void onClick(View view) {
            // The position comes from getAdapterPosition, with getLayoutPosition used when that is -1. It indexes the Ids array of the
            // current category, so the list being shown and SharedState.stickerCategory must
            // describe the same set. Otherwise the wrong sticker is added, or
            // ArrayIndexOutOfBoundsException is thrown when the shown list is longer.
            int position = getAdapterPosition();
            if (position == -1) {
                position = getLayoutPosition();
            }
            int category = SharedState.stickerCategory;
            StickerLayout layout;
            Integer stickerId;
            // A category code outside 1 to 7 makes the click return without adding anything.
            if (category == 1) {
                layout = stickerLayout;
                stickerId = simpleStickerIds[position];
            } else if (category == 2) {
                layout = stickerLayout;
                stickerId = gogglesStickerIds[position];
            } else if (category == 4) {
                layout = stickerLayout;
                stickerId = flowerStickerIds[position];
            } else if (category == 3) {
                layout = stickerLayout;
                stickerId = loveStickerIds[position];
            } else if (category == 5) {
                layout = stickerLayout;
                stickerId = birthdayStickerIds[position];
            } else if (category == 6) {
                layout = stickerLayout;
                stickerId = floralStickerIds[position];
            } else {
                if (category != 7) {
                    return;
                }
                layout = stickerLayout;
                stickerId = likeStickerIds[position];
            }
            layout.addSticker(stickerId);
        }

        public StickerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            view.getContext();
            imageView = view.findViewById(R.id.country_photo);
        }
    }

    // Creates a new dialog on each call and stores it in the activity's loadingDialog field,
    // replacing any earlier dialog without dismissing it. The save case dismisses the dialog
    // through that field.
    public class LoadingDialogHelper {
        public void showLoadingDialog(Activity activity, String message) {
            Cut_Paste_Activity.this.loadingDialog = new Dialog(activity);
            // The no-title feature has to be requested before setContentView. The dialog cannot be cancelled by the user, so only code can dismiss
            // it.
            Cut_Paste_Activity.this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Cut_Paste_Activity.this.loadingDialog.setCancelable(false);
            Cut_Paste_Activity.this.loadingDialog.setContentView(R.layout.prograss_bar_dialog);
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            Cut_Paste_Activity.this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ((TextView) Cut_Paste_Activity.this.loadingDialog.findViewById(R.id.txt_file_path)).setText(message);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 5000L);
            Cut_Paste_Activity.this.loadingDialog.show();
        }
    }

    // Thumbnail list for the birthday backgrounds, loading each asset path through Glide's
    // android_asset URI. A tap goes to its holder's ImageClickListener, which passes the position
    // to the BirthdayClickHandler given as listener and, in edit mode 2, also sets driftImageView.
    // Position 0 reports a different view type from the rest, but onCreateViewHolder builds the
    // same holder for both.
    public static class OverlayThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int firstViewType = 1;
        public int otherViewType = 2;
        public Context context;
        public String[] assetPaths;
        public ItemClickListener listener;

        public OverlayThumbAdapter(Context context, String[] assetPaths, ItemClickListener listener) {
            this.context = context;
            this.assetPaths = assetPaths;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.assetPaths.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position != 0 ? this.otherViewType : this.firstViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NullViewHolder) {
                throw null;
            }
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The asset paths are relative, such as "small_bg/i_bg_27.webp", and the prefix makes
            // Glide read them from the app's assets. Both callbacks return false, so Glide's
            // normal placeholder and error handling stay in place.
            RequestBuilder request = Glide.with(this.context).load("file:///android_asset/" + this.assetPaths[position]);
            request.listener(new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
            request.into(imageViewHolder.imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with the parent and attachToRoot set to false applies the item layout's
            // own params without adding the view to the parent twice.
            return new ImageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_image, viewGroup, false), null);
        }

        public class NullViewHolder extends RecyclerView.ViewHolder {
            protected NullViewHolder() {
                super(null);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            /**
             * Finds the item's imageView and gives it a click listener, so only that image, not
             * the whole item, responds to taps.
             */
            public ImageViewHolder(OverlayThumbAdapter adapter, View itemView, PlaceholderClickListener placeholder) {
                super(itemView);
                try {
                    imageView = itemView.findViewById(R.id.imageView);
                    this.imageView.setOnClickListener(new ImageClickListener());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

            /**
             * On a tap the position is passed to the adapter's listener, which must be a
             * BirthdayClickHandler: the marker interface declares no method, so the cast is what
             * reaches onImageClicked. Any other listener type throws ClassCastException, which the
             * catch prints. In edit mode 2 the same position then picks a pre-decoded bitmap
             * fitted to the screen for driftImageView, and from position 2 on the view is also
             * sized to defaultBackground.
             */
            public class ImageClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    try {
                        ImageViewHolder holder = ImageViewHolder.this;
                        ItemClickListener itemClickListener = holder.getOuterAdapter().listener;
                        if (itemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            ((BirthdayClickHandler) itemClickListener).onImageClicked(v, position);
                            int tappedPosition = ImageViewHolder.this.getAdapterPosition();
                            if (SharedState.editMode == 2) {
                                if (tappedPosition == 0) {
                                    // Positions 0 to 5 map to birthday1Bitmap through
                                    // birthday6Bitmap, in the same order as birthdayBgPaths.
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.birthday1Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                }
                                if (tappedPosition == 1) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.birthday2Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                } else if (tappedPosition == 2) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.birthday3Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 3) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.birthday4Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 4) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.birthday5Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 5) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.birthday6Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 6) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg24Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }

            /**
             * Returns the enclosing adapter instance. The click reads its listener field at tap
             * time, so changing that field later changes what a tap calls.
             */
            final OverlayThumbAdapter getOuterAdapter() {
                return OverlayThumbAdapter.this;
            }
        }

        /**
         * A marker interface with no methods. A handler's onImageClicked is reached by casting to
         * the concrete handler class.
         */
        public interface ItemClickListener {
        }

        public class PlaceholderClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                throw null;
            }
        }
    }

    // Follows the same structure as OverlayThumbAdapter, for the third background group. Taps go
    // to a ThirdBgClickHandler, and in edit mode 2 positions 0 to 6 map to bg9, bg14, bg18, bg19,
    // bg20, bg21 and bg24, the order of thirdBgPaths.
    public static class ThirdBgThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int firstViewType = 1;
        public int otherViewType = 2;
        public Context context;
        public String[] assetPaths;
        public ItemClickListener listener;

        public ThirdBgThumbAdapter(Context context, String[] assetPaths, ItemClickListener listener) {
            this.context = context;
            this.assetPaths = assetPaths;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.assetPaths.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position != 0 ? this.otherViewType : this.firstViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NullViewHolder) {
                throw null;
            }
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // This is the same android_asset load as in the other thumbnail adapters; both
            // listener callbacks return false, leaving Glide's default handling.
            RequestBuilder request = Glide.with(this.context).load("file:///android_asset/" + this.assetPaths[position]);
            request.listener(new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
            request.into(imageViewHolder.imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_image, viewGroup, false), null);
        }

        public class NullViewHolder extends RecyclerView.ViewHolder {
            protected NullViewHolder() {
                super(null);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            /**
             * As in the other thumbnail holders, only the image view gets a click listener.
             */
            public ImageViewHolder(ThirdBgThumbAdapter adapter, View itemView, PlaceholderClickListener placeholder) {
                super(itemView);
                try {
                    imageView = itemView.findViewById(R.id.imageView);
                    this.imageView.setOnClickListener(new ImageClickListener());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

            /**
             * The listener must be a ThirdBgClickHandler, which loads thirdBgPaths[position] as
             * the main background. In edit mode 2 the matching pre-decoded bitmap also goes to
             * driftImageView, with the defaultBackground size applied from position 2 on.
             */
            public class ImageClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    try {
                        ImageViewHolder holder = ImageViewHolder.this;
                        ItemClickListener itemClickListener = holder.getOuterAdapter().listener;
                        if (itemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            ((ThirdBgClickHandler) itemClickListener).onImageClicked(v, position);
                            int tappedPosition = ImageViewHolder.this.getAdapterPosition();
                            if (SharedState.editMode == 2) {
                                if (tappedPosition == 0) {
                                    // Position 0 sets only the image. Positions 1 to 6 are checked
                                    // in a separate if chain, and only positions 2 to 6 also
                                    // resize the view.
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg9Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                }
                                if (tappedPosition == 1) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg14Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                } else if (tappedPosition == 2) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg18Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 3) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg19Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 4) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg20Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 5) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg21Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 6) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg24Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }

            /**
             * Returns the enclosing adapter instance, whose listener field the click reads at tap
             * time.
             */
            final ThirdBgThumbAdapter getOuterAdapter() {
                return ThirdBgThumbAdapter.this;
            }
        }

        /**
         * A marker interface with no methods; ThirdBgClickHandler is reached by casting.
         */
        public interface ItemClickListener {
        }

        public class PlaceholderClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                throw null;
            }
        }
    }

    // Follows the same structure as OverlayThumbAdapter, for the second background group. Taps go
    // to a SecondBgClickHandler, and in edit mode 2 positions 0 to 5 map to bg7, bg8, bg10, bg11,
    // bg12 and bg23, the order of secondBgPaths.
    public static class SecondBgThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int firstViewType = 1;
        public int otherViewType = 2;
        public Context context;
        public String[] assetPaths;
        public ItemClickListener listener;

        public SecondBgThumbAdapter(Context context, String[] assetPaths, ItemClickListener listener) {
            this.context = context;
            this.assetPaths = assetPaths;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.assetPaths.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position != 0 ? this.otherViewType : this.firstViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NullViewHolder) {
                throw null;
            }
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            RequestBuilder request = Glide.with(this.context).load("file:///android_asset/" + this.assetPaths[position]);
            request.listener(new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
            request.into(imageViewHolder.imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_image, viewGroup, false), null);
        }

        public class NullViewHolder extends RecyclerView.ViewHolder {
            protected NullViewHolder() {
                super(null);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            /**
             * As in the other thumbnail holders, only the image view gets a click listener.
             */
            public ImageViewHolder(SecondBgThumbAdapter adapter, View itemView, PlaceholderClickListener placeholder) {
                super(itemView);
                try {
                    imageView = itemView.findViewById(R.id.imageView);
                    this.imageView.setOnClickListener(new ImageClickListener());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

            /**
             * The listener must be a SecondBgClickHandler, which loads secondBgPaths[position] as
             * the main background. In edit mode 2 the matching pre-decoded bitmap also goes to
             * driftImageView, with the defaultBackground size applied from position 2 on.
             */
            public class ImageClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    try {
                        ImageViewHolder holder = ImageViewHolder.this;
                        ItemClickListener itemClickListener = holder.getOuterAdapter().listener;
                        if (itemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            ((SecondBgClickHandler) itemClickListener).onImageClicked(v, position);
                            int tappedPosition = ImageViewHolder.this.getAdapterPosition();
                            if (SharedState.editMode == 2) {
                                if (tappedPosition == 0) {
                                    // Position 0 sets only the image; position 1 is handled by the
                                    // separate if chain that follows.
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg7Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                }
                                if (tappedPosition == 1) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg8Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                } else if (tappedPosition == 2) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg10Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 3) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg11Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 4) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg12Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 5) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg23Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }

            /**
             * Returns the enclosing adapter instance, whose listener field the click reads at tap
             * time.
             */
            final SecondBgThumbAdapter getOuterAdapter() {
                return SecondBgThumbAdapter.this;
            }
        }

        /**
         * A marker interface with no methods; SecondBgClickHandler is reached by casting.
         */
        public interface ItemClickListener {
        }

        public class PlaceholderClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                throw null;
            }
        }
    }

    // Thumbnail list for the first background group, which onCreate and the first tab install and
    // which the background tool resets to when its panel closes. Taps go to a FirstBgClickHandler.
    // In edit mode 2 its 13 positions map to bg25, bg1, bg2 to bg6, bg13, bg15, bg16, bg17, bg22
    // and bg26, the order of firstBgPaths.
    public static class FirstBgThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int firstViewType = 1;
        public int otherViewType = 2;
        public Context context;
        public String[] assetPaths;
        public ItemClickListener listener;

        public FirstBgThumbAdapter(Context context, String[] assetPaths, ItemClickListener listener) {
            this.context = context;
            this.assetPaths = assetPaths;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.assetPaths.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position != 0 ? this.otherViewType : this.firstViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NullViewHolder) {
                throw null;
            }
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The path is relative to the assets folder, such as "small_bg/i_bg_25.webp" for
            // position 0.
            RequestBuilder request = Glide.with(this.context).load("file:///android_asset/" + this.assetPaths[position]);
            request.listener(new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
            request.into(imageViewHolder.imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_image, viewGroup, false), null);
        }

        public class NullViewHolder extends RecyclerView.ViewHolder {
            protected NullViewHolder() {
                super(null);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            /**
             * As in the other thumbnail holders, only the image view gets a click listener.
             */
            public ImageViewHolder(FirstBgThumbAdapter adapter, View itemView, PlaceholderClickListener placeholder) {
                super(itemView);
                try {
                    imageView = itemView.findViewById(R.id.imageView);
                    this.imageView.setOnClickListener(new ImageClickListener());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

            /**
             * The listener must be a FirstBgClickHandler, which loads firstBgPaths[position] as
             * the main background. In edit mode 2 the matching pre-decoded bitmap also goes to
             * driftImageView, with the defaultBackground size applied from position 2 on.
             */
            public class ImageClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    try {
                        ImageViewHolder holder = ImageViewHolder.this;
                        ItemClickListener itemClickListener = holder.getOuterAdapter().listener;
                        if (itemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            ((FirstBgClickHandler) itemClickListener).onImageClicked(v, position);
                            int tappedPosition = ImageViewHolder.this.getAdapterPosition();
                            if (SharedState.editMode == 2) {
                                if (tappedPosition == 0) {
                                    // Position 0 is bg25Bitmap because firstBgPaths starts with
                                    // bg/bg25.webp; the default bg1 sits at position 1.
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg25Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                }
                                if (tappedPosition == 1) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg1Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                } else if (tappedPosition == 2) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg2Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 3) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg3Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 4) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg4Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 5) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg5Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 6) {
                                    Bitmap bitmap = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg6Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 7) {
                                    Bitmap bitmap8 = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg13Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap8);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 8) {
                                    Bitmap bitmap9 = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg15Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap9);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 9) {
                                    Bitmap bitmap10 = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg16Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap10);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 10) {
                                    Bitmap bitmap11 = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg17Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap11);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 11) {
                                    Bitmap bitmap12 = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg22Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap12);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                } else if (tappedPosition == 12) {
                                    Bitmap bitmap13 = Cut_Paste_Activity.scaleToFit(Cut_Paste_Activity.bg26Bitmap, Cut_Paste_Activity.screenWidth, Cut_Paste_Activity.screenHeight);
                                    Cut_Paste_Activity.driftImageView.setImageBitmap(bitmap13);
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().width = Cut_Paste_Activity.defaultBackground.getWidth();
                                    Cut_Paste_Activity.driftImageView.getLayoutParams().height = Cut_Paste_Activity.defaultBackground.getHeight();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }

            /**
             * Returns the enclosing adapter instance, whose listener field the click reads at tap
             * time.
             */
            final FirstBgThumbAdapter getOuterAdapter() {
                return FirstBgThumbAdapter.this;
            }
        }

        /**
         * A marker interface with no methods; FirstBgClickHandler is reached by casting.
         */
        public interface ItemClickListener {
        }

        public class PlaceholderClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                throw null;
            }
        }
    }

    // Receives taps from OverlayThumbAdapter and loads the full birthday background at the same
    // index through loadBackground. Only a view with the id imageView acts, and the holders pass
    // their image view, which has that id. A position outside birthdayBgPaths, such as -1 for a
    // holder without an adapter position, throws ArrayIndexOutOfBoundsException, which the catch
    // prints, and nothing loads.
    public class BirthdayClickHandler implements OverlayThumbAdapter.ItemClickListener {
        public void onImageClicked(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        Cut_Paste_Activity.this.loadBackground("file:///android_asset/" + Cut_Paste_Activity.this.birthdayBgPaths[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    break;
            }
        }
    }

    // Receives taps from ThirdBgThumbAdapter and loads thirdBgPaths at the tapped index as an
    // android_asset URI. Any view without the imageView id is ignored, and an out-of-range
    // position is printed and dropped by the catch.
    public class ThirdBgClickHandler implements ThirdBgThumbAdapter.ItemClickListener {
        public void onImageClicked(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        Cut_Paste_Activity.this.loadBackground("file:///android_asset/" + Cut_Paste_Activity.this.thirdBgPaths[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    break;
            }
        }
    }

    // Receives taps from SecondBgThumbAdapter and loads secondBgPaths at the tapped index as an
    // android_asset URI. Any view without the imageView id is ignored, and an out-of-range
    // position is printed and dropped by the catch.
    public class SecondBgClickHandler implements SecondBgThumbAdapter.ItemClickListener {
        public void onImageClicked(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        Cut_Paste_Activity.this.loadBackground("file:///android_asset/" + Cut_Paste_Activity.this.secondBgPaths[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    break;
            }
        }
    }

    // Receives taps from FirstBgThumbAdapter and loads firstBgPaths at the tapped index as an
    // android_asset URI; for example, position 1 loads bg/bg1.webp. Any view without the imageView
    // id is ignored, and an out-of-range position is printed and dropped by the catch.
    public class FirstBgClickHandler implements FirstBgThumbAdapter.ItemClickListener {
        public void onImageClicked(View view, int position) {
            switch (view.getId()) {
                case R.id.imageView:
                    try {
                        Cut_Paste_Activity.this.loadBackground("file:///android_asset/" + Cut_Paste_Activity.this.firstBgPaths[position]);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    } catch (RuntimeException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    break;
            }
        }
    }
}

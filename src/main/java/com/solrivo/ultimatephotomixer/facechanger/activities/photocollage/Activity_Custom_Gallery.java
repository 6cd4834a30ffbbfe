/*
 * Lets the user browse device photos by folder, collect a selection in a footer strip, and return
 * that selection to the caller as the activity result. onCreate makes sure the static GalleryCache
 * collections exist and wires a four-column grid over GalleryCache.allImages plus the footer
 * strip. After layout it either starts GalleryLoaderTask, when no images are cached, or builds the
 * folder drawer from the cache. filterByFolder refills allImages in place for one album or for all
 * photos. The next button validates the selection, puts the footer photos into the result intent,
 * clears GalleryCache and finishes; a banner and an interstitial ad load alongside.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities.photocollage;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;

import decoration.FooterItemDecoration;
import androidx.appcompat.app.AppCompatActivity;
import gallery.FolderAdapter;
import app.gallery.GalleryAdapter;
import gallery.PhotoGridAdapter;
import app.gallery2.GalleryCache;
import gallerydata.GalleryLoaderTask;
import app.photo.handlers.SharedState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import listeners.GalleryListener;
import models.FolderModel;
import models.PhotoModel;
import app.util2.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity to show Photo Gallery.
 */
public class Activity_Custom_Gallery extends AppCompatActivity implements View.OnClickListener, FolderAdapter.OnFolderClickListener, GalleryListener {
    /**
     * footerRecycler shows the picked photos held by footerAdapter, and galleryRecycler shows the
     * grid backed by galleryAdapter.
     */
    public RecyclerView footerRecycler,  galleryRecycler;
    public FrameLayout adContainer;
    public PhotoGridAdapter galleryAdapter;
    public GalleryAdapter footerAdapter;
    public AdView bannerAd;
    /**
     * Stays null until the ad loads, and onClick shows it only when it is set.
     */
    public InterstitialAd interstitialAd;
    /** The loading dialog, closed with the screen so the delayed dismiss finds it already closed. */
    public ProgressDialog loadingDialog;

    /**
     * The caller's requested target, read from the intent; only the value PhotoBlenderActivity
     * changes how next is validated.
     */
    public String requestedOption = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_gallery);


        // SharedState.hasShared is static, so the first gallery opened in the process waits 8
        // seconds before dismissing the loading dialog and every later one waits 3 seconds.
        if (!SharedState.hasShared) {
            final ProgressDialog dialog = ProgressDialog.show(this, "Loading Gallery", "Please wait....", true);
            loadingDialog = dialog;

            // The wait runs on a separate thread so the UI thread is not blocked; if that thread
            // is interrupted, the dismiss is skipped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(8000);
                        dialog.dismiss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            SharedState.hasShared = true;
        } else {
            final ProgressDialog dialog = ProgressDialog.show(this, "Loading Gallery", "Please wait....", true);
            loadingDialog = dialog;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        dialog.dismiss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        if (getIntent() != null) {
            try {
                // getStringExtra returns null when the extra is absent, which leaves
                // requestedOption null and skips the blender check in onClick.
                requestedOption = getIntent().getStringExtra("EXTRA_PHOTO_OPTION_REQUESTED");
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
        // The cache collections are created only when null, so contents cached by an earlier visit
        // are kept, and later code can clear, fill and size them without null checks.
        if (GalleryCache.allImages == null) {
            GalleryCache.allImages = new ArrayList<>();
        }
        if (GalleryCache.images == null) {
            GalleryCache.images = new ArrayList<>();
        }
        if (GalleryCache.albums == null) {
            GalleryCache.albums = new HashMap<>();
        }
        if (GalleryCache.albumNames == null) {
            GalleryCache.albumNames = new ArrayList<>();
        }

        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            findViewById(R.id.next_btn).setOnClickListener(this);


            //footer recycle view
            int thumbSize = getResources().getDimensionPixelOffset(R.dimen.margin_large);
            footerAdapter = new GalleryAdapter(this);


            footerRecycler = findViewById(R.id.footer_recycle_view);
            footerRecycler.addItemDecoration(new FooterItemDecoration(this, thumbSize));
            footerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            footerRecycler.setAdapter(footerAdapter);
            // Brings footerAdapter.selectedIndex into view once the strip has its adapter.
            scrollFooterToSelected();
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            galleryAdapter = new PhotoGridAdapter(this, GalleryCache.allImages);
            galleryAdapter.listener = this;
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            galleryRecycler = findViewById(R.id.recycle_view);
            galleryRecycler.setLayoutManager(manager);
            galleryRecycler.setAdapter(galleryAdapter);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // load the photos when none are cached yet, else show the folders
        galleryRecycler.post(new Runnable() {
            @Override
            public void run() {
                // post queues this on the UI thread, so it runs after onCreate returns.
                Activity_Custom_Gallery gallery = Activity_Custom_Gallery.this;
                // Both tests mean the same thing, an empty cache. The loader task then runs on the
                // thread pool with this activity passed twice; otherwise the folder drawer is
                // built straight from the cache.
                if (0 >= GalleryCache.images.size() || GalleryCache.images.isEmpty()) {
                    new GalleryLoaderTask(gallery, gallery).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (gallery != null) {
                    gallery.loadFolders(GalleryCache.albumNames);
                }
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd it) {
                // The loaded ad is kept and given a GalleryBackCallback for this activity, which
                // receives its full-screen events.
                interstitialAd = (InterstitialAd) it;
                interstitialAd.setFullScreenContentCallback(new GalleryBackCallback(Activity_Custom_Gallery.this));
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(bannerAd);
        AdRequest.Builder bannerBuilder = new AdRequest.Builder();
        AdRequest bannerRequest = new AdRequest(bannerBuilder);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive banner takes its width in dp: 1080 px at density 2.75 gives 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(bannerRequest);

    }

    /**
     * null selects every cached image. Any other name must be a key of GalleryCache.albums, since
     * get otherwise returns null and addAll throws NullPointerException. The list is cleared and
     * refilled rather than replaced, so the object passed to PhotoGridAdapter stays the one that
     * changes before notifyDataSetChanged.
     */
    public void filterByFolder(String folderName) {


        GalleryCache.allImages.clear();
        if (folderName != null) {
            GalleryCache.allImages.addAll(GalleryCache.albums.get(folderName));
        } else {
            GalleryCache.allImages.addAll(GalleryCache.images);
        }
        galleryAdapter.notifyDataSetChanged();

    }

    public void loadFolders(List<String> folderList) {


        try {
            // The rows are a leading all-photos row, whose count is the size of
            // GalleryCache.images and which has no cover path, followed by GalleryCache.albumNames
            // in its own order.
            ArrayList<FolderModel> testAlbum = new ArrayList<>();
            FolderModel testMp3MediaFolder = new FolderModel();
            testMp3MediaFolder.name = getString(R.string.all);
            testMp3MediaFolder.count = GalleryCache.images.size();
            testAlbum.add(testMp3MediaFolder);

            Log.d("PhotoChanger", "GalleryHelper.allPhotoList.size()  " + GalleryCache.images.size());
            Log.d("PhotoChanger", "GalleryHelper.sortedFolderList  " + GalleryCache.albumNames.size());
            Log.d("PhotoChanger", "GalleryHelper.photoMap  " + GalleryCache.albums.size());
            Iterator iterator = GalleryCache.albumNames.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                Log.d("PhotoChanger", "GalleryHelper.key: " + key);
                FolderModel mp3MediaFolder = new FolderModel();
                mp3MediaFolder.name = key;
                // An album literally named All gets no count and no cover. Every other album needs
                // at least one photo, because get(0) on an empty list throws
                // IndexOutOfBoundsException and the catch below then leaves the drawer without its
                // folder list.
                if (!key.equals("All")) {
                    mp3MediaFolder.count = GalleryCache.albums.get(key).size();
                    mp3MediaFolder.coverPath = GalleryCache.albums.get(key).get(0).path;
                }

                testAlbum.add(mp3MediaFolder);
            }
            FolderAdapter interval_folder_Adapter = new FolderAdapter(testAlbum);

            RecyclerView recyclerView = findViewById(R.id.nav_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The SpacingDecoration receives 1 dp converted to pixels.
            recyclerView.addItemDecoration(new FolderAdapter.SpacingDecoration(DialogUtils.dpToPx(this, 1)));
            recyclerView.setAdapter(interval_folder_Adapter);

            // Folder clicks come back to this activity as its OnFolderClickListener.
            interval_folder_Adapter.listener = this;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when building the folders failed, so the grid still refreshes.
        galleryAdapter.notifyDataSetChanged();
    }

    public void scrollFooterToSelected() {
        footerRecycler.getLayoutManager().scrollToPosition(footerAdapter.selectedIndex);//scroll to selected item to focus.
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // If the start drawer is open, back only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        // After the default handling finishes this screen, the launch screen is started; a failure
        // there is only logged.
        super.onBackPressed();

        try {
            startActivity(new Intent(getApplicationContext(), Activity_Launch.class));
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.next_btn) {
            return;
        }

        boolean barg = false;
        // For the blender, exactly two selected photos must point at existing files. Null entries,
        // null paths and missing files are not counted but stay in the list sent back: three picks
        // with one deleted file count as 2, pass the check, and all three are returned.
        if (requestedOption != null && requestedOption.equals("PhotoBlenderActivity")) {
            ArrayList<PhotoModel> list = (ArrayList<PhotoModel>) this.footerAdapter.photos;
            // An empty or null selection blocks the exit without a toast.
            if (list == null || list.size() <= 0) {
                barg = true;
            } else {
                int currentIdx = 0;
                for (int i = 0; i < list.size(); i++) {
                    PhotoModel photoModel = list.get(i);
                    if (photoModel == null || photoModel.path == null || !(new File(photoModel.path)).exists()) {
                    } else {
                        currentIdx++;
                    }
                }
                if (currentIdx != 2) {
                    Toast.makeText(this,
                            getString(R.string.request_pick_image_additionally), Toast.LENGTH_SHORT).show();
                    barg = true;
                }
            }
        }
        if (!barg) {
            try {
                Intent data = new Intent();
                // When the blender check did not run, a null photos list makes this size call
                // throw; the NullPointerException catch absorbs it, so no result is set and the
                // screen stays open.
                Log.d("Activity_Custom_Gallery", "list photos changed: size=" + ((ArrayList<PhotoModel>) this.footerAdapter.photos).size());
                data.putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", (ArrayList<PhotoModel>) this.footerAdapter.photos);
                // All three modes clear the cache, return RESULT_OK (-1) with the photos and
                // finish; only mode 1 then shows the interstitial, and only if one has loaded.
                if (SharedState.defaultMode == 1) {
                    GalleryCache.clearAll();
                    setResult(-1, data);
                    finish();
                    if (this.interstitialAd != null) {
                        this.interstitialAd.show(this);
                    }
                } else if (SharedState.defaultMode == 2) {
                    GalleryCache.clearAll();
                    setResult(-1, data);
                    finish();
                } else {
                    GalleryCache.clearAll();
                    setResult(-1, data);
                    finish();
                }

            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onDestroy() {
        // Dismisses a dialog still showing as the screen goes away, for example when its delay
        // thread was interrupted or has not yet reached its dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

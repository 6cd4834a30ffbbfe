/*
 * Shows one saved picture, whose file path arrives in the ImagePath extra, and lets the user share
 * it to three fixed apps, or to any app through a chooser. The toolbar menu opens the app's store
 * pages. onCreate decodes and shows the file, wires the four share buttons to onClick, and loads
 * an adaptive banner whose lifecycle follows onPause, onResume and onDestroy. onClick rebuilds the
 * share intent on every tap from imagePath and the text in SharedState, and shows a toast instead
 * if the picture could not be attached. Back and the toolbar's up arrow both lead to
 * My_Creation_Fragment_Activity.
 */
package com.solrivo.ultimatephotomixer.mycreation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.AppOpenManager;
import com.solrivo.ultimatephotomixer.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Activity_MyApp_DeleteSha extends AppCompatActivity implements View.OnClickListener {

    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView shareMoreButton;
    public ImageView instagramButton;
    public ImageView mainImage;
    public String imagePath;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // After the default back handling, the creation screen is opened explicitly and this
        // activity is finished; a failure while starting it is only logged.
        super.onBackPressed();
        try {
            Intent intent = new Intent(getApplicationContext(), My_Creation_Fragment_Activity.class);
            startActivity(intent);
            finish();

        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (java.lang.RuntimeException e) {
            e.printStackTrace();

        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        try {
            PreferenceManager.getDefaultSharedPreferences(this);
            imagePath = getIntent().getStringExtra("ImagePath");
            mainImage = findViewById(R.id.mainimage);
            whatsappButton = findViewById(R.id.whatsapp);
            facebookButton = findViewById(R.id.facebook);
            shareMoreButton = findViewById(R.id.sharemore);
            instagramButton = findViewById(R.id.instagram);
            // A file that cannot be decoded gives a null bitmap, so the image view stays empty;
            // any exception here is only logged and the rest of onCreate still runs.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            mainImage.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (java.lang.RuntimeException e) {
            e.printStackTrace();

        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }

        Toolbar tool = findViewById(R.id.toolbar);
        tool.setTitle(R.string.app_name);
        getDelegate().setSupportActionBar(tool);

        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is applied only from Lollipop on; older devices skip it.
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation((float) 25.0);
        }

        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);

        adContainer = findViewById(R.id.ad_view_container);

        //Banner Ad
        adView = new AdView(this.getApplicationContext());
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner takes its width in dp, truncated: 1080 px at density 3.0 gives 360
        // dp, the full screen width.
        int adWidth = (int) (widthPixels / density);


        AdSize mBannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getApplicationContext(), adWidth);
        adView.setAdSize(mBannerSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        // All four buttons use the one intent built here. If imagePath is null or getUriForFile
        // rejects the file, the exception is logged and EXTRA_STREAM is never set. The check below
        // turns that case into a toast.
        Intent shareIntent = null;
        try {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The file goes out as a content URI under the app's FileProvider authority. The
            // authority must match a declared provider whose paths cover the file; otherwise
            // getUriForFile throws and nothing is attached.
            shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                            this,
                            "com.solrivo.ultimatephotomixer.provider", new File(imagePath)));
            String shareText = SharedState.shareText;
            Uri uri = SharedState.imageUri;
            // The caption is the shared text, then a space, then the store link.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer");

        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();

        } catch (java.lang.RuntimeException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without the picture there is nothing to share: the user is told and no share starts.
        if (shareIntent == null || !shareIntent.hasExtra(Intent.EXTRA_STREAM)) {
            Toast.makeText(Activity_MyApp_DeleteSha.this, "Unable to share this image",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            case R.id.facebook:
                // Every button resets AppOpenManager's appOpenAd and isShowingAd in the same way
                // before handing off to another app, the chooser included.
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                try {
                    // setPackage limits the intent to one app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException and the toast is shown
                    // instead.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(Activity_MyApp_DeleteSha.this, "Facebook doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.whatsapp:
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(Activity_MyApp_DeleteSha.this, "WhatsApp doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.instagram:
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(Activity_MyApp_DeleteSha.this, "Instagram doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sharemore:
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                // The chooser names no package, so any app that accepts an image can receive the
                // picture.
                Intent chooser = Intent.createChooser(shareIntent, "Share Image using");
                startActivity(chooser);
                break;
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, so it runs
        // only while this screen is in the foreground; onDestroy releases it.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves exactly like back and consumes the event. Every other item starts
        // its intent and then returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            String shareText = SharedState.shareText;
            Uri uri = SharedState.imageUri;
            String appLink = "https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer";
            // Here the link is appended with no space, unlike the caption onClick builds.
            String shareBody = shareText + appLink;

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Started directly, without a chooser, as plain text only; the picture is not
            // attached.
            startActivity(sharingIntent);

        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = SharedState.imageUri;
            // Store pages open as ordinary view links; if no app can handle them, a long toast is
            // shown.
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }


        } else if (item.getItemId() == R.id.moreapp) {
            Uri uri = SharedState.imageUri;
            // Opens the developer's page in the store rather than this app's listing.
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

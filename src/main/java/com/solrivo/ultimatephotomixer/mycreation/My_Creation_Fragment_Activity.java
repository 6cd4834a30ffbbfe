/*
 * Hosts a five-tab screen. Each bottom button swaps one of five fragment instances into the
 * container R.id.layout and marks itself selected: its icon switches to the variant ending in 1
 * and its label turns orange (#EE6027), while every other tab gets its plain icon and a white
 * label. The fragments are created once in onCreate and captured by the listeners, so revisiting a
 * tab reuses the same fragment object. The first tab is shown and highlighted before any click, in
 * the same state a tap on it produces. The screen also holds an adaptive banner ad and a toolbar
 * menu with share and rate entries, and back leads to Activity_Launch.
 */
package com.solrivo.ultimatephotomixer.mycreation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import creation.AutocutFragment;
import creation.BlendMeFragment;
import app.creation.CreatedPhotosFragment;
import app.creation.EditedPhotosFragment;
import app.creation.SavedPhotosFragment;
import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class My_Creation_Fragment_Activity extends AppCompatActivity {
    public ImageView fragment1Button;
    public ImageView fragment2Button;
    public ImageView fragment3Button;
    public ImageView fragment4Button;
    public ImageView fragment5Button;
    public TextView facechangerLabel;
    public TextView blendPhotoLabel;
    public TextView blendLabel;
    public TextView templetLabel;
    public TextView autocutLabel;

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the launch screen is started. Tab switches are
        // never added to the back stack, so back leaves this screen instead of stepping through
        // earlier tabs.
        super.onBackPressed();
        try {
            Intent intent = new Intent(getApplicationContext(), Activity_Launch.class);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        } catch (java.lang.RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // One instance per tab, kept for the life of the activity. The listeners below close over
        // these locals, so they must stay effectively final.
        Fragment blendMeFragment = new BlendMeFragment();
        Fragment savedPhotosFragment = new SavedPhotosFragment();
        Fragment createdPhotosFragment = new CreatedPhotosFragment();
        Fragment editedPhotosFragment = new EditedPhotosFragment();
        Fragment autocutFragment = new AutocutFragment();

        Toolbar tool = findViewById(R.id.toolbar);

        // The toolbar becomes the action bar with its title cleared. The up arrow enabled here is
        // handled in onOptionsItemSelected as back.
        tool.setTitle(R.string.app_name);
        getDelegate().setSupportActionBar(tool);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Buttons, labels and fragments pair up by tab: 1 with blendLabel and BlendMeFragment, 2
        // with blendPhotoLabel and SavedPhotosFragment, 3 with facechangerLabel and
        // CreatedPhotosFragment, 4 with templetLabel and EditedPhotosFragment, 5 with autocutLabel
        // and AutocutFragment.
        fragment1Button = findViewById(R.id.fragment1);
        fragment2Button = findViewById(R.id.fragment2);
        fragment3Button = findViewById(R.id.fragment3);
        fragment4Button = findViewById(R.id.fragment4);
        fragment5Button = findViewById(R.id.fragment5);

        facechangerLabel = findViewById(R.id.tvfacechanger);
        blendPhotoLabel = findViewById(R.id.tvblendphoto);
        blendLabel = findViewById(R.id.tvblend);
        templetLabel = findViewById(R.id.tvtemplet);
        autocutLabel = findViewById(R.id.tvautocut);

        // Initial selection: only the first tab's label is orange, and only its icon is the
        // selected variant icon_blendme1, exactly as the first button's listener sets them.
        blendLabel.setTextColor(Color.parseColor("#EE6027"));
        blendPhotoLabel.setTextColor(Color.parseColor("#FFFFFF"));
        facechangerLabel.setTextColor(Color.parseColor("#FFFFFF"));
        templetLabel.setTextColor(Color.parseColor("#FFFFFF"));
        autocutLabel.setTextColor(Color.parseColor("#FFFFFF"));

        fragment1Button.setImageResource(R.mipmap.icon_blendme1);
        fragment2Button.setImageResource(R.mipmap.icon_blend);
        fragment3Button.setImageResource(R.mipmap.icon_face);
        fragment4Button.setImageResource(R.mipmap.icon_tempet);
        fragment5Button.setImageResource(R.mipmap.icon_autocut);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment is in the container before adding the new one; commit
        // schedules the change rather than applying it at once.
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout, blendMeFragment);
        fragmentTransaction.commit();

        // Every listener sets all five labels and all five icons, not just the two tabs that
        // change, so the bar's look never depends on which tab was active before. Adding a tab
        // means updating every listener.
        fragment1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout, blendMeFragment);
                fragmentTransaction.commit();

                fragment1Button.setImageResource(R.mipmap.icon_blendme1);
                fragment2Button.setImageResource(R.mipmap.icon_blend);
                fragment3Button.setImageResource(R.mipmap.icon_face);
                fragment4Button.setImageResource(R.mipmap.icon_tempet);
                fragment5Button.setImageResource(R.mipmap.icon_autocut);

                blendLabel.setTextColor(Color.parseColor("#EE6027"));
                blendPhotoLabel.setTextColor(Color.parseColor("#FFFFFF"));
                facechangerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                templetLabel.setTextColor(Color.parseColor("#FFFFFF"));
                autocutLabel.setTextColor(Color.parseColor("#FFFFFF"));

            }
        });
        fragment2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout, savedPhotosFragment);
                fragmentTransaction.commit();
                blendLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blendPhotoLabel.setTextColor(Color.parseColor("#EE6027"));
                facechangerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                templetLabel.setTextColor(Color.parseColor("#FFFFFF"));
                autocutLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fragment1Button.setImageResource(R.mipmap.icon_blendme);
                fragment2Button.setImageResource(R.mipmap.icon_blend1);
                fragment3Button.setImageResource(R.mipmap.icon_face);
                fragment4Button.setImageResource(R.mipmap.icon_tempet);
                fragment5Button.setImageResource(R.mipmap.icon_autocut);

            }
        });
        // For example, after tab 3 is tapped, only facechangerLabel is orange and only
        // fragment3Button shows its selected icon, icon_face1.
        fragment3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout, createdPhotosFragment);
                fragmentTransaction.commit();
                blendLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blendPhotoLabel.setTextColor(Color.parseColor("#FFFFFF"));
                facechangerLabel.setTextColor(Color.parseColor("#EE6027"));
                templetLabel.setTextColor(Color.parseColor("#FFFFFF"));
                autocutLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fragment1Button.setImageResource(R.mipmap.icon_blendme);
                fragment2Button.setImageResource(R.mipmap.icon_blend);
                fragment3Button.setImageResource(R.mipmap.icon_face1);
                fragment4Button.setImageResource(R.mipmap.icon_tempet);
                fragment5Button.setImageResource(R.mipmap.icon_autocut);

            }
        });
        fragment4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout, editedPhotosFragment);
                fragmentTransaction.commit();

                blendLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blendPhotoLabel.setTextColor(Color.parseColor("#FFFFFF"));
                facechangerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                templetLabel.setTextColor(Color.parseColor("#EE6027"));
                autocutLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fragment1Button.setImageResource(R.mipmap.icon_blendme);
                fragment2Button.setImageResource(R.mipmap.icon_blend);
                fragment3Button.setImageResource(R.mipmap.icon_face);
                fragment4Button.setImageResource(R.mipmap.icon_tempet1);
                fragment5Button.setImageResource(R.mipmap.icon_autocut);

            }
        });
        fragment5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout, autocutFragment);
                fragmentTransaction.commit();
                blendLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blendPhotoLabel.setTextColor(Color.parseColor("#FFFFFF"));
                facechangerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                templetLabel.setTextColor(Color.parseColor("#FFFFFF"));
                autocutLabel.setTextColor(Color.parseColor("#EE6027"));
                fragment1Button.setImageResource(R.mipmap.icon_blendme);
                fragment2Button.setImageResource(R.mipmap.icon_blend);
                fragment3Button.setImageResource(R.mipmap.icon_face);
                fragment4Button.setImageResource(R.mipmap.icon_tempet);
                fragment5Button.setImageResource(R.mipmap.icon_autocut1);

            }
        });

        //Ads Code

        adContainer = findViewById(R.id.ad_view_container);

        //Banner Ad
        adView = new AdView(this.getApplicationContext());
        // The banner is created on the application context and added to the container before its
        // size is set and the ad is requested.
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The width in dp is the pixel width divided by density, truncated: 1440 px at density 3.5
        // gives 411.4, stored as 411.
        int adWidth = (int) (widthPixels / density);


        // The adaptive size is computed for the orientation in effect when onCreate runs.
        AdSize mBannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getApplicationContext(), adWidth);
        adView.setAdSize(mBannerSize);
        adView.loadAd(adRequest);
    }

    /**
     * Uses the same menu resource as the share screen. This activity handles only home, share_app
     * and rate_us; any other item goes straight to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // id equals item.getItemId(); the checks below use the two interchangeably.
        int id = item.getItemId();

        // The up arrow acts as back and consumes the event. The other handled items start their
        // intent and then return the superclass result.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (id == R.id.share_app) {
            String shareText = SharedState.shareText;
            Uri uri = SharedState.imageUri;
            String appLink = "https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer";
            // The share text and store link are joined with no separator, and the intent goes out
            // as plain text without a chooser.
            String shareBody = shareText + appLink;

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);

        } else if (id == R.id.rate_us) {
            Uri uri = SharedState.imageUri;
            // Opens this app's store page; if nothing can handle the link, a long toast is shown
            // instead.
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.ultimatephotomixer");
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

/*
 * A two-level picker. onCreate asks a MediaLoader for the folders, onAlbumsLoaded shows the list,
 * and openAlbum switches the same RecyclerView to a grid of one folder's pictures. Title, span
 * count, image loader and pick count all come from the shared PickerConfig instance. Each tap adds
 * to picked, and once the count reaches maxCount the activity finishes with RESULT_OK and that
 * list.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;

import java.io.File;
import java.util.ArrayList;

import app.blend.ui.AlbumAdapter;
import app.blend.ui.AlbumBucket;
import app.blend.ui.MediaLoader;
import app.blend.ui.PickerConfig;

/**
 * The album picker that PickerBuilder starts (request 27): the device's folders, then a folder's
 * pictures; once maxCount pictures are tapped it returns their Uris under "intent_path".
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * The shared singleton, read when the activity is constructed, so changes made to it elsewhere
     * apply here as well.
     */
    public PickerConfig gridConfig = PickerConfig.Holder.INSTANCE;
    public DisplayHelper displayHelper = new DisplayHelper();
    public MediaLoader mediaLoader;
    public ArrayList<AlbumBucket> albums = new ArrayList<>();
    public AlbumAdapter albumAdapter;
    public RecyclerView albumRecycler;
    public View emptyView;
    public TextView emptyMessage;
    /**
     * Grows with every tap, repeats included, because pick never checks for duplicates.
     */
    public ArrayList<Uri> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setTitle(gridConfig.titleAlbum);
        emptyView = findViewById(R.id.album_empty);
        emptyMessage = findViewById(R.id.album_empty_message);
        albumRecycler = findViewById(R.id.recycler_album_list);
        mediaLoader = new MediaLoader(this);
        mediaLoader.loadAlbums(gridConfig.titleAllView, Boolean.TRUE);
    }

    public void onAlbumsLoaded() {
        albumRecycler.setVisibility(View.VISIBLE);
    }

    /** Shows the folder's pictures (all of them for the "all" folder, id 0). */
    public void openAlbum(AlbumBucket album) {
        ArrayList<Uri> photos = new ArrayList<>();
        String[] projection = {"_data", "bucket_id"};
        // Queries every external image newest first (_id DESC) and filters by bucket in code.
        // Try-with-resources closes the cursor, and a null cursor just yields no pictures.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is the file path and column 1 the bucket_id, in the order of the
                // projection.
                if (album.bucketId == 0 || cursor.getLong(1) == album.bucketId) {
                    photos.add(Uri.fromFile(new File(cursor.getString(0))));
                }
            }
        }
        setTitle(album.bucketName);
        albumRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Cells are square: the height is the parent's width divided by spanCount, so 1080
                // / 3 gives 360 px.
                image.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, parent.getWidth() / gridConfig.spanCount));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Uri photo = photos.get(position);
                // The click listener is attached again on every bind, so a recycled view picks the
                // Uri of its new position.
                gridConfig.imageAdapter.loadImage((ImageView) holder.itemView, photo);
                holder.itemView.setOnClickListener(v -> pick(photo));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
        albumRecycler.setLayoutManager(new GridLayoutManager(this, gridConfig.spanCount));
    }

    public void pick(Uri photo) {
        picked.add(photo);
        // With maxCount 3, the first two taps are only recorded and the third finishes the
        // activity; a maxCount of 1 or less finishes on the first tap.
        if (picked.size() < gridConfig.maxCount) {
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        finish();
    }

    public static class DisplayHelper {
        /**
         * Reads the current resource configuration, so the answer reflects the orientation at the
         * moment of the call.
         */
        public boolean isLandscape(Activity activity) {
            return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }
}

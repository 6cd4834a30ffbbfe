/*
 * Previews an auto-cut result: it chooses a file path, decodes that file at full size into the
 * image view, and wires delete and share to the same file.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.solrivo.ultimatephotomixer.R;

import java.io.File;

import app.blend.ui.AutoCutClearCallback;
import app.blend.ui.BaseActivity;
import app.photo.handlers.SharedState;
import app.util2.PhotoOperations;

/**
 * Shows the auto-cut picture just saved ("storePath" from the layer editor, else the cut-paste
 * editor's SharedState.savedImagePath), to delete or share it.
 */
public class Activity_Preview_Blend_Auto_Cut extends BaseActivity {
    public Bitmap previewBitmap;
    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview_blend);
        String path = getIntent().getStringExtra("storePath");
        // The "storePath" extra takes priority; without it, SharedState.savedImagePath must
        // already hold a path.
        File file = new File(path != null ? path : SharedState.savedImagePath);
        previewImage = findViewById(R.id.previewImage);
        previewBitmap = BitmapFactory.decodeFile(file.getPath());
        previewImage.setImageBitmap(previewBitmap);
        findViewById(R.id.btn_delete).setOnClickListener(v -> PhotoOperations.showDeleteDialog(this, Uri.fromFile(file), new AutoCutClearCallback(this)));
        findViewById(R.id.btn_share).setOnClickListener(v -> PhotoOperations.shareImage(this, FileProvider.getUriForFile(this, getPackageName() + ".provider", file)));
    }
}

/*
 * Previews a saved face-changer result: Glide loads the file path from the intent into the image
 * view, and the delete and share buttons both act on that same file.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.solrivo.ultimatephotomixer.R;

import java.io.File;

import app.photo.handlers.FaceChangerPreviewCallback;
import app.util2.PhotoOperations;

/** Shows the face changer's saved picture or GIF ("EXTRA_FINAL_IMAGE_PATH"), to delete or share it. */
public class Activity_Photo_Preview_Face_Changer extends AppCompatActivity {
    public String imagePath;
    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview_blend);
        imagePath = getIntent().getStringExtra("EXTRA_FINAL_IMAGE_PATH");
        photoView = findViewById(R.id.previewImage);
        Glide.with(this).load(new File(imagePath)).into(photoView);
        findViewById(R.id.btn_delete).setOnClickListener(v -> PhotoOperations.showDeleteDialog(this, Uri.fromFile(new File(imagePath)), new FaceChangerPreviewCallback(this)));
        // Sharing needs a content Uri, so the file goes through the FileProvider registered under
        // the package name plus ".provider".
        findViewById(R.id.btn_share).setOnClickListener(v -> PhotoOperations.shareImage(this,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath))));
    }
}

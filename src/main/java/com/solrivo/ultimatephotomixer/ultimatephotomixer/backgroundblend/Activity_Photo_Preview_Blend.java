/*
 * Previews a decorate-editor result. The bitmap shown is the one left in the static
 * StickerUtils.resultBitmap, and the file acted on is at SharedState.imageUri. Delete passes that
 * Uri with a PreviewClearCallback, and share turns its path into a FileProvider content Uri.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.solrivo.ultimatephotomixer.R;

import app.blend.ui.BaseActivity;
import app.blend.ui.PreviewClearCallback;
import app.blend.ui.StickerUtils;
import app.photo.handlers.SharedState;
import app.util2.PhotoOperations;

import java.io.File;

/** Shows what a decorate editor saved (StickerUtils.resultBitmap), to delete or share it. */
public class Activity_Photo_Preview_Blend extends BaseActivity {
    public Bitmap previewBitmap;
    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview_blend);
        previewImage = findViewById(R.id.previewImage);
        // Read from shared static state, so whatever saved the picture must set it before this
        // screen starts.
        previewBitmap = StickerUtils.resultBitmap;
        previewImage.setImageBitmap(previewBitmap);
        findViewById(R.id.btn_delete).setOnClickListener(v -> PhotoOperations.showDeleteDialog(this, SharedState.imageUri, new PreviewClearCallback(this)));
        // Only the path of the Uri is used, so imageUri must point to a local file.
        findViewById(R.id.btn_share).setOnClickListener(v -> PhotoOperations.shareImage(this, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SharedState.imageUri.getPath()))));
    }
}

/*
 * Routes the home screen's buttons. Some buttons start the custom gallery with a request code and
 * a photo count, and others open their screen directly. onActivityResult turns the returned
 * PhotoModel list into file paths and starts the editor that matches the request code. If
 * write-storage permission is missing on creation, a dialog offers it. onRequestPermissionsResult
 * shows a rationale for the first denied permission that Android says deserves one. The auto-cut
 * photo reaches its editor through the static selectedBitmap, not through an intent extra.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.photo.handlers.PermissionRequestListener;
import app.photo.handlers.StoragePermissionClickListener;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.Activity_Custom_Gallery;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.PhotoCollageActivity;
import com.solrivo.ultimatephotomixer.mycreation.My_Creation_Fragment_Activity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Photo_Blend;

import java.util.ArrayList;

import models.PhotoModel;

/**
 * Home screen: one button for each part of the app, and the storage-permission flow.
 */
public class Activity_Launch extends AppCompatActivity {
    /**
     * REQUEST_STORAGE tags the permission request; the other three tell onActivityResult which
     * gallery pick came back.
     */
    public static final int REQUEST_STORAGE = 100;
    public static final int REQUEST_BLENDER_PHOTOS = 101;
    public static final int REQUEST_FACE_PHOTO = 102;
    public static final int REQUEST_AUTO_CUT_PHOTO = 103;
    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The photo picked for auto cut; autocut.BlendActivity shows it as its first layer. */
    public static Bitmap selectedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // The blender asks the gallery for two photos, starting at slot 0 with an empty list;
        // EXTRA_PHOTO_OPTION_REQUESTED names the editor that the pick is for.
        findViewById(R.id.btn_photo_blender).setOnClickListener(v -> startActivityForResult(new Intent(this, Activity_Custom_Gallery.class)
                .putExtra("EXTRA_PHOTO_OPTION_REQUESTED", "PhotoBlenderActivity").putExtra("EXTRA_NUM_OF_PHOTOS", 2)
                .putExtra("EXTRA_CURRENT_INDEX_SELECTED", 0)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<PhotoModel>()), REQUEST_BLENDER_PHOTOS));
        // Face changer and auto cut both pick one photo in the same way, so only their request
        // codes tell them apart when the result returns.
        findViewById(R.id.btn_face_changer).setOnClickListener(v -> startActivityForResult(new Intent(this, Activity_Custom_Gallery.class)
                .putExtra("EXTRA_NUM_OF_PHOTOS", 1).putExtra("EXTRA_CURRENT_INDEX_SELECTED", 0)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<PhotoModel>()), REQUEST_FACE_PHOTO));
        findViewById(R.id.btn_auto_cut).setOnClickListener(v -> startActivityForResult(new Intent(this, Activity_Custom_Gallery.class)
                .putExtra("EXTRA_NUM_OF_PHOTOS", 1).putExtra("EXTRA_CURRENT_INDEX_SELECTED", 0)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<PhotoModel>()), REQUEST_AUTO_CUT_PHOTO));
        // The collage opens directly, with the layout tab, the layout position and the collage
        // type all at 0.
        findViewById(R.id.btn_collage).setOnClickListener(v -> startActivity(new Intent(this, PhotoCollageActivity.class)
                .putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 0).putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 0).putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 0)));
        findViewById(R.id.btn_blend_me).setOnClickListener(v -> startActivity(new Intent(this, Activity_Photo_Blend.class)));
        findViewById(R.id.btn_my_creation).setOnClickListener(v -> startActivity(new Intent(this, My_Creation_Fragment_Activity.class)));
        // The dialog appears only while the permission is missing; its allow button is handled by
        // a StoragePermissionClickListener that holds this activity and the dialog.
        if (ContextCompat.checkSelfPermission(this, STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_storage_permission);
            dialog.findViewById(R.id.btn_allow).setOnClickListener(new StoragePermissionClickListener(this, dialog));
            dialog.show();
        }
    }

    /** The photos picked open their editor: two the blender, one the face changer or auto cut. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoModel photo : data.<PhotoModel>getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS")) {
            // Null entries are skipped, so paths can be shorter than the returned list, or empty.
            if (photo != null) {
                paths.add(photo.path);
            }
        }
        // The blender gets the whole list even when it is empty; the other two need at least one
        // path and use only the first.
        if (requestCode == REQUEST_BLENDER_PHOTOS) {
            startActivity(new Intent(this, PhotoBlenderActivity.class).putStringArrayListExtra("EXTRA_FILE_INPUTED_BLENDER", paths));
        } else if (requestCode == REQUEST_FACE_PHOTO && !paths.isEmpty()) {
            startActivity(new Intent(this, PhotoEditorActivity.class).putExtra("EXTRA_IMAGE_PATH", paths.get(0)));
        } else if (requestCode == REQUEST_AUTO_CUT_PHOTO && !paths.isEmpty()) {
            // The file is decoded at full size and stored in the static field before BlendActivity
            // starts, because that screen reads the photo from here.
            selectedBitmap = BitmapFactory.decodeFile(paths.get(0));
            startActivity(new Intent(this, BlendActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // Walks only as far as both arrays reach. A denial for which
        // shouldShowRequestPermissionRationale is false shows nothing. Otherwise the OK button
        // goes to a PermissionRequestListener that holds that permission and REQUEST_STORAGE.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[i])) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.storage_permission_rationale)
                        .setPositiveButton(android.R.string.ok, new PermissionRequestListener(this, permissions[i], REQUEST_STORAGE))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                // Returning after the first dialog means at most one rationale is shown for each
                // result.
                return;
            }
        }
    }
}

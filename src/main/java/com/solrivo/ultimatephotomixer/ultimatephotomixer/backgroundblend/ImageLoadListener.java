/*
 * Takes the drawable from loadImageUri's target-less Glide request and adds it to the canvas as a
 * new blend layer. onResourceReady moves to the UI thread before calling addBlendLayer, which
 * builds views. A drawable that is not a BitmapDrawable makes the cast throw, which shows an
 * image-not-found toast.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {

    public final Activity_Photo_Blend activity;

    public ImageLoadListener(Activity_Photo_Blend activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(() -> {
            try {
                Drawable drawable = (Drawable) resource;
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    activity.addBlendLayer(bitmap);
                }
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
            }
        });
        // Returning false leaves Glide's normal result handling in place.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A failed load is dropped silently: no layer is added and no message is shown.
        return false;
    }
}

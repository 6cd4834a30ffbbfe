/*
 * Shows each asset path in assetPaths as a square thumbnail in a RecyclerView and reports a tap
 * through effectSelectListener. onCreateViewHolder builds a bare centre-cropped ImageView,
 * onBindViewHolder decodes the asset at the bound position into it and attaches the click handler,
 * and getItemCount takes the length of assetPaths. effectSelectListener is assigned from outside
 * after construction; until then taps do nothing.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

/** The colour effects' thumbnails (asset paths), each as tall as the list; a tap names the effect. */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String[] assetPaths;
    public Context context;
    public int height;
    public EffectSelectListener effectSelectListener;

    public BackgroundAdapter(String[] assetPaths, Context context, int height) {
        this.assetPaths = assetPaths;
        this.context = context;
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width equals height, so each cell is a square whose side is the height given to the
        // constructor.
        image.setLayoutParams(new RecyclerView.LayoutParams(height, height));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The path is captured here, so the click reports the item bound at this time; a later
        // rebind of the holder sets a new listener.
        final String path = assetPaths[position];
        try (InputStream in = context.getAssets().open(path)) {
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An asset that cannot be opened is only logged, and the view keeps whatever bitmap it
            // already had.
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(v -> {
            if (effectSelectListener != null) {
                effectSelectListener.onEffectSelected(v, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetPaths.length;
    }

    public interface EffectSelectListener {
        void onEffectSelected(android.view.View view, String path);
    }
}

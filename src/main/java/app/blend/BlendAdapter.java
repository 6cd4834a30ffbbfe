/*
 * RecyclerView adapter that shows one thumbnail per asset path in items and draws a coloured
 * border image on the row at selectedPosition. Each bound row gets a BlendItemClickListener
 * carrying that row's position. The listener changes selectedPosition and asks the adapter to
 * rebind the old and new rows, so the border moves on the next bind.
 */
package app.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.me.hoavt.photo.lib_blender.custom.border.BorderImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BlendAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Paths inside the app's assets, opened through the AssetManager on every bind.
     */
    public ArrayList<String> items = new ArrayList<>();

    /**
     * Index of the bordered row; it is compared with position in onBindViewHolder and changed by
     * the click listener.
     */
    public int selectedPosition = 1; // default = 1
    /**
     * Must be set for clicks to refresh rows; the click listener casts it to the blender activity.
     */
    public BlendSelectionListener listener;
    public int borderColor = Color.rgb(0, 235, 232);


    public BlendAdapter(Context context, ArrayList<String> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        BlendViewHolder blendViewHolder = (BlendViewHolder) holder;

        InputStream is = null;
        BorderImageView img = blendViewHolder.borderImage;
        Bitmap bitmap;
        try {
            is = mContext.getResources().getAssets().open(items.get(position));
            bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            bitmap = null;
        }
        img.setImageBitmap(bitmap);

        BorderImageView borderImageView = blendViewHolder.borderImage;
        // Decoded on every bind, but attached only to the selected row.
        Bitmap borderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_border_layout);

        borderImageView.setOnClickListener(new BlendItemClickListener(this, position));
        // Both branches set the border state because views are recycled; without the else branch a
        // reused view would keep a stale border.
        if (position == selectedPosition) {
            blendViewHolder.borderImage.setBorderColor(this.borderColor);
            blendViewHolder.borderImage.setShowBorder(true);
            blendViewHolder.borderImage.setBorderWidth(1.0f);
            blendViewHolder.borderImage.useBorderBitmap = true;
            blendViewHolder.borderImage.borderBitmap = borderBitmap;
        } else {
            blendViewHolder.borderImage.setShowBorder(false);
        }


    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class BlendViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView borderImage;

        public BlendViewHolder(View view) {
            super(view);
            borderImage = view.findViewById(R.id.blend_img);
        }


    }

    public interface BlendSelectionListener{

    }
}

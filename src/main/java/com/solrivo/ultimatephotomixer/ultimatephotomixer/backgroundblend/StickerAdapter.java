/*
 * Lists drawable resource ids as fixed-size icons in a RecyclerView and passes the id of a tapped
 * icon to itemListener, which is assigned after construction. onBindViewHolder loads the drawable
 * and attaches a click handler that captures the bound id.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** One sticker tab: the stickers' drawables in a row; a tap hands the drawable to itemListener. */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public int[] resIds;
    public StickerSelectListener itemListener;

    public StickerAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 64 dp in pixels: 192 px at density 3, with an eighth, 24 px, of padding on each side,
        // which leaves 144 px for the icon.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int resId = resIds[position];
        ((ImageView) holder.itemView).setImageResource(resId);
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is assigned are ignored.
            if (itemListener != null) {
                itemListener.onStickerSelected(resId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    public interface StickerSelectListener {
        void onStickerSelected(int resId);
    }
}

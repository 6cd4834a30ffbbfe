/*
 * Shows a row of circular colour swatches from a map of colour arrays keyed by position, and
 * reports the tapped swatch to the hosting MainActivity. Binding draws position 0 as a "none" icon
 * and every other position as an oval gradient, with a border behind the selected one. A click
 * listener is built on each bind; it updates selectedPosition, forwards the colours and position,
 * then rebinds all rows so the border moves.
 */
package app.blend.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;

import java.util.HashMap;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Rows are looked up by adapter position while the count is the map size, so keys are expected
     * to run from 0 to size-1; a missing key yields null colours.
     */
    public HashMap<Integer, int[]> colorMap;
    /**
     * Starts at 0, so the "none" entry has the border until another swatch is tapped.
     */
    public int selectedPosition = 0;

    public BackgroundAdapter(Context context, HashMap<Integer, int[]> bgList) {

        this.context = context;
        this.colorMap = bgList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundAdapter.ItemHolder(this,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false), null);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundAdapter.ItemHolder itemHolder = (BackgroundAdapter.ItemHolder) holder;
        int[] colors = (int[]) colorMap.get(position);

        // Setting or clearing the border on every bind matters because a recycled holder may still
        // carry the border from another row.
        if (selectedPosition == position) {
            itemHolder.thumbnail.setBackgroundResource(R.drawable.circle_border);
        }else {
            itemHolder.thumbnail.setBackground(null);
        }

        if(position ==0){
            itemHolder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_none));
        }else {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TR_BL, colors);
            gd.setShape(GradientDrawable.OVAL);

            itemHolder.thumbnail.setImageDrawable(gd);
        }

        itemHolder.thumbnail.setOnClickListener(new ItemClickListener(itemHolder, colors));

    }

    @Override
    public int getItemCount() {
        return colorMap.size();
    }


    public class ItemClickListener implements View.OnClickListener {
        public final ItemHolder holder;
        public final int[] colors;

        public ItemClickListener(ItemHolder holder, int[] colors) {
            this.holder = holder;
            this.colors = colors;
        }

        @Override
        public void onClick(View v) {
            try {
                // The position is read at click time rather than captured at bind time, so it
                // still matches if rows shifted after binding.
                selectedPosition = holder.getAdapterPosition();
                ((MainActivity)context).setOverlayColors(colors,holder.getAdapterPosition());
                // Every row is rebound because both the old and the new selection must change
                // their border.
                BackgroundAdapter.this.notifyDataSetChanged();

            } catch (Exception e) {
                // A context that is not a MainActivity makes the cast throw; selectedPosition has
                // already changed, but the rows are not rebound.
                e.printStackTrace();
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ItemHolder(BackgroundAdapter adapter, View itemView, ItemClickListener listener) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
        }
    }
}

/*
 * Builds each option's cell in code as an icon over a label, and keeps one selected index across
 * all cells. The constructor starts the selection on an enabled option. A tap moves the selection,
 * redraws the old and new cells and reports the new index to listener. clearSelection puts the
 * selection back on the first option without telling listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.option.ItemOption;

/**
 * A row of options, each its icon (ItemOption.index) over its label; the tapped one is selected
 * (highlighted when highlightSelected) and reported to the listener. The option flagged enabled
 * starts selected.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ItemOption> items;
    public boolean highlightSelected;
    public MenuItemListener listener;
    public int selected;

    public MenuAdapter(Context context, List<ItemOption> items, boolean highlightSelected) {
        this.context = context;
        this.items = items;
        this.highlightSelected = highlightSelected;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).enabled) {
                // There is no break, so when several options are enabled the last one wins; when
                // none is, selected keeps its default 0.
                selected = i;
            }
        }
    }

    /** Back to the first option. */
    public void clearSelection() {
        selected = 0;
        // Redraws every cell so the old highlight goes away; listener is not called.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // 56 dp in pixels: at density 2.0 that is 112, making a cell 168 wide and its icon 168 by
        // 56.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new RecyclerView.LayoutParams(size + size / 2, RecyclerView.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(context);
        // As wide as the item: a tool icon carries its word beside its shape.
        item.addView(icon, new LinearLayout.LayoutParams(size + size / 2, size / 2));
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        // onBindViewHolder reads the icon as child 0 and the label as child 1, so this order must
        // stay.
        item.addView(label);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout item = (LinearLayout) holder.itemView;
        ((ImageView) item.getChildAt(0)).setImageResource(items.get(position).index);
        ((TextView) item.getChildAt(1)).setText(items.get(position).label);
        // Only the selected cell gets the highlight, and only when highlightSelected is true;
        // every other cell is set back to transparent, which also clears recycled cells.
        item.setBackgroundColor(highlightSelected && position == selected ? 0x66F6C947 : Color.TRANSPARENT);
        item.setOnClickListener(v -> {
            // position is the value captured when this cell was bound. Tapping the already
            // selected cell notifies the same position twice.
            int previous = selected;
            selected = position;
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            if (listener != null) {
                listener.onItemClick(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface MenuItemListener {
        void onItemClick(int position);
    }
}

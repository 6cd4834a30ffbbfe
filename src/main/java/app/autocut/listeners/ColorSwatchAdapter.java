/*
 * Fills a list or grid with one cell per int in colors, showing each as a tinted swatch or as a
 * drawable image, and draws a border on at most one cell. The cell with the border is chosen by
 * selectedPosition, a position stored as text, where an empty string means no cell has a border.
 */
package app.autocut.listeners;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrivo.ultimatephotomixer.R;

import java.util.ArrayList;

/**
 * The type Color swatch adapter.
 */
public class ColorSwatchAdapter extends BaseAdapter {

    /**
     * The Colors.
     */
    public ArrayList<Integer> colors;
    /**
     * The Context.
     */
    public Activity context;
    /**
     * The Display mode.
     */
    public int displayMode;
    /**
     * The Selected position.
     */
    public String selectedPosition = "";

    /**
     * Instantiates a new Color swatch adapter.
     *
     * @param context     the context
     * @param colors      the colors
     * @param displayMode the display mode
     */
    public ColorSwatchAdapter(Activity context, ArrayList<Integer> colors, int displayMode) {
        this.context = context;
        this.colors = colors;
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return this.colors.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the stored colour, so callers that need the
        // value must read colors directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call instead of reusing convertView, so no border or image
        // state carries over from a previous position.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_text_color, null, false);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        ImageView border = convertView.findViewById(R.id.border);

        // For example, with selectedPosition "3" only position 3 shows its border, and every other
        // position, including all of them when the string is empty, hides it.
        if (this.selectedPosition.equals("") || !this.selectedPosition.equals(String.valueOf(position))) {
            border.setVisibility(View.GONE);
        } else {
            border.setVisibility(View.VISIBLE);
        }

        // In mode 1 each int is an ARGB colour that tints the stroke_rect drawable through a
        // LightingColorFilter, with the same colour as multiplier and additive term; any other
        // mode treats each int as a drawable resource id.
        if (this.displayMode == 1) {
            Drawable color = this.context.getResources().getDrawable(R.drawable.stroke_rect);
            color.setColorFilter(new LightingColorFilter(this.colors.get(position).intValue(), this.colors.get(position).intValue()));
            imageView.setImageDrawable(color);
        } else {
            imageView.setImageResource(this.colors.get(position).intValue());
        }
        return convertView;
    }
}

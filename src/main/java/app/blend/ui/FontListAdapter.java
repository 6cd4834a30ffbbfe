/*
 * Shows font names in a RecyclerView, each drawn in its own typeface loaded from the app's font
 * assets, and applies a font to text on the hosting screen when tapped. Entries below bundledCount
 * load from assets; later entries take a separate path. The row whose position matches the current
 * MainActivity text item is highlighted. The host context must be MainActivity or
 * Main_Blend_Activity, because clicks cast to one of them.
 */
package app.blend.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

import java.io.File;
import java.util.List;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class FontListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FontItem> fonts;
    /**
     * Number of leading entries in fonts that come from the app's assets. Positions at or past
     * this value are handled as non-asset fonts.
     */
    public int bundledCount;

    /**
     * Click handler for one row. It keeps the bound position for list lookups, but reports
     * holder.getAdapterPosition() to the host.
     */
    public class FontItemClickListener implements View.OnClickListener {
        public final int position;
        public final FontViewHolder holder;

        public FontItemClickListener(int position, FontViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            Typeface typeface;
            // Example: with bundledCount 5, positions 0 to 4 load "font/" plus the entry's file
            // name from assets.
            if (bundledCount > position) {
                typeface = Typeface.createFromAsset(context.getAssets(), "font/" + fonts.get(position).fileName);
                // Any context other than MainActivity is cast to Main_Blend_Activity, so any other
                // host would throw ClassCastException.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).applyTypeface(typeface, holder.getAdapterPosition());
                } else {
                    ((Main_Blend_Activity) context).applyFontToText(typeface, holder.getAdapterPosition());
                }
                return;
            }
            FontItem item = fonts.get(position);
            Objects.requireNonNull(item);
            if (!new File((String)null).exists()) {
                Toast.makeText(context, "First download font.", Toast.LENGTH_SHORT).show();
                return;
            }
            Main_Blend_Activity activity = (Main_Blend_Activity) context;
            FontItem item2 = fonts.get(position);
            Objects.requireNonNull(item2);

            Typeface createFromFile = Typeface.createFromFile((String)null);
            activity.applyFontToText(createFromFile, holder.getAdapterPosition());
        }
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FontViewHolder(View view, FontItemClickListener clickListener) {
            super(view);
            label = view.findViewById(R.id.tvOffline);
        }
    }

    public FontListAdapter(Context context, List<FontItem> list, int bundledCount) {
        this.context = context;
        this.fonts = list;
        this.bundledCount = bundledCount;
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;

        if (this.bundledCount <= position) {
            Objects.requireNonNull(this.fonts.get(position));
        }
        fontViewHolder.label.setVisibility(View.VISIBLE);
        // The label is the file name with its last four characters dropped, so "Roboto.ttf"
        // becomes "Roboto". Names are expected to end in a four-character extension, because a
        // shorter name makes substring throw.
        fontViewHolder.label.setText(this.fonts.get(position).fileName.substring(0, this.fonts.get(position).fileName.length() - 4));
        // A missing or unreadable asset is printed, and the row keeps its default typeface.
        try {
            AssetManager assets = this.context.getAssets();
            String str = this.fonts.get(position).fileName;
            TextView textView = fontViewHolder.label;
            textView.setTypeface(Typeface.createFromAsset(assets, "font/" + str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Highlighting runs only while MainActivity has a current text view. The matching item's
        // padding field is compared with this row's position to choose light yellow over white.
        View currentText = MainActivity.currentText;
        if (currentText != null) {
            FrameOptions b2 = StickerUtils.findStickerByTag(MainActivity.textItems, currentText.getTag().toString());
            if (b2 == null || position != b2.padding) {
                fontViewHolder.label.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            } else {
                fontViewHolder.label.setTextColor(ContextCompat.getColor(this.context, R.color.light_yellow));
            }
        }
        // A fresh listener is set on each bind so that its stored position matches the row now
        // shown.
        fontViewHolder.label.setOnClickListener(new FontItemClickListener(position, fontViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // FontViewHolder does not use the null listener argument; click listeners are attached in
        // onBindViewHolder instead.
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offline_text, viewGroup, false), null);
    }
}

/*
 * Lists font names in a RecyclerView, drawing each name in its own typeface as returned by the
 * listener's getTypeface. The row at selectedFontIndex gets the selected colour and every other
 * row the normal colour. The index is kept as text, with an empty string meaning no selection.
 */
package app.autocut.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import app.fonts.FontSelectListener;

import java.util.List;

public class FontListAdapter extends RecyclerView.Adapter {

    public List<String> fontNames;
    public Activity context;
    public FontSelectListener listener;
    public String selectedFontIndex = "";
    /**
     * Both colour fields hold colour resource ids, which ContextCompat.getColor turns into actual
     * colours each time a row is bound.
     */
    public int normalColor = R.color.colorPrimary;
    public int selectedColor = R.color.Button_Selected_Color;

    public FontListAdapter(Activity context, List<String> mImageIds, FontSelectListener listener) {
        this.listener = listener;
        this.context = context;
        this.fontNames = mImageIds;
    }

    @Override
    public int getItemCount() {
        return this.fontNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FontViewHolder instances.
        FontViewHolder mHolder = (FontViewHolder) holder;
        // Both branches set a colour because rows are recycled, and a reused row would otherwise
        // keep its old highlight. For example, with "2" row 2 uses selectedColor and rows 0, 1 and
        // 3 use normalColor. A non-empty value that is not a number makes parseInt throw
        // NumberFormatException here.
        if (this.selectedFontIndex.equals("") || position != Integer.parseInt(this.selectedFontIndex)) {
            mHolder.fontLabel.setTextColor(ContextCompat.getColor(this.context, this.normalColor));
        } else {
            mHolder.fontLabel.setTextColor(ContextCompat.getColor(this.context, this.selectedColor));
        }
        mHolder.fontLabel.setText(this.fontNames.get(position));
        // The typeface is fetched from the listener on every bind, so each scroll that rebinds a
        // row calls it again.
        mHolder.fontLabel.setTypeface(this.listener.getTypeface(this.fontNames.get(position)));
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontLabel;

        public FontViewHolder(View view) {
            super(view);
            fontLabel = view.findViewById(R.id.textView);
        }
    }
}

package app.tabs;

import android.view.View;

import recycler.RecyclerItemClickListener;

/**
 * The font list: the tapped font becomes the text's typeface and is marked in the list.
 */
public class FontListener implements RecyclerItemClickListener.ItemClickListener {
    public final TextEditFragment fragment;

    public FontListener(TextEditFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(View view, int position) {
        TextEditFragment.customTypeface = fragment.fontProvider.getTypeface(fragment.fontNames.get(position));
        fragment.addTextEditText.setTypeface(TextEditFragment.customTypeface);
        TextEditFragment.fontAdapter.selectedFontIndex = String.valueOf(position);
        TextEditFragment.fontAdapter.notifyDataSetChanged();
    }
}

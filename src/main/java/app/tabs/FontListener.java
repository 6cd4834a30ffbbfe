package app.tabs;

import recycler.RecyclerItemClickListener;

/**
 * Keeps a reference to the fragment that registers it.
 */
public class FontListener implements RecyclerItemClickListener.ItemClickListener {
    public final TextEditFragment fragment;

    public FontListener(TextEditFragment fragment) {
        this.fragment = fragment;

    }
}

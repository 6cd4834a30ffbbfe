/*
 * Makes a fixed footer position the adapter's selectedIndex and redraws the list.
 */
package app.gallery;

import android.view.View;

/**
 * Selects the footer slot that is tapped: the next picked picture goes there.
 */
public class ItemClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public ItemClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        // Redraws every row so that both the old and the new selected slots update.
        adapter.notifyDataSetChanged();
    }
}

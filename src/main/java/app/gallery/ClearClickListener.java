/*
 * Clears one slot of GalleryAdapter.photos and redraws the list.
 */
package app.gallery;

import android.view.View;

/**
 * Empties the footer slot whose clear button is tapped.
 */
public class ClearClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public ClearClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // set keeps the slot with null in it, so later positions do not shift.
        adapter.photos.set(position, null);
        adapter.notifyDataSetChanged();
    }
}

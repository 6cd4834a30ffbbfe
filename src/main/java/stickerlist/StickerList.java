/*
 * Keeps a collage's stickers in drawing order together with the index of the selected one, hooks
 * each added sticker to the CollageView, and redraws that view on notifyChanged. Each item's
 * position field mirrors its index: remove renumbers the items after it and shifts or clears
 * selectedIndex.
 */
package stickerlist;

import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import java.util.ArrayList;

import app.collage.CollageImageItem;

/** The stickers of a collage, bottom to top; selectedIndex is the selected one or -1. */
public class StickerList {
    public final CollageView view;
    public final ArrayList<CollageImageItem> items = new ArrayList<>();
    public int selectedIndex = -1;

    public StickerList(CollageView view) {
        this.view = view;
    }

    public int size() {
        return items.size();
    }

    public CollageImageItem get(int index) {
        return items.get(index);
    }

    /** The sticker reports its handles' taps to the collage view. */
    public void add(CollageImageItem item) {
        item.listener = view;
        items.add(item);
    }

    public CollageImageItem remove(int index) {
        CollageImageItem item = items.remove(index);
        // Only the items after the removed one move down, so only they are renumbered.
        for (int i = index; i < items.size(); i++) {
            items.get(i).position = i;
        }
        // Removing the selected sticker clears the selection, and removing one below it moves the
        // index down: if 3 is selected and 1 is removed, 2 is selected.
        if (selectedIndex == index) {
            selectedIndex = -1;
        } else if (selectedIndex > index) {
            selectedIndex--;
        }
        return item;
    }

    /** Selects the sticker at index and no other; -1 selects none. */
    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            // Every item's flag is rewritten, so only the item at index stays set, or none for -1
            // or an index outside the list.
            items.get(i).selected = i == index;
        }
    }

    public void notifyChanged() {
        view.invalidate();
    }
}

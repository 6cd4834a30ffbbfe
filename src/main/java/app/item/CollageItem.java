/*
 * Base for anything drawn on a CollageView: the constructor needs the owning view first and takes
 * its context from it, so an item cannot exist without its view.
 */
package app.item;

import android.content.Context;

import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

/** An item placed on a collage: the view that owns it and its slot in that view's list. */
public abstract class CollageItem {
    public Context context;
    public CollageView view;
    public int position;
    public boolean selected;

    public CollageItem(CollageView view) {
        this.view = view;
        this.context = view.getContext();
    }
}

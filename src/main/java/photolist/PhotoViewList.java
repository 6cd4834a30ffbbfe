/*
 * Keeps a collage's cells in order, together with the CollageView they belong to and the index of
 * the selected cell.
 */
package photolist;

import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import java.util.ArrayList;

import photoview.PhotoView;

/** The cells of a collage, in template order; selectedIndex is the touched one or -1. */
public class PhotoViewList extends ArrayList<PhotoView> {
    public final CollageView view;
    public int selectedIndex = -1;

    public PhotoViewList(CollageView view) {
        this.view = view;
    }
}

package imagesticker;

import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

import app.collage.CollageImageItem;

/** A picture placed on the collage as a sticker. */
public class ImageSticker extends CollageImageItem {
    public ImageSticker(CollageView view, int index) {
        super(view);
        position = index;
    }
}

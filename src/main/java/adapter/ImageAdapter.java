/*
 * The picker's pluggable loader: loadImage puts the picture at uri into target.
 */
package adapter;

import android.net.Uri;
import android.widget.ImageView;

/** How the album picker draws a picture into a view. */
public interface ImageAdapter {
    void loadImage(ImageView target, Uri uri);
}

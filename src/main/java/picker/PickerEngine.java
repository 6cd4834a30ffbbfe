/*
 * Loads a picked image's URI into an ImageView with Glide, scaled and centre-cropped to fill the
 * view.
 */
package picker;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import adapter.ImageAdapter;

/** The album picker's pictures through Glide, cropped to the cell. */
public class PickerEngine implements ImageAdapter {
    @Override
    public void loadImage(ImageView target, Uri uri) {
        Glide.with(target.getContext()).load(uri).centerCrop().into(target);
    }
}

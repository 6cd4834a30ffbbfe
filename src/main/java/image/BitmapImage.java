package image;

import android.graphics.Bitmap;

import java.util.Objects;

import javax.annotation.concurrent.Immutable;

import common.Image;

/**
 * An image backed by a {@link Bitmap}.
 */
@Immutable
public class BitmapImage implements Image {

    /**
     * The {@link Bitmap} object for the image.
     */
    public volatile Bitmap bitmap;

    /**
     * The width of the image.
     */
    public final int width;

    /**
     * The height of the image.
     */
    public final int height;

    /**
     * The rotation of the image.
     */
    public final int rotation;

    /**
     * The type of the image, always -1 here.
     */
    public final int type;

    /**
     * Create a new image from the given bitmap and rotation.
     */
    public BitmapImage(Bitmap bitmap, int rotation) {
        // A null bitmap fails here with the message "null reference".
        Objects.requireNonNull(bitmap, "null reference");
        this.bitmap = bitmap;
        // Width and height are captured now. A later change to the bitmap field does not update
        // them.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        this.type = -1;
    }
}

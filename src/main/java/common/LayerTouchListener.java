/*
 * Makes the touched layer the one that shared editing state refers to, then moves it with the
 * finger. Every event, not only the first, writes the layer, its base bitmap, its two side
 * ImageViews and its stored preview size into static fields of StickerUtils and
 * Activity_Photo_Blend, and shows the bitmap in the delete button.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Activity_Photo_Blend;

import app.blend.ui.Offset;
import app.blend.ui.StickerUtils;

/**
 * A Blend me layer under the finger: any touch makes it the current layer (the one the delete
 * button, the opacity and border bars act on: StickerUtils.layout, tempBitmap, left/rightImageView
 * and the activity's preview size), and a drag moves it.
 */
public class LayerTouchListener implements View.OnTouchListener {
    public final Activity_Photo_Blend activity;
    public final int mode;
    /**
     * Raw screen coordinates of the previous event, so the drag is not thrown off by the layer's
     * own movement.
     */
    public float lastX, lastY;

    public LayerTouchListener(Activity_Photo_Blend activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The layer must be a RelativeLayout whose child 0 is an ImageView with a BitmapDrawable,
        // tagged with an Integer key into blendBitmaps, and whose children 1 and 2 are ImageViews;
        // any other layout fails these casts.
        RelativeLayout layer = (RelativeLayout) view;
        ImageView base = (ImageView) layer.getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) base.getDrawable()).getBitmap();
        // The entry carries the preview width in offsetX and the height in offsetY.
        Offset size = Activity_Photo_Blend.blendBitmaps.get((Integer) base.getTag());
        StickerUtils.layout = layer;
        StickerUtils.tempBitmap = bitmap;
        StickerUtils.leftImageView = (ImageView) layer.getChildAt(1);
        StickerUtils.rightImageView = (ImageView) layer.getChildAt(2);
        Activity_Photo_Blend.previewWidth = size.offsetX;
        Activity_Photo_Blend.previewHeight = size.offsetY;
        activity.deleteImage.setImageBitmap(bitmap);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The layer moves by the finger's raw step: going from raw x 300 to 340 shifts it
                // 40 px right.
                layer.setX(layer.getX() + event.getRawX() - lastX);
                layer.setY(layer.getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture on this layer.
        return true;
    }
}

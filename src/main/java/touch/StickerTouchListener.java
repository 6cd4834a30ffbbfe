/*
 * On each finger down, records the touched layer in shared static fields (the layer itself, its
 * first child's bitmap and its second child's ImageView), then hands every event to
 * ImageTouchListener for the drag, pinch and turn.
 */
package touch;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.photo.handlers.SharedState;

/**
 * An auto-cut layer under the finger: a touch makes it the current layer (the one the border and
 * opacity bars, flip and delete act on), and it drags, pinches and turns like ImageTouchListener.
 */
public class StickerTouchListener extends ImageTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RelativeLayout layer = (RelativeLayout) view;
            SharedState.overlayLayout = layer;
            // The layer must hold an ImageView with a BitmapDrawable at child 0 and an ImageView
            // at child 1, or these casts throw.
            BlendActivity.originalBitmap = ((BitmapDrawable) ((ImageView) layer.getChildAt(0)).getDrawable()).getBitmap();
            BlendActivity.overlayImage = (ImageView) layer.getChildAt(1);
        }
        return super.onTouch(view, event);
    }
}

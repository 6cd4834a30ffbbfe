/*
 * Touch listener that consumes every touch event it receives, so the view it is set on reacts to
 * no touches.
 */
package app.photo.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(PhotoEditorActivity editor) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

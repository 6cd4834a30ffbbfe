/*
 * Click handler for one blender row. It moves the adapter's selection to its own position, tells
 * the hosting activity to switch to the matching blender and redraw, then rebinds the previously
 * selected row and the newly selected one.
 */
package app.blend;

import android.util.Log;
import android.view.View;

import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;

import app.frame.ImageFrame;

public class BlendItemClickListener implements View.OnClickListener {

    public final BlendAdapter adapter;
    public final int position;

    public BlendItemClickListener(BlendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Example: with selection 1, a click on row 3 stores 3, then rows 1 and 3 are rebound so
        // the border moves.
        int lastPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Without a listener the selection index still changes, but no row or view is refreshed.
        if (adapter.listener != null) {
            // The selection listener is the hosting activity.
            PhotoBlenderActivity activity = (PhotoBlenderActivity) adapter.listener;
            Log.d("PhotoBlenderActivity", "onItemBlendClick=" + position);
            activity.currentBlender = (ImageFrame) activity.blenderList.get(position);
            activity.applyOperation();
            activity.renderView.requestRender();
            adapter.notifyItemChanged(lastPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
    }
}

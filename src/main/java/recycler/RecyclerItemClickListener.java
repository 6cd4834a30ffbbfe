/*
 * Watches touches on a RecyclerView without consuming them; when the gesture detector sees a
 * single tap over a row, it reports that row and its adapter position.
 */
package recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a list row with the row's view and position. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final ItemClickListener listener;
    public final GestureDetector detector;

    public RecyclerItemClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true makes detector.onTouchEvent return true for the tap-up, which is
                // the signal to report the click.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
        // The row under the finger is looked up for every event, but only a completed single tap
        // makes the detector return true.
        View row = list.findChildViewUnder(event.getX(), event.getY());
        if (row != null && detector.onTouchEvent(event)) {
            // The position comes from the adapter and can be RecyclerView.NO_POSITION while the
            // row is being removed.
            listener.onItemClick(row, list.getChildAdapterPosition(row));
        }
        // Never intercepting leaves scrolling and the rows' own touch handling working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView list, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

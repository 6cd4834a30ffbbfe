package app.blend.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

/**
 * Tracks two pointers of a touch gesture and the vectors between them.
 */
public class GestureTracker {

    public final Listener listener;

    public interface Listener {
    }

    public static class NoOpListener implements Listener {
    }

    public int pointerId1;
    public int pointerId2;

    /**
     * Copy of the last event passed to begin
     */
    public MotionEvent lastEvent;
    /**
     * Event the current one is compared against
     */
    public MotionEvent initialEvent;

    /**
     * Reset to -1 whenever a new event is stored
     */
    public float currentSpan;
    public float previousSpan;
    public float spanRatio;
    /**
     * Vector from the first pointer to the second in the current event
     */
    public VectorPointF vector = new VectorPointF(0, 0);
    /**
     * Vector from the first pointer to the second in the initial event
     */
    public float initialVectorX, initialVectorY;
    /**
     * Components of the current pointer vector
     */
    public float deltaX, deltaY;
    /**
     * Pressure sum of both pointers in the current event
     */
    public float currentPressureSum;
    /**
     * Pressure sum of both pointers in the initial event
     */
    public float initialPressureSum;
    /**
     * MidPoint coordinates
     */
    public float midX, midY;
    public boolean active;
    /**
     * Set when a tracked pointer is missing from one of the events
     */
    public boolean moved;
    public boolean listening;

    public GestureTracker(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first pointer index that is neither excludedIndex nor the index of pointerId, or
     * -1 if there is none. If pointerId is absent, findPointerIndex gives -1, so only
     * excludedIndex is skipped.
     */
    public final int findOtherPointer(MotionEvent e, int pointerId, int excludedIndex) {
        int count = e.getPointerCount();
        int pointerIndex = e.findPointerIndex(pointerId);
        for (int i = 0; i < count; i++) {
            if (i == excludedIndex || i == pointerIndex) {
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * Stores a copy of the event and compares its two pointers with those of the initial event
     */
    public final void begin(View view, MotionEvent event) {
        // The previous copy goes back to the pool before it is replaced, so each call holds at
        // most one stored copy.
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);

        currentSpan = -1;
        previousSpan = -1;
        spanRatio = -1;
        // If a pointer is missing below, the method returns with these values: the spans at -1 and
        // the vector at (0, 0).
        vector.set(0, 0);

        // Compute motion statistics against the initial event.
        // initialEvent must be set before begin is called. reset() nulls it, so calling begin
        // after reset without a new initial event throws NullPointerException.
        int initialIndex1 = initialEvent.findPointerIndex(pointerId1);
        int initialIndex2 = initialEvent.findPointerIndex(pointerId2);
        int index1 = event.findPointerIndex(pointerId1);
        int index2 = event.findPointerIndex(pointerId2);
        // On this early return, deltaX, deltaY, the midpoint and the pressure sums keep their
        // values from the previous call.
        if (initialIndex1 < 0 || initialIndex2 < 0 || index1 < 0 || index2 < 0) {
            // A tracked pointer is missing from one of the events.
            moved = true;
            if (listening) {
                // A null listener throws here only while listening is set.
                Objects.requireNonNull(listener);
            }
            return;
        }
        float p1x = initialEvent.getX(initialIndex1);
        float p1y = initialEvent.getY(initialIndex1);
        float p2x = initialEvent.getX(initialIndex2);
        float p2y = initialEvent.getY(initialIndex2);
        float q1x = event.getX(index1);
        float q1y = event.getY(index1);
        float q2x = event.getX(index2);
        float q2y = event.getY(index2);

        float dx = q2x - q1x;
        float dy = q2y - q1y;
        vector.set(dx, dy);
        this.initialVectorX = p2x - p1x;
        this.initialVectorY = p2y - p1y;
        this.deltaX = dx;
        this.deltaY = dy;

        // Compute midpoint
        midX = q1x + dx * 0.5f;
        midY = q1y + dy * 0.5f;
        float currentTotalPressure = event.getPressure(index1) + event.getPressure(index2);
        currentPressureSum = currentTotalPressure;
        float initialTotalPressure = initialEvent.getPressure(initialIndex1) + initialEvent.getPressure(initialIndex2);
        initialPressureSum = initialTotalPressure;
    }

    /**
     * Both stored events are recycled and must not be used afterwards. The active flag is left as
     * it is.
     */
    public final void reset() {
        if (initialEvent != null) {
            initialEvent.recycle();
            initialEvent = null;
        }
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        listening = false;
        pointerId1 = MotionEvent.INVALID_POINTER_ID;
        pointerId2 = MotionEvent.INVALID_POINTER_ID;
        moved = false;
    }

}

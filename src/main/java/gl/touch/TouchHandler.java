/*
 * The static block looks up MotionEvent's multi-pointer methods by reflection and sets
 * multiTouchSupported from the result. Each instance keeps the last point, the selected item and
 * the pressed state between processTouch calls, so samples must arrive in order. Only the first
 * pointer drives a drag.
 */
package gl.touch;

import android.view.MotionEvent;

import java.lang.reflect.Method;

import app.gpuimage.OverlayItem;

/**
 * Turns the touch samples that FilterRenderView feeds it into drags: a press picks the item under
 * the first finger (TouchListener.findFilterAt), each move hands that item the finger's step
 * (applyFilter), a release lets it go. The statics hold MotionEvent's multi-pointer getters and
 * the sample arrays that the view fills.
 */
public class TouchHandler {
    /**
     * Capacity of the shared sample arrays; a view filling them must stop at this many pointers.
     */
    public static final int MAX_POINTERS = 20;
    public static boolean multiTouchSupported;
    public static Method getPointerCountMethod, getPointerIdMethod, getXMethod, getYMethod, getPressureMethod,
            getHistoricalXMethod, getHistoricalYMethod, getHistoricalPressureMethod;
    public static int[] pointerIds = new int[MAX_POINTERS];
    public static float[] xValues = new float[MAX_POINTERS];
    public static float[] yValues = new float[MAX_POINTERS];
    public static float[] pressures = new float[MAX_POINTERS];
    public static int actionMaskBits = 8;
    public static int actionPointerUp = MotionEvent.ACTION_POINTER_UP;

    static {
        // All lookups must succeed for multi-touch to be reported; if one is missing,
        // multiTouchSupported is false while the fields found before it stay set.
        try {
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", int.class);
            getXMethod = MotionEvent.class.getMethod("getX", int.class);
            getYMethod = MotionEvent.class.getMethod("getY", int.class);
            getPressureMethod = MotionEvent.class.getMethod("getPressure", int.class);
            getHistoricalXMethod = MotionEvent.class.getMethod("getHistoricalX", int.class, int.class);
            getHistoricalYMethod = MotionEvent.class.getMethod("getHistoricalY", int.class, int.class);
            getHistoricalPressureMethod = MotionEvent.class.getMethod("getHistoricalPressure", int.class, int.class);
            multiTouchSupported = true;
        } catch (NoSuchMethodException e) {
            multiTouchSupported = false;
        }
    }

    public TouchListener listener;
    public OverlayItem selected;
    public TouchPoint point = new TouchPoint();
    public TouchPointer pointer = new TouchPointer();
    /**
     * Whether the previous sample was pressed; a new drag starts only on a change from false to
     * true.
     */
    public boolean down;

    public TouchHandler(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Only index 0 of x and y is read here; count, pressure, ids, action and time are not used.
     */
    public void processTouch(int count, float[] x, float[] y, float[] pressure, int[] ids, int action, boolean isDown, long time) {
        // A fresh press records the start point and asks the listener what lies under it; a null
        // answer means moves are ignored until release.
        if (isDown && !down) {
            point.x = x[0];
            point.y = y[0];
            selected = listener.findFilterAt(null, point);
        } else if (isDown && selected != null) {
            // The step is measured from the previous sample, not from the press: moving from (100,
            // 50) to (104, 47) gives dx 4 and dy -3, and point becomes (104, 47).
            pointer.dx = x[0] - point.x;
            pointer.dy = y[0] - point.y;
            point.x = x[0];
            point.y = y[0];
            listener.applyFilter(selected, pointer, point);
        } else if (!isDown) {
            // Release drops the selection, so the next press searches again.
            selected = null;
        }
        // Updated last, so the checks above compare against the previous sample.
        down = isDown;
    }

    public interface TouchListener {
        OverlayItem findFilterAt(OverlayItem current, TouchPoint point);

        void applyFilter(OverlayItem filter, TouchPointer pointer, TouchPoint point);
    }

    /** Where the first finger is, in view pixels. */
    public static class TouchPoint {
        public float x;
        public float y;
    }

    /** The first finger's step since the last sample. */
    public static class TouchPointer {
        public float dx;
        public float dy;
    }
}

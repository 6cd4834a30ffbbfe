/*
 * Moves, scales and rotates the touched view itself through its position, scale and rotation
 * properties, and consumes every event. A one-finger drag adds the raw screen movement since the
 * last event. A pinch or turn compares the first two pointers with the span and angle saved when
 * the second finger went down, so it is measured from that moment.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/** One finger drags the view; two fingers scale and turn it around its centre. */
public class ImageTouchListener implements View.OnTouchListener {
    public float lastX, lastY;
    public float startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger, and its local
                // coordinates would move with it.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        // For example, a start scale of 1 with the fingers going from 100 px apart
                        // to 150 px gives 1.5; the span check avoids dividing by zero when both
                        // fingers start on one point.
                        float scale = startScale * span(event) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // In degrees: turning the fingers from 0 to 30 degrees adds 30 to the rotation
                    // saved at the start.
                    view.setRotation(startRotation + angle(event) - startAngle);
                } else {
                    view.setX(view.getX() + event.getRawX() - lastX);
                    view.setY(view.getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers down, the one that stays is index 1 if index 0 lifted, and 0
                // otherwise.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Moves the drag origin to the remaining finger, so the next one-finger move goes
                // on from there without a jump.
                lastX = event.getRawX() + event.getX(remaining) - event.getX(event.getActionIndex());
                lastY = event.getRawY() + event.getY(remaining) - event.getY(event.getActionIndex());
                break;
            default:
                break;
        }
        return true;
    }

    public static float span(MotionEvent event) {
        // The distance between pointers 0 and 1 in view coordinates; the event needs at least two
        // pointers.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    public static float angle(MotionEvent event) {
        // atan2 gives -180 to 180, so turning across that boundary changes the angle by about 360
        // at once.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}

/*
 * Shows the message as a standard Android toast for the given duration.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** A toast for a result of the given type (1 success, 3 error, 4 info). */
public class ToastHelper {
    public static void show(Context context, String message, int duration, int type) {
        Toast.makeText(context, message, duration).show();
    }
}

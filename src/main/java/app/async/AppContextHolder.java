/*
 * Keeps one process-wide Context in a static field, null until some caller assigns it.
 */
package app.async;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
   @SuppressLint({"StaticFieldLeak"})
   public static Context appContext = null;
}

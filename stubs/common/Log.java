// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package common;

public class Log {
    public static void error(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }

    public static void info(String message) {
        android.util.Log.i("Ads", message);
    }
}

// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package common;

public class MediaLog {
    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}

// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package common;

public class DebugState {
    public static final Object LOCK = new Object();
    public static boolean enabled;
}

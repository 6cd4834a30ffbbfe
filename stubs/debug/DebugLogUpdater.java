// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package debug;

import android.content.Context;

import common.DebugState;
import common.Work;

public class DebugLogUpdater {
    public final Context context;

    public DebugLogUpdater(Context context) {
        this.context = context;
    }

    /** The work that turns debug logging on. */
    public Object create() {
        return (Work) () -> {
            synchronized (DebugState.LOCK) {
                DebugState.enabled = true;
            }
        };
    }
}

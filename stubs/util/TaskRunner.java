// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package util;

import common.Work;

public class TaskRunner {
    public static void run(Work work, String name) {
        new Thread(work, name).start();
    }
}

/*
 * Compares the usable bytes of the external storage directory with two limits: under 2 MB counts
 * as low on space and under 10 MB as blocked, so low is always also blocked.
 */
package storage;

import android.os.Environment;

/** Whether the shared storage that the pictures are saved to has room for one more. */
public class StorageChecker {
    /** A save needs at least this much free space. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /** The collage's save asks for this much (its dialog names it in MB). */
    public static final long LOW_SPACE_BYTES = 2L * 1024 * 1024;

    public static boolean isLowOnSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace() < LOW_SPACE_BYTES;
    }

    public static boolean isBlocked() {
        return Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_BYTES;
    }
}

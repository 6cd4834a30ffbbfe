// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package buffer;

import java.util.concurrent.atomic.AtomicReference;

public class BufferCache {
    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    /** A part of a byte array: offset up to limit. */
    public static class Slice {
        public final byte[] array;
        public final int offset;
        public final int limit;

        public Slice(byte[] array, int offset, int limit) {
            this.array = array;
            this.offset = offset;
            this.limit = limit;
        }
    }
}

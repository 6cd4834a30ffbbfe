// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package store;

import transport.TransportContext;

public class Adapters {
    public static final TransportContext ENCODING = new TransportContext("proto");

    public interface Reader {
        Object read(Object source);
    }
}

// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package transport;

public class TransportContext {
    public final String encoding;

    public TransportContext(String encoding) {
        this.encoding = encoding;
    }
}

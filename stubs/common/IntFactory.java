// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package common;

public class IntFactory {
    public final int type;

    public IntFactory(int type) {
        this.type = type;
    }
}

// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package common;

public interface ReleasableBuffer {
    void dispose();

    void recycle();
}

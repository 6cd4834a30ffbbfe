// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package priority;

public class Priorities {
    /** A stored priority code: 0 default, 1 very low, 2 highest; others are refused. */
    public static int fromCode(int code) {
        if (code < 0 || code > 2) {
            throw new IllegalArgumentException("Unknown Priority for value " + code);
        }
        return code;
    }
}

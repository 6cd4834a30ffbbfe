// Stand-in for a Tink keyset-monitoring internal (R8-renamed; the real classes keep their fields
// private and their constructors behind builders), the shape KeysetUtil uses.
package internal;

import java.util.Collections;
import java.util.Map;

public class KeysetAnnotations {
    public static final KeysetAnnotations EMPTY = new KeysetAnnotations(Collections.emptyMap());

    public final Map<String, String> entries;

    public KeysetAnnotations(Map<String, String> entries) {
        this.entries = entries;
    }
}

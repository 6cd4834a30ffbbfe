// Stand-in for a Tink keyset-monitoring internal (R8-renamed; the real classes keep their fields
// private and their constructors behind builders), the shape KeysetUtil uses.
package internal;

import java.util.List;
import java.util.Map;

public class KeysetData {
    public final KeysetAnnotations annotations;
    /** The records by key prefix. */
    public final Map<Object, List<KeyRecord>> entries;
    public final KeyRecord primary;

    public KeysetData(KeysetAnnotations annotations, Map<Object, List<KeyRecord>> entries, KeyRecord primary) {
        this.annotations = annotations;
        this.entries = entries;
        this.primary = primary;
    }
}

// Stand-in for a Tink keyset-monitoring internal (R8-renamed; the real classes keep their fields
// private and their constructors behind builders), the shape KeysetUtil uses.
package internal;

import java.util.List;

public class KeysetInfo {
    public final KeysetAnnotations annotations;
    public final List<KeysetEntry> entries;
    public final Integer primaryId;

    public KeysetInfo(KeysetAnnotations annotations, List<KeysetEntry> entries, Integer primaryId) {
        this.annotations = annotations;
        this.entries = entries;
        this.primaryId = primaryId;
    }
}

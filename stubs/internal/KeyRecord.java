// Stand-in for a Tink keyset-monitoring internal (R8-renamed; the real classes keep their fields
// private and their constructors behind builders), the shape KeysetUtil uses.
package internal;

public class KeyRecord {
    /** The key's status as stored: 3 enabled, 4 disabled, 5 destroyed. */
    public final int status;
    public final int id;
    public final Key key;

    public KeyRecord(int status, int id, Key key) {
        this.status = status;
        this.id = id;
        this.key = key;
    }
}

// Stand-in for a Tink keyset-monitoring internal (R8-renamed; the real classes keep their fields
// private and their constructors behind builders), the shape KeysetUtil uses.
package internal;

public class KeysetEntry {
    public final KeyStatus status;
    public final int id;
    public final KeyParameters parameters;

    public KeysetEntry(KeyStatus status, int id, KeyParameters parameters) {
        this.status = status;
        this.id = id;
        this.parameters = parameters;
    }
}

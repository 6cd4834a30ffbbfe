// Stand-in for a Tink keyset-monitoring internal (R8-renamed; the real classes keep their fields
// private and their constructors behind builders), the shape KeysetUtil uses.
package internal;

public class DefaultFactory {
}

// Stand-in for the shaded Guava multiset (R8-renamed in the SDK): a collection that gives the
// plain set of its elements.
package collect;

import java.util.Collection;

public interface UnwrappableSet<E> extends Collection<E> {
    Collection<E> unwrap();
}

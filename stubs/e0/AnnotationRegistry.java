// Stand-in for Firebase's field-descriptor helper (R8-merged): files each annotation in its map
// under its own type.
package e0;

import java.lang.annotation.Annotation;
import java.util.Map;

public final class AnnotationRegistry {
    public static void register(Annotation first, Map<Class<? extends Annotation>, Annotation> firstMap, Annotation second,
                                Map<Class<? extends Annotation>, Annotation> secondMap) {
        firstMap.put(first.annotationType(), first);
        secondMap.put(second.annotationType(), second);
    }
}

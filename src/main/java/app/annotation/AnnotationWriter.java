/*
 * Supplies one shared ObjectEncoder meant for Request values, plus class-load setup: the static
 * block builds AnnotationValue objects numbered 1, 2 and 3, all in DEFAULT mode. Only the third
 * reaches AnnotationRegistry, together with a new, empty map.
 */
package app.annotation;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import e0.AnnotationRegistry;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnnotationWriter implements ObjectEncoder {
    /**
     * Set once in the static block, so every caller uses this one encoder.
     */
    public static final AnnotationWriter INSTANCE;

    static {
        // The three AnnotationValue objects below all share this one mode.
        Mode mode = Mode.DEFAULT;
        INSTANCE = new AnnotationWriter();
        Annotation annotation = new AnnotationValue(1, mode);
        Map<Class<? extends Annotation>, Annotation> hashMap = new HashMap<>();
        // Keyed by annotationType(), so a second annotation of the same type would replace this
        // entry.
        hashMap.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(hashMap));
        Annotation annotation2 = new AnnotationValue(2, mode);
        Map<Class<? extends Annotation>, Annotation> hashMap2 = new HashMap<>();
        hashMap2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(hashMap2));
        AnnotationValue annotationValue = new AnnotationValue(3, mode);
        HashMap hashMap3 = new HashMap();
        // The same annotation and the same map are each passed twice, and the map is still empty
        // at this call.
        AnnotationRegistry.register(annotationValue, hashMap3, annotationValue, hashMap3);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Non-null arguments other than a Request and an ObjectEncoderContext fail here with ClassCastException;
        // null passes both casts.
        Request request = (Request) obj;
        // Parameter order follows ObjectEncoder: the value first, then the context.
        ObjectEncoderContext sink = (ObjectEncoderContext) obj2;
        throw null;
    }
}

// Stand-in for Firebase's protobuf field annotation (a package-private class in the encoders):
// a field's tag and its int encoding.
package app.annotation;

import java.lang.annotation.Annotation;

public final class AnnotationValue implements Annotation {
    public final int tag;
    public final Mode mode;

    public AnnotationValue(int tag, Mode mode) {
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return AnnotationValue.class;
    }
}

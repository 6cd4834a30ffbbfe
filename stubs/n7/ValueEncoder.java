// Stand-in for Firebase's object encoder (its R8-renamed form, which the served encoders don't
// have under this shape): writes a value into a sink.
package n7;

public interface ValueEncoder {
    void write(Object value, Object sink);
}

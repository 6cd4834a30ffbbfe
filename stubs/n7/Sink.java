// Stand-in for Firebase's encoder context (R8-renamed): where an encoder writes its fields.
package n7;

public interface Sink {
}

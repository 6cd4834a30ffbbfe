// Stand-in for Kotlin's per-thread random holder (an anonymous ThreadLocal inside kotlin.random,
// which Java can't name): one java.util.Random for each thread.
package app.core;

import java.util.Random;

public class RandomHolder extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}

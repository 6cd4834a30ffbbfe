// Stand-in for Kotlin's platform random factory (kotlin.internal.PlatformImplementations, which
// returns kotlin.random.Random and not this project's ValueSource): a ValueSource of random ints.
package factory;

import java.util.Random;

import app.core.ValueSource;

public class ValueFactory {
    public static final class Default {
        public static ValueSource create() {
            Random random = new Random();
            return new ValueSource() {
                @Override
                public int value() {
                    return random.nextInt();
                }
            };
        }
    }
}

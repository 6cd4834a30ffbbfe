// Stand-in for the ads SDK's error mapping (obfuscated in the SDK): a throwable as an internal
// error status (code 1) named by its class.
package s5;

import r4.n2_2;

public class tr1 {
    public static n2_2 a(Throwable throwable) {
        return new n2_2(1, throwable.getClass().getName());
    }
}

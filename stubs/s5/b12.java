// Stand-in for the ads SDK's string check (obfuscated in the SDK): null or empty.
package s5;

public class b12 {
    public static boolean c(String value) {
        return value == null || value.isEmpty();
    }
}

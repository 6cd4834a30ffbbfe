// Stand-in for the ads SDK's executor holder (obfuscated in the SDK).
package s5;

public class fb0 {
    public static final n62 a = new h52();
}

// Stand-in for the ads SDK's error status (obfuscated in the SDK): its code and message.
package r4;

public class n2_2 {
    public final int i;
    public final String j;

    public n2_2(int code, String message) {
        this.i = code;
        this.j = message;
    }
}

// Stand-in for the ads SDK's executor interface (obfuscated in the SDK).
package s5;

public interface n62 {
    m62 a(Runnable runnable);
}

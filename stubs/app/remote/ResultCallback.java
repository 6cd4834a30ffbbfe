// Stand-in for the Play service's result callback (obfuscated in the SDK).
package app.remote;

public interface ResultCallback {
    void onResult(Object result);
}

// Stand-in for the SDK's release callback (R8-renamed).
package shared;

public interface ReleaseCallback {
    void release(Object handle);
}

// Stand-in for the SDK's releasable resource (R8-renamed).
package shared;

public interface ResourceHandle {
    void release();
}

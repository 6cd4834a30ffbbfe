// Stand-in for the SDK's release callback (R8-renamed in the SDK): the members
// MediaUtils, CursorJsonAdapter and AudioFrameCodec use.
package common;

public interface ReleaseCallback {
    void release(Object data);
}

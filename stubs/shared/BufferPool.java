// Stand-in for the SDK's buffer pool (R8-renamed): how many buffers it keeps.
package shared;

public class BufferPool {
    public final int capacity;

    public BufferPool(int capacity) {
        this.capacity = capacity;
    }
}

// Stand-in for the media library's byte buffer (R8-renamed): its bytes, reset to a given size.
package shared;

public class PacketBuffer {
    public byte[] data = new byte[0];
    public int limit;

    public void reset(int size) {
        if (data.length < size) {
            data = new byte[size];
        }
        limit = size;
    }
}

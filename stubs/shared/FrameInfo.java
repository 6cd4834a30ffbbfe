// Stand-in for the media library's audio sync-frame record (R8-renamed; its constructor is
// private in the library).
package shared;

public class FrameInfo {
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    public FrameInfo(int sampleRate, int frameSize, int sampleCount) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
    }
}

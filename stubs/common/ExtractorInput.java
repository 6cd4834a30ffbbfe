// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package common;


public interface ExtractorInput {
    long getLength();

    long getPosition();

    boolean readFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] target, int offset, int length);

    void skipFully(int length);
}

/*
 * Each frame's pixels are mapped to a fixed 3-3-2 colour index and LZW-compressed by the inner Lzw
 * packer, which writes 255-byte sub-blocks to out. The first frame that succeeds also writes the
 * screen size, the global table and, when repeat is 0 or more, the loop extension. delay and
 * repeat are read on every call, so set them before adding frames.
 */
package app.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes the frames of an animated GIF into out: the caller writes the "GIF89a" header and the
 * trailer; addFrame writes the screen descriptor, the shared 256-colour table (3 bits of red and
 * green, 2 of blue) and the loop count with the first frame, then each frame's delay and its
 * LZW-compressed colour indexes.
 */
public class GifEncoder {
    public OutputStream out;
    public boolean started;
    public boolean closeStream;
    /** Frame delay in hundredths of a second. */
    public int delay;
    /** How often the animation repeats; 0 forever, -1 once. */
    public int repeat = -1;
    public Bitmap image;
    public byte[] pixels;
    public byte[] indexedPixels;
    public byte[] colorTab;
    public boolean firstFrame = true;

    public void writeString(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            out.write((byte) text.charAt(i));
        }
    }

    /**
     * Little-endian, as GIF requires: 300 is written as 0x2C and then 0x01.
     */
    public void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    public boolean addFrame(Bitmap frame) {
        // The caller must write the header and set started first; until then every frame is
        // refused with false.
        if (frame == null || !started) {
            return false;
        }
        try {
            image = frame;
            int width = frame.getWidth();
            int height = frame.getHeight();
            if (firstFrame) {
                colorTab = new byte[768];
                for (int i = 0; i < 256; i++) {
                    // Entry i holds the colour its bits encode: entry 240 (bits 111 100 00) is red
                    // 255, green 4*255/7 = 145 and blue 0.
                    colorTab[i * 3] = (byte) ((i >> 5) * 255 / 7);
                    colorTab[i * 3 + 1] = (byte) ((i >> 2 & 7) * 255 / 7);
                    colorTab[i * 3 + 2] = (byte) ((i & 3) * 255 / 3);
                }
                writeShort(width);
                writeShort(height);
                out.write(0xF7); // a global table of 256 colours
                out.write(0);
                out.write(0);
                out.write(colorTab);
                if (repeat >= 0) {
                    out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
                    writeString("NETSCAPE2.0");
                    out.write(new byte[]{3, 1});
                    writeShort(repeat);
                    out.write(0);
                }
            }
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            pixels = new byte[argb.length * 3];
            indexedPixels = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                int red = argb[i] >> 16 & 0xFF;
                int green = argb[i] >> 8 & 0xFF;
                int blue = argb[i] & 0xFF;
                pixels[i * 3] = (byte) red;
                pixels[i * 3 + 1] = (byte) green;
                pixels[i * 3 + 2] = (byte) blue;
                // Rounds each channel to the nearest table level: red 255 gives (1785+127)/255 =
                // 7, green 128 gives (896+127)/255 = 4 and blue 0 gives 0, so the index is 7<<5 |
                // 4<<2 = 240.
                indexedPixels[i] = (byte) ((red * 7 + 127) / 255 << 5 | (green * 7 + 127) / 255 << 2 | (blue * 3 + 127) / 255);
            }
            // Graphic control extension with no flags, followed by the delay, transparent index 0
            // and the terminator.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(delay);
            out.write(0);
            out.write(0);
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeLzw(indexedPixels);
            // Cleared only after the whole frame is written. A first frame that throws IOException
            // leaves it true, so the next frame writes the screen and the table again.
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** GIF's LZW over 8-bit indexes, in sub-blocks of at most 255 bytes. */
    public void writeLzw(byte[] indexes) throws IOException {
        final int clear = 256;
        final int end = 257;
        out.write(8);
        Lzw lzw = new Lzw();
        HashMap<Integer, Integer> codes = new HashMap<>();
        lzw.emit(clear);
        // Needs at least one index, because the first index starts the prefix.
        int prefix = indexes[0] & 0xFF;
        for (int i = 1; i < indexes.length; i++) {
            int next = indexes[i] & 0xFF;
            // The key packs a code of up to 12 bits with the next 8-bit index, so each pair gets
            // its own int.
            Integer code = codes.get(prefix << 8 | next);
            if (code != null) {
                prefix = code;
                continue;
            }
            lzw.emit(prefix);
            // When the table reaches 4096 codes, a clear code is emitted and the table starts over
            // at 9 bits and code 258.
            if (lzw.nextCode < 4096) {
                codes.put(prefix << 8 | next, lzw.nextCode++);
            } else {
                lzw.emit(clear);
                codes.clear();
                lzw.nextCode = end + 1;
                lzw.codeSize = 9;
            }
            prefix = next;
        }
        // Emits the last run and the end code, then any leftover bits; the zero byte closes the
        // image data.
        lzw.emit(prefix);
        lzw.emit(end);
        lzw.flush();
        out.write(0);
    }

    /** The bit packer: codes low bit first, the code size growing as the table fills. */
    public class Lzw {
        public int codeSize = 9;
        public int nextCode = 258;
        public int bits;
        public int bitCount;
        public byte[] block = new byte[255];
        public int blockSize;

        /**
         * Adds the code above the bits already waiting, then sends out whole bytes, lowest first.
         */
        public void emit(int code) throws IOException {
            bits |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                put(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
            // Widens the codes once nextCode exceeds what the current width can hold: with
            // codeSize 9 and nextCode 512, the codes after this one take 10 bits. 12 bits is the
            // cap.
            if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
        }

        public void put(int value) throws IOException {
            block[blockSize++] = (byte) value;
            // A full block goes out with its length byte, 255, in front.
            if (blockSize == 255) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        public void flush() throws IOException {
            // Pads the last partial byte with zero bits, then writes the unfinished block.
            if (bitCount > 0) {
                put(bits & 0xFF);
                bits = 0;
                bitCount = 0;
            }
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }
    }
}

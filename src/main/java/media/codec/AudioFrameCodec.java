/*
 * Reads and writes frame headers of an audio bitstream and supplies a few small helpers.
 * parseFrameInfo reads a header through a BitReader and returns the sample rate, the frame size in
 * bytes and the sample count looked up in frameSizes. writeHeader emits a fixed 7-byte header with
 * an escaped 24-bit size into a PacketBuffer. The JSON methods pass objects through unchanged, and
 * release forwards to a ResourceHandle.
 */
package media.codec;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import androidx.collection.ArraySet;
import shared.BitReader;
import shared.BufferPool;
import shared.FrameInfo;
import shared.JsonDeserializer;
import shared.JsonSerializer;
import common.PacketBuffer;
import common.ReleaseCallback;
import shared.ResourceHandle;

public final class AudioFrameCodec implements JsonDeserializer, JsonSerializer, ReleaseCallback {

    public static final AudioFrameCodec encoder = new AudioFrameCodec();
    public static final BufferPool bufferPool = new BufferPool(1);
    public static final AudioFrameCodec decoder = new AudioFrameCodec();
    /**
     * Entries 0-13 serve 48000 Hz headers by rate index. Entry 13 is also the only one used at
     * 44100 Hz.
     */
    public static final int[] frameSizes = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    // Writes a 7-byte header: bytes 0xAC 0x40, a 0xFFFF size escape, then the size as 24 bits.
    public static void writeHeader(int size, PacketBuffer buffer) {
        buffer.reset(7);
        byte[] data = buffer.data;
        data[0] = (byte)-84;
        data[1] = (byte)64;
        data[2] = (byte)-1;
        data[3] = (byte)-1;
        // Only the low 24 bits of size are written, so sizes of 16777216 or more lose their high
        // bits.
        data[4] = (byte)(size >> 16 & 255);
        data[5] = (byte)(size >> 8 & 255);
        data[6] = (byte)(size & 255);
    }

    public static FrameInfo parseFrameInfo(BitReader reader) {
        int syncWord = reader.readBits(16);
        int payloadSize = reader.readBits(16);
        int headerSize;
        // A 16-bit size of 65535 is an escape: the real size follows in 24 bits and the header is
        // 7 bytes, otherwise 4. For example, payload 1000 gives frameSize 1004, or 1006 with sync
        // word 44097.
        if (payloadSize == 65535) {
            payloadSize = reader.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }

        int frameSize = payloadSize + headerSize;
        if (syncWord == 44097) {
            frameSize += 2;
        }

        int sampleRate;
        int frameLength;
        frameLengthFound: {
            // A 2-bit value of 3 starts 2-bit groups, each followed by a continue bit. Their
            // values are discarded and only the reader position matters.
            if (reader.readBits(2) == 3) {
                do {
                    reader.readBits(2);
                } while(reader.readBit());
            }

            int sequenceCounter = reader.readBits(10);
            if (reader.readBit() && reader.readBits(3) > 0) {
                reader.skipBits(2);
            }

            boolean is48k;
            if (!reader.readBit()) {
                is48k = false;
            } else {
                is48k = true;
            }

            if (!is48k) {
                sampleRate = 44100;
            } else {
                sampleRate = 48000;
            }

            int rateIndex = reader.readBits(4);
            // 44100 Hz with rate index 13 yields 2048. 44100 Hz with any other index, or 48000 Hz
            // with index 14 or 15, yields frameLength 0.
            if (sampleRate != 44100 || rateIndex != 13) {
                if (sampleRate == 48000 && rateIndex < 14) {
                    frameLength = frameSizes[rateIndex];
                    // Some rate indices add one sample at certain positions of a five-frame cycle.
                    oneSampleMore: {
                        // Counter mod 5 of 1 or 3 adds one for indices 3 and 8, 2 adds one for 8
                        // and 11, 4 adds one for 3, 8 and 11, and 0 adds none. For example, index
                        // 3 with counter 6 gives 1602, and with counter 7 gives 1601.
                        switch(sequenceCounter % 5) {
                        case 1:
                            break;
                        case 2:
                            if (rateIndex == 8 || rateIndex == 11) {
                                break oneSampleMore;
                            }
                            break frameLengthFound;
                        case 3:
                            break;
                        case 4:
                            if (rateIndex != 3 && rateIndex != 8 && rateIndex != 11) {
                                break frameLengthFound;
                            }

                            frameLength = frameSizes[rateIndex] + 1;
                            break frameLengthFound;
                        default:
                            break frameLengthFound;
                        }

                        if (rateIndex != 3 && rateIndex != 8) {
                            break frameLengthFound;
                        }
                    }

                    frameLength = frameSizes[rateIndex] + 1;
                    break frameLengthFound;
                }

                frameLength = 0;
                break frameLengthFound;
            }

            frameLength = frameSizes[13];
        }

        return new FrameInfo(sampleRate, frameSize, frameLength);
    }

    @Override
    public Object fromJson(JSONObject object) {
        // fromJson and toJson are identity conversions. toJson throws ClassCastException for
        // anything that is not a JSONObject.
        return object;
    }

    @Override
    public void release(Object handle) {
        ((ResourceHandle)handle).release();
    }

    @Override
    public JSONObject toJson(Object object) {
        return (JSONObject)object;
    }

    /**
     * Up to 256 elements (128 when compact) use an ArraySet; larger sets use a HashSet with
     * load factor 1.0, or 0.75 when compact. E.g. capacity 200 gives a HashSet only when compact.
     */
    public static Set newBoundedSet(int capacity, boolean compact) {
        float loadFactor;
        if (!compact) {
            loadFactor = 1.0F;
        } else {
            loadFactor = 0.75F;
        }

        int threshold = 256;
        if (compact) {
            threshold = 128;
        }

        Object set;
        if (capacity <= threshold) {
            set = new ArraySet(capacity);
        } else {
            set = new HashSet(capacity, loadFactor);
        }

        return (Set)set;
    }

}

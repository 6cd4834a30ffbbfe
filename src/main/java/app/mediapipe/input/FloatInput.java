/*
 * Holds one float and its timestamp as an input source; toPacket hands the value to the creator's
 * zzc with no conversion, and getTimestamp returns the stored time.
 */
package app.mediapipe.input;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public final class FloatInput implements InputPacketSource {

    public final float value;
    public final long timestamp;

    public FloatInput(float value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final zzge toPacket(zzfu creator) {
        return creator.zzc(value);
    }
}

/*
 * Carries one boolean and its timestamp; toPacket passes the value to the creator's zzb and
 * returns what it builds, and getTimestamp reports the stored time.
 */
package app.mediapipe.input;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public final class BooleanInput implements InputPacketSource {

    public final boolean value;
    public final long timestamp;

    public BooleanInput(boolean value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final zzge toPacket(zzfu creator) {
        return creator.zzb(value);
    }
}

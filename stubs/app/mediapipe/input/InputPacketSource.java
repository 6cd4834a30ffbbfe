// Stand-in for ML Kit MediaPipe's input source interface (not served): a value turned into a
// packet at its timestamp.
package app.mediapipe.input;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public interface InputPacketSource {
    long getTimestamp();

    zzge toPacket(zzfu creator);
}

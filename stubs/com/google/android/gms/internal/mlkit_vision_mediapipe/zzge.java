// Stand-in for ML Kit MediaPipe's packet (not served): the value it carries.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public class zzge {
    public final Object value;

    public zzge(Object value) {
        this.value = value;
    }
}

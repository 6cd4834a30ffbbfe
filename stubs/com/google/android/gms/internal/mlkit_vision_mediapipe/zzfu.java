// Stand-in for ML Kit MediaPipe's packet creator (not served): wraps a bitmap, a flag or a
// number in a packet.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.graphics.Bitmap;

public class zzfu {
    public zzge zza(Bitmap bitmap) {
        return new zzge(bitmap);
    }

    public zzge zzb(boolean value) {
        return new zzge(value);
    }

    public zzge zzc(float value) {
        return new zzge(value);
    }
}

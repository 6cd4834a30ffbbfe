// Stand-in for ML Kit MediaPipe's own shaded logging platform (not served).
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public class s0_2 implements n0_2 {
}

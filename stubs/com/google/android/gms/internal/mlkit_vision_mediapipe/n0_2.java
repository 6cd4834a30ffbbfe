// Stand-in for ML Kit MediaPipe's shaded logging platform (not served): the type
// MediaUtils.createPlatform gives.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public interface n0_2 {
}

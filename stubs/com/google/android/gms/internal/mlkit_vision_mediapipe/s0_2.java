// Stand-in for ML Kit MediaPipe's own shaded logging platform (not served): flogger's published
// system platform under the shaded name.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import com.google.common.flogger.backend.system.DefaultPlatform;

public class s0_2 extends DefaultPlatform {
}

// Stand-in for flogger's Google-internal platform, which the published flogger jars lack.
package com.google.common.flogger.backend.google;

import com.google.android.gms.internal.mlkit_vision_mediapipe.n0_2;

public class GooglePlatform implements n0_2 {
}

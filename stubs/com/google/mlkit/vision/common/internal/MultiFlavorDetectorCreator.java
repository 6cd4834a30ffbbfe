// Stand-in for ML Kit vision-common's detector registry (vision-common is not used here; see the
// README): holds the detector registrations handed to it.
package com.google.mlkit.vision.common.internal;

import java.util.Set;

public class MultiFlavorDetectorCreator {
    public static class Registration {
    }

    public final Set<Registration> registrations;

    public MultiFlavorDetectorCreator(Set<Registration> registrations) {
        this.registrations = registrations;
    }
}

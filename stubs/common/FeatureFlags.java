// Stand-in for a media, ads or ML Kit SDK internal (R8-renamed; not served in this shape), the
// members app.media.MediaUtils uses.
package common;

import java.util.function.Supplier;

public class FeatureFlags {
    /** Whether ad debug logging follows the device's developer settings; off. */
    public static final Supplier<Boolean> DEBUG_LOG = () -> Boolean.FALSE;
}

// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package client;

import java.util.EnumMap;
import java.util.Map;

import common.AdConfig;

public class AdClient {
    public static final AdClient INSTANCE = new AdClient();
    public final Map<AdConfig, Object> flags = new EnumMap<>(AdConfig.class);

    public AdClient() {
        flags.put(AdConfig.INCLUDE_AD_REQUEST, Boolean.FALSE);
    }
}

/*
 * Holds one static HashMap shared process-wide; instances carry no state.
 */
package vision;

import java.util.HashMap;
import java.util.Map;

public final class ModuleCache {
  public static final Map cache = new HashMap();

  public ModuleCache() {
  }
}

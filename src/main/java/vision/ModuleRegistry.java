/*
 * Closeable with one static HashMap shared process-wide; close does nothing and instances hold
 * nothing.
 */
package vision;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public final class ModuleRegistry implements Closeable {
  public static final Map registry = new HashMap();

  public ModuleRegistry() {
  }

  @Override
  public final void close() {
  }
}

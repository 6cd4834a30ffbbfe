/*
 * Read-only views of library name, Firelog switch and event type, compared by equals.
 */
package vision;

public abstract class LoggingOptionsBase {
  public abstract int getFirelogEventType();

  public abstract String getLibraryName();

  public abstract boolean isEnableFirelog();
}

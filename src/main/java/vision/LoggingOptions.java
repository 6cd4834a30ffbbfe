/*
 * Value object holding a library name, a Firelog switch and an event type; equality, hashing and
 * text are built from those three fields.
 */
package vision;

public final class LoggingOptions extends LoggingOptionsBase {
  public final String libraryName;
  public final boolean enableFirelog;
  public final int firelogEventType;

  public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
    this.libraryName = libraryName;
    this.enableFirelog = enableFirelog;
    this.firelogEventType = firelogEventType;
  }

  @Override
  public final int getFirelogEventType() {
    return this.firelogEventType;
  }

  @Override
  public final String getLibraryName() {
    return this.libraryName;
  }

  @Override
  public final boolean isEnableFirelog() {
    return this.enableFirelog;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any LoggingOptionsBase is compared through its getters, so another implementation with the
    // same three values counts as equal.
    if (obj instanceof LoggingOptionsBase) {
      LoggingOptionsBase loggingOptionsBase = (LoggingOptionsBase) obj;
      if (this.libraryName.equals(loggingOptionsBase.getLibraryName()) && this.enableFirelog == loggingOptionsBase.isEnableFirelog()) {
        int i = this.firelogEventType;
        int firelogEventType2 = loggingOptionsBase.getFirelogEventType();
        if (i == firelogEventType2) {
          return true;
        }
      }
    }
    return false;
  }

  public final int hashCode() {
    // libraryName must be non-null here and in equals and toString. true hashes to 1231 and false
    // to 1237 before mixing, and using the same three fields as equals keeps equal objects hashing
    // alike.
    String name = this.libraryName;
    // Each field is mixed in with the multiplier 1000003.
    return ((Boolean.hashCode(this.enableFirelog) ^ ((name.hashCode() ^ 1000003) * 1000003)) * 1000003) ^ this.firelogEventType;
  }

  public final String toString() {
    String name = this.libraryName;
    boolean firelogEnabled = this.enableFirelog;
    int eventType = this.firelogEventType;
    // Pre-sized to the name plus room for the fixed labels; name "x", true and 1 give
    // MLKitLoggingOptions{libraryName=x, enableFirelog=true, firelogEventType=1}.
    StringBuilder stringBuilder = new StringBuilder(name.length() + 84);

    stringBuilder.append("MLKitLoggingOptions{libraryName=");
    stringBuilder.append(name);
    stringBuilder.append(", enableFirelog=");
    stringBuilder.append(firelogEnabled);
    stringBuilder.append(", firelogEventType=");
    stringBuilder.append(eventType);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}

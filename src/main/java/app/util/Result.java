/*
 * Serializable wrapper type whose content here is a Failure marker that holds a throwable, plus a
 * static helper that reads that throwable back from any value.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {

  /** Returns the exception held by a {@link Failure}, or null for any other value. */
  public static final Throwable exceptionOf(Object value) {
    return value instanceof Failure ? ((Failure) value).exception : null;
  }

  /**
   * Marks a failed outcome so it can be told apart from a plain value with instanceof.
   */
  public static final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
      this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
      // Two failures are equal when their throwables are equal by equals, and for Throwable that
      // means the same object unless a subclass overrides it.
      return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode() {
      return exception.hashCode();
    }

    @Override
    public String toString() {
      return "Failure(" + exception + ')';
    }
  }
}

/*
 * Lazy value whose initializer runs to completion at most once across threads; the result is
 * cached and the initializer is then dropped. A sentinel object marks the state before the value
 * exists, and the lock is either the object passed in or the instance itself.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.UNINITIALIZED_VALUE;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazyImpl<T extends Object> implements Lazy<T>,Serializable {
  public Function0<? extends T> initializer;
  /**
   * Volatile so that a value written inside the lock is visible to threads that read it on the
   * fast path without locking.
   */
  public volatile Object cachedValue;
  public final Object lock;

  public SynchronizedLazyImpl(Function0 initializer, Object lock, int i) {
    this.initializer = initializer;
    this.cachedValue = UNINITIALIZED_VALUE.INSTANCE;
    this.lock = lock == null ? this : lock;
  }

  @Override
  public String toString() {
    return cachedValue != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }

  @Override
  public T getValue() {
    Object result = cachedValue;

    if (result != UNINITIALIZED_VALUE.INSTANCE) {
      return (T) result;
    } else {
      // Double-checked: only one thread runs the initializer
      synchronized (lock) {
        result = cachedValue;
         if (result == UNINITIALIZED_VALUE.INSTANCE) {
          Intrinsics.checkNotNull(initializer);
          // If invoke throws, the sentinel and the initializer both stay in place, so the next
          // call runs the initializer again.
          result = initializer.invoke();
          cachedValue = result;
          // Cleared after caching so that anything the function captured can be garbage collected.
          initializer = null;
        }
      }

      return (T) result;
    }
  }

  @Override
  public boolean isInitialized() {
    return cachedValue != UNINITIALIZED_VALUE.INSTANCE;
  }
}

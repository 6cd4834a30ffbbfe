package app.util;

import java.io.Serializable;

import app.common.Checks;

import app.annotation.UninitializedValue;

import app.functions.Initializer;

public final class SynchronizedLazyImpl<T extends Object> implements Lazy<T>,Serializable {
  public Initializer<? extends T> initializer;
  /**
   * Volatile so the unlocked first read sees a fully published value.
   */
  public volatile Object cachedValue;
  public final Object lock;

  public SynchronizedLazyImpl(Initializer initializer, Object lock, int i) {
    this.initializer = initializer;
    this.cachedValue = UninitializedValue.UNINITIALIZED;
    this.lock = this;
  }

  @Override
  public String toString() {
    // Does not trigger initialization.
    return cachedValue != UninitializedValue.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }

  @Override
  public T getValue() {
    Object result = cachedValue;

    if (result != UninitializedValue.UNINITIALIZED) {
      return (T) result;
    } else {
      // Double-checked: only one thread runs the initializer
      synchronized (lock) {
        result = cachedValue;
         if (result == UninitializedValue.UNINITIALIZED) {
          Checks.checkNotNull(initializer);
          // If this throws, cachedValue stays uninitialized and a later call runs the initializer
          // again.
          result = initializer.invoke();
          cachedValue = result;
          // The initializer is never run again, so dropping it frees whatever it references.
          initializer = null;
        }
      }

      return (T) result;
    }
  }
}

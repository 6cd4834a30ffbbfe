/*
 * Abstract int source with a DEFAULT made by ValueFactory.Default and a serializable FALLBACK.
 * FALLBACK's value() forwards to DEFAULT, reading it only when called, not when FALLBACK is
 * constructed.
 */
package app.core;

import factory.ValueFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class ValueSource {
   public static final DelegatingValue FALLBACK = new DelegatingValue((DefaultConstructorMarker)null);
   public static final ValueSource DEFAULT = ValueFactory.Default.create();

   public abstract int value();

   public static final class DelegatingValue extends ValueSource implements Serializable {
      public DelegatingValue(DefaultConstructorMarker marker) {
      }

      @Override
      public int value() {
         return ValueSource.DEFAULT.value();
      }
   }
}

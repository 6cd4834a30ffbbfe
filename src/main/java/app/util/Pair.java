/*
 * Immutable, serializable holder of two values that may be null; equals, hashCode and toString
 * each use both of them.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {

   public final A first;

   public final B second;

   public Pair(A first, B second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Pair)) return false;

      Pair<?, ?> otherPair = (Pair<?, ?>) other;
      // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so Pair(null, x)
      // equals Pair(null, x).
      return Intrinsics.areEqual(first, otherPair.first) && Intrinsics.areEqual(second, otherPair.second);
   }

   @Override
   public int hashCode() {
      // Works like List.hashCode over two items: 31*h(first)+h(second), so Pair(null, null) hashes
      // to 0.
      int result = first == null ? 0 : first.hashCode();
      result = 31 * result + (second == null ? 0 : second.hashCode());
      return result;
   }

   @Override
   public String toString() {
      return ("(" + first + ", " + second + ')');
   }
}

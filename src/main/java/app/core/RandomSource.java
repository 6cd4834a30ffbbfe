/*
 * Backs kotlin.random with the java.util.Random that randomStorage returns on each getImpl call,
 * failing fast if that lookup yields null.
 */
package app.core;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class RandomSource extends AbstractPlatformRandom {
   public final RandomHolder randomStorage = new RandomHolder();

   @Override
   public Random getImpl() {
      Object value = this.randomStorage.get();
      Intrinsics.checkNotNullExpressionValue(value, "implStorage.get()");
      return (Random)value;
   }
}

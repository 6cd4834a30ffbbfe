package app.core;

import java.util.Random;

import common.NullChecks;

/**
 * Callers get the holder's current value as a Random, so the holder must only ever store Random
 * instances.
 */
public final class RandomSource extends RandomSupplier {
   public final RandomHolder randomStorage = new RandomHolder();

   @Override
   public Random getRandom() {
      Object value = this.randomStorage.get();
      NullChecks.checkNotNull(value, "implStorage.get()");
      return (Random)value;
   }
}

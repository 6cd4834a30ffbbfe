/*
 * Guard helpers that throw IndexOutOfBounds, IllegalArgument or IllegalState exceptions when a
 * check fails, set helpers for hashing and bulk removal, and a component factory that builds a
 * MultiFlavorDetectorCreator from the registered Registration set.
 */
package app.media;

import collect.UnwrappableSet;

import android.text.TextUtils;


import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator;

public class Preconditions implements ComponentFactory {
   public static final Preconditions INSTANCE = new Preconditions();

   public static String append(String s, int i) {
      return s + i;
   }

   /**
    * Valid indexes are 0 to size - 1, so any index fails for size 0; the index is returned for
    * inline use.
    */
   public static int checkIndex(int index, int size) {
      if(index < 0 || index >= size) {
         throw new IndexOutOfBoundsException();
      }

      return index;
   }

   /**
    * Sums element hash codes with null as 0, the same rule Set.hashCode follows, so an empty set
    * gives 0 and element order doesn't matter.
    */
   public static int hashCodeOf(Set set) {
      int hash = 0;
      for(Object o : set) {
         hash += o != null ? o.hashCode() : 0;
      }

      return hash;
   }

   public static String checkNotEmpty(String s) {
      if(TextUtils.isEmpty(s)) {
         throw new IllegalArgumentException();
      }

      return s;
   }

   /**
    * When the argument is a Set larger than set, each element of set is looked up in it, so 3
    * elements against 100 cost 3 lookups instead of 100 removals. Returns whether anything was
    * removed.
    */
   public static boolean removeAll(Set set, Collection collection) {
      Objects.requireNonNull(collection);
      if(collection instanceof UnwrappableSet) {
         collection = ((UnwrappableSet)collection).unwrap();
      }

      if(collection instanceof Set && collection.size() > set.size()) {
         Iterator iterator = set.iterator();
         boolean changed = false;
         while(iterator.hasNext()) {
            if(collection.contains(iterator.next())) {
               iterator.remove();
               changed = true;
            }
         }

         return changed;
      }

      return removeAllFrom(set, collection.iterator());
   }

   public static void checkArgument(boolean expression) {
      if(!expression) {
         throw new IllegalArgumentException();
      }
   }

   public static boolean removeAllFrom(Set set, Iterator iterator) {
      boolean changed = false;
      while(iterator.hasNext()) {
         changed |= set.remove(iterator.next());
      }

      return changed;
   }

   /**
    * The message is cast to String only when the check fails, so a non-String message then throws
    * ClassCastException instead.
    */
   public static void requireArgument(boolean expression, Object message) {
      if(!expression) {
         throw new IllegalArgumentException((String)message);
      }
   }

   public static void checkState(boolean expression) {
      if(!expression) {
         throw new IllegalStateException();
      }
   }

   public static void requireState(boolean expression, Object message) {
      if(!expression) {
         throw new IllegalStateException((String)message);
      }
   }

   @Override
   public Object create(ComponentContainer registry) {
      Set components = registry.setOf(MultiFlavorDetectorCreator.Registration.class);
      return new MultiFlavorDetectorCreator(components);
   }
}

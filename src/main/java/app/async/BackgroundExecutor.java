/*
 * A scheduled executor with one core thread, shared lazily through Holder.INSTANCE; any task it
 * rejects, such as one submitted after shutdown, is silently discarded.
 */
package app.async;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundExecutor extends ScheduledThreadPoolExecutor {
   public static final int INITIAL_VALUE = 0;

   public BackgroundExecutor(Config cfg) {
      super(1, new DiscardPolicy());
   }

   public static final class Holder {
      public static final BackgroundExecutor INSTANCE = new BackgroundExecutor(null);
   }
}

/*
 * ExecutorService whose methods each cast this object to ExecutorHolder and forward to its
 * executor field, so an instance must also be an ExecutorHolder or any call throws
 * ClassCastException. Submission, bulk invocation, shutdown, termination queries and toString pass
 * straight through, with results and exceptions unchanged. The methods are final, so subclasses
 * cannot alter the forwarding.
 */
package vision;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import common.ExecutorHolder;

public abstract class DelegatingExecutorService implements ExecutorService {
  public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
    return ((ExecutorHolder) this).executor.awaitTermination(j, timeUnit);
  }

  public final List invokeAll(Collection collection) throws InterruptedException {
    return ((ExecutorHolder) this).executor.invokeAll(collection);
  }

  public final Object invokeAny(Collection collection) throws
      InterruptedException, ExecutionException {
    return ((ExecutorHolder) this).executor.invokeAny(collection);
  }

  public final boolean isShutdown() {
    return ((ExecutorHolder) this).executor.isShutdown();
  }

  public final boolean isTerminated() {
    return ((ExecutorHolder) this).executor.isTerminated();
  }

  /**
   * Shutting down acts on the wrapped executor itself, so any other holder of that executor sees
   * it stopped too.
   */
  public final void shutdown() {
    ((ExecutorHolder) this).executor.shutdown();
  }

  public final List shutdownNow() {
    return ((ExecutorHolder) this).executor.shutdownNow();
  }

  /**
   * The returned Future is the wrapped executor's own.
   */
  public final Future submit(Runnable runnable) {
    return ((ExecutorHolder) this).executor.submit(runnable);
  }

  /**
   * Returns the wrapped executor's text, not this wrapper's.
   */
  public final String toString() {
    return ((ExecutorHolder) this).executor.toString();
  }

  public final List invokeAll(Collection collection, long j,
      TimeUnit timeUnit) throws InterruptedException {
    return ((ExecutorHolder) this).executor.invokeAll(collection, j, timeUnit);
  }

  public final Object invokeAny(Collection collection, long j,
      TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
    return ((ExecutorHolder) this).executor.invokeAny(collection, j, timeUnit);
  }

  public final Future submit(Runnable runnable, Object obj) {
    return ((ExecutorHolder) this).executor.submit(runnable, obj);
  }

  public final Future submit(Callable callable) {
    return ((ExecutorHolder) this).executor.submit(callable);
  }
}

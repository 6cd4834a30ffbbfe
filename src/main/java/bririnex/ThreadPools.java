/*
 * Offers runAsync, which starts a brand-new thread for every runnable; the class also builds two
 * thread pool executors once, when it is loaded.
 */
package bririnex;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    // The pools are built and configured but not kept
    static {
        // Twice the core count plus one, for example 9 on a 4-core device; it is used as the
        // second pool's maximum size.
        int computeCoreSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        ThreadFactory threadFactory = Executors.defaultThreadFactory();

        int keepAlive = 30;
        LinkedBlockingQueue<Runnable> workQueue2 = new LinkedBlockingQueue<>(128);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        new ThreadPoolExecutor(1, 1, keepAlive, timeUnit, new LinkedBlockingQueue<Runnable>()).allowCoreThreadTimeOut(true);
        new ThreadPoolExecutor(2, computeCoreSize, keepAlive, timeUnit, workQueue2, threadFactory).allowCoreThreadTimeOut(true);
    }

    public static void runAsync(Runnable runnable) {
        new Thread(runnable).start();
    }
}

// Stand-in for the ads SDK's background executor (obfuscated in the SDK): runs each task on a
// single worker thread and hands back its future.
package s5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class h52 implements n62 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public m62 a(Runnable runnable) {
        m62 future = new m62(runnable);
        executor.execute(future);
        return future;
    }
}

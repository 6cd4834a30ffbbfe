// Stand-in for the ads SDK's listenable future (obfuscated in the SDK): a task's completion.
package s5;

import java.util.concurrent.FutureTask;

public class m62 extends FutureTask<Object> {
    public m62(Runnable runnable) {
        super(runnable, null);
    }
}

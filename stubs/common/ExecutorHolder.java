// Stand-in for play-services' executor wrapper (obfuscated in the SDK): an ExecutorService that
// hands every call to the executor it holds.
package common;

import java.util.concurrent.ExecutorService;

import vision.DelegatingExecutorService;

public class ExecutorHolder extends DelegatingExecutorService {
    public final ExecutorService executor;

    public ExecutorHolder(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

// Stand-in for the ads SDK's task lambda (obfuscated in the SDK): runs the task.
package app.tasks;

public class TaskRunnable implements Runnable {
    private final BackgroundTask task;

    public TaskRunnable(BackgroundTask task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}

/*
 * Runs one callback across two threads: each start creates a new Thread for onRun, which then
 * posts onFinish to the thread controller.
 */
package rs.lib.mp.tasks;

import rs.lib.mp.thread.ThreadController;

/**
 * Runs the callback's onRun on a worker thread, then its onFinish on the thread controller.
 */
public final class TaskExecution {
    private final ExecutionCallback callback;
    private ThreadController threadController;
    private Thread thread;

    public TaskExecution(ExecutionCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be set before start; the worker reads it only after onRun returns.
     */
    public void setThreadController(ThreadController threadController) {
        this.threadController = threadController;
    }

    public void start() {
        thread = new Thread(() -> {
            callback.onRun();
            // onFinish is posted even when onRun returned early because of an interrupt, so
            // cancelling does not skip it.
            threadController.post(callback::onFinish);
        });
        thread.start();
    }

    public void cancel() {
        // Interrupting only sets the worker's interrupt flag; onRun must notice it, for instance
        // through ThreadUtil.sleep returning early.
        thread.interrupt();
    }
}

/*
 * Two-phase callback for TaskExecution: the background work runs first, then completion runs on
 * the controller's thread.
 */
package rs.lib.mp.tasks;

public abstract class ExecutionCallback {
    /** Runs on the worker thread. */
    protected abstract void onRun();

    /** Runs on the execution's thread controller once onRun has returned. */
    protected abstract void onFinish();
}

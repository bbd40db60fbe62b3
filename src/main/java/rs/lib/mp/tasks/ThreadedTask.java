/*
 * Runs a task's work through a TaskExecution instead of inline. doStart builds an execution whose
 * onRun calls doRun, gives it the task's thread controller and starts it. When the execution
 * finishes, onFinish ends the task with done() or with an error that was held back. A cancelled
 * task reports neither. The execution field is set only in doStart, so doCancel and getExecution
 * throw if they are called before the task has started.
 */
package rs.lib.mp.tasks;

import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.RsError;

/**
 * Task whose work is done by doRun() on a worker thread; the outcome is reported
 * back through the task's thread controller once the execution finishes.
 */
public abstract class ThreadedTask extends Task {
    public TaskExecution execution;
    private RsError pendingError;
    private boolean wasDoneCalled;

    private final void threadRun() {
        doRun();
    }

    public abstract void doRun();

    @Override
    protected void doCancel() {
        getThreadController().checkThread();
        getExecution().cancel();
    }

    @Override
    protected void doStart() {
        getThreadController().checkThread();
        setExecution(new TaskExecution(new ExecutionCallback() {
            @Override
            protected void onFinish() {
                // Once cancel has run, a late finish is dropped, so the task never reaches done()
                // or errorFinish after being cancelled.
                if (ThreadedTask.this.isCancelled()) {
                    return;
                }
                RsError error = ThreadedTask.this.pendingError;
                if (error == null) {
                    ThreadedTask.this.wasDoneCalled = true;
                    ThreadedTask.this.done();
                    return;
                }
                // This calls the parent's errorFinish directly, because this class's override
                // would only store the error again and the task would never end.
                ThreadedTask.super.errorFinish(error);
            }

            @Override
            protected void onRun() {
                threadRun();
            }
        }));

        // The task's controller is set on the execution before start(), so the execution is fully
        // set up before it begins.
        getExecution().setThreadController(getThreadController());
        getExecution().start();
    }

    // Errors raised while running are held back and reported when the execution finishes.
    @Override
    public void errorFinish(RsError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        pendingError = error;
    }

    public final TaskExecution getExecution() {
        TaskExecution execution = this.execution;
        if (execution != null) {
            return execution;
        }
        // This is reached when doCancel or getExecution runs before doStart has assigned the
        // execution.
        Intrinsics.throwUninitializedPropertyAccessException("execution");
        throw null;
    }

    public final void setExecution(TaskExecution execution) {
        Intrinsics.checkNotNullParameter(execution, "<set-?>");
        this.execution = execution;
    }
}

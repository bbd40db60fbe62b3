/*
 * Base of the task framework: start calls the subclass's doStart, and the subclass later calls
 * done or errorFinish, which record the error and dispatch onFinish once. The flags isFinished and
 * isCancelled guard each other, so whichever of finishing or cancelling comes first wins and the
 * other becomes a no-op.
 */
package rs.lib.mp.tasks;

import android.os.Looper;

import rs.lib.mp.RsError;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import rs.lib.mp.thread.ThreadController;

/**
 * A piece of work that finishes once, done or with an error, unless it is cancelled first.
 * onFinish is dispatched on finishing; a cancelled task never finishes.
 */
public abstract class Task {
    public final Signal<Event> onFinish = new Signal<>();
    /**
     * Taken at construction from the creating thread's looper, so a Task must be created on a
     * thread that has a looper.
     */
    private final ThreadController threadController = new ThreadController(Looper.myLooper());
    private boolean isCancelled;
    private boolean isFinished;
    private RsError error;

    /**
     * start keeps no state of its own; whether a second call is harmless depends on doStart.
     */
    public final void start() {
        doStart();
    }

    public final void cancel() {
        if (isFinished || isCancelled) {
            return;
        }
        // Set before doCancel, so a done or errorFinish triggered from inside doCancel is ignored.
        isCancelled = true;
        doCancel();
    }

    public void done() {
        finish(null);
    }

    public void errorFinish(RsError error) {
        finish(error);
    }

    private void finish(RsError error) {
        if (isFinished || isCancelled) {
            return;
        }
        // The error and the flag are set before the dispatch, so listeners already see the new
        // getError and isFinished; CompositeTask reads getError inside its listener. Listeners run
        // synchronously on the thread that called finish.
        this.error = error;
        isFinished = true;
        onFinish.dispatch(new Event());
    }

    public final boolean isCancelled() {
        return isCancelled;
    }

    public final boolean isFinished() {
        return isFinished;
    }

    public final RsError getError() {
        return error;
    }

    /** The controller of the thread that created the task. */
    public final ThreadController getThreadController() {
        return threadController;
    }

    protected abstract void doStart();

    protected void doCancel() {
    }
}

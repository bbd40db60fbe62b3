/*
 * Sequences child tasks: start runs the first one, and each child's finish either starts the next
 * or ends the whole composite with that child's error. Progress lives in nextIndex and current,
 * and one shared listener is attached only to the running child.
 */
package rs.lib.mp.tasks;

import java.util.ArrayList;
import java.util.List;

import rs.lib.mp.RsError;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;

/**
 * Runs its tasks one after another. Done after the last; a task's error ends it with that error.
 */
public class CompositeTask extends Task {
    /**
     * startNext reads the size on every step, so a task added before the sequence reaches the end
     * still runs.
     */
    private final List<Task> tasks = new ArrayList<>();
    private final EventListener<Event> childFinished = event -> onChildFinish();
    private int nextIndex;
    private Task current;

    public void add(Task task) {
        tasks.add(task);
    }

    @Override
    protected void doStart() {
        startNext();
    }

    @Override
    protected void doCancel() {
        // Cancelling is forwarded only to the running child; a cancelled child never finishes, so
        // no further child starts.
        if (current != null) {
            current.cancel();
        }
    }

    private void startNext() {
        // An empty list finishes done as soon as the composite starts.
        if (nextIndex == tasks.size()) {
            current = null;
            done();
            return;
        }
        current = tasks.get(nextIndex++);
        // The listener is attached before start, so a child that finishes synchronously inside its
        // own start is still seen.
        current.onFinish.add(childFinished);
        current.start();
    }

    private void onChildFinish() {
        // Detached first, so the finished child keeps no reference back to this composite.
        current.onFinish.remove(childFinished);
        RsError error = current.getError();
        if (error != null) {
            errorFinish(error);
        } else {
            startNext();
        }
    }
}

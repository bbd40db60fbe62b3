/*
 * Task that finishes done after a fixed delay: doStart starts a one-shot Timer whose tick calls
 * done, and doCancel stops it.
 */
package kit.base.task;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.tasks.Task;
import rs.lib.mp.time.Timer;

/**
 * Done once its delay has passed; cancelling stops the timer.
 */
public final class DelayTask extends Task {
    private final Timer timer;
    private final EventListener<Event> onTimer = event -> done();

    public DelayTask(long delayMs) {
        // A repeat count of 1 makes the timer tick once, delayMs after start, and then drop its
        // handler.
        timer = new Timer(delayMs, 1);
    }

    @Override
    protected void doStart() {
        // The listener is attached at start, and the timer ticks on the thread that called start,
        // so done runs there.
        timer.onTick.add(onTimer);
        timer.start();
    }

    @Override
    protected void doCancel() {
        // Removing the pending tick keeps done from running; Task.finish would ignore it anyway,
        // since the task is already marked cancelled.
        timer.stop();
    }
}

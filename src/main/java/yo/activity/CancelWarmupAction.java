/*
 * A no-argument function object that cancels the CompositeTask it was built with each time it is
 * invoked, and returns Unit so it can serve as a delayed callback.
 */
package yo.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import rs.lib.mp.tasks.CompositeTask;

final class CancelWarmupAction extends Lambda implements Function0 {
    final CompositeTask tasks;

    @Override
    public Object invoke() {
        cancelTasks();
        return Unit.INSTANCE;
    }

    public final void cancelTasks() {
        tasks.cancel();
    }

    CancelWarmupAction(CompositeTask task) {
        super(0);
        tasks = task;
    }
}

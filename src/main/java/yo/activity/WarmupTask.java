/*
 * A threaded task whose doRun only sleeps for 500 ms on the execution's thread and then finishes.
 */
package yo.activity;

import mp.foundation.thread.ThreadUtil;

import rs.lib.mp.tasks.ThreadedTask;

public final class WarmupTask extends ThreadedTask {
    WarmupTask() {
    }

    @Override
    public void doRun() {
        ThreadUtil.sleep(500L);
    }
}

/*
 * Robolectric tests of ThreadedTask: doRun must run on a worker thread, the finish must reach
 * onFinish on the test thread, an error set during the run must end the task with that error, and
 * a cancel during the run must suppress both the finish and the error. The worker posts back to
 * the main looper, which the test has to idle by hand, so idleMainUntil drains that looper in a
 * polling loop.
 */
package rs.lib.mp.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import mp.foundation.thread.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.mp.RsError;

@RunWith(RobolectricTestRunner.class)
public class ThreadedTaskTest {
    /** Runs the main looper until the condition holds, as worker threads post to it. */
    public static void idleMainUntil(BooleanSupplier condition) {
        // A five-second cap, so a task that never finishes fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 5000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A brief sleep gives the worker time to post before the looper is idled again.
            ThreadUtil.sleep(5L);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static class RecordingTask extends ThreadedTask {
        /**
         * volatile because these are written on the worker and read by the test thread's polling.
         */
        volatile Thread runThread;
        volatile boolean runEnded;
        /**
         * Written by the onFinish listener on the thread that dispatches the finish; stays null
         * when onFinish never fires.
         */
        Thread finishThread;
        /**
         * errorToSet and sleepMs are set by each test before start.
         */
        RsError errorToSet;
        long sleepMs;

        RecordingTask() {
            onFinish.add(event -> finishThread = Thread.currentThread());
        }

        @Override
        public void doRun() {
            runThread = Thread.currentThread();
            // The third test relies on cancel cutting this ten-second sleep short, since
            // idleMainUntil gives up after five seconds.
            ThreadUtil.sleep(sleepMs);
            if (errorToSet != null) {
                // Called on the worker; the tests expect the task to end with this error once the
                // run is over.
                errorFinish(errorToSet);
            }
            // Set last, so runEnded means errorFinish has already been called.
            runEnded = true;
        }
    }

    @Test
    public void doRunRunsOnAWorkerAndTheTaskIsDoneOnItsOwnThread() {
        RecordingTask task = new RecordingTask();
        task.start();
        idleMainUntil(task::isFinished);
        // Compares thread identities: the run happens off the test thread and the finish on it.
        assertNotSame(Thread.currentThread(), task.runThread);
        assertSame(Thread.currentThread(), task.finishThread);
        assertNull(task.getError());
    }

    @Test
    public void errorFromDoRunEndsTheTaskWhenTheRunFinishes() {
        RecordingTask task = new RecordingTask();
        task.errorToSet = new RsError("failed");
        task.start();
        // Waits for the run itself, then idles once more so that anything the worker posted after
        // setting runEnded is delivered before the asserts.
        idleMainUntil(() -> task.runEnded);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isFinished());
        assertEquals(task.errorToSet, task.getError());
    }

    @Test
    public void taskCancelledWhileRunningReportsNeitherDoneNorError() {
        RecordingTask task = new RecordingTask();
        // The long sleep keeps the worker inside doRun while cancel is called.
        task.sleepMs = 10000L;
        task.errorToSet = new RsError("after cancel");
        task.start();
        // Cancels only after the worker has entered doRun.
        idleMainUntil(() -> task.runThread != null);
        task.cancel();
        idleMainUntil(() -> task.runEnded);
        // Idles again so any finish the worker posted would already have been delivered; the
        // asserts then show it was ignored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isCancelled());
        assertFalse(task.isFinished());
        assertNull(task.getError());
        // Null means onFinish was never dispatched.
        assertNull(task.finishThread);
    }
}

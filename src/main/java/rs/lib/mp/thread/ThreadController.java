/*
 * Wraps a Handler bound to one looper, so work can be posted to that looper's thread and callers
 * can assert that they run on it.
 */
package rs.lib.mp.thread;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Runs work on one thread, the thread of the given looper.
 */
public final class ThreadController {
    private final Handler handler;

    public ThreadController(Looper looper) {
        handler = new Handler(looper);
    }

    public void checkThread() {
        // Compares the calling thread's looper by identity; a thread without a looper gets null,
        // so the check always fails there.
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Called off the thread of " + handler.getLooper());
        }
    }

    public void post(Runnable runnable) {
        // The runnable runs later in the looper's queue order, even when post is called from that
        // same thread.
        handler.post(runnable);
    }

    public void setTimeout(Function0<?> callback, long delayMs) {
        // Adapts a Kotlin Function0 to a Runnable; the return value is dropped, and the call runs
        // no sooner than delayMs from now.
        handler.postDelayed(callback::invoke, delayMs);
    }
}

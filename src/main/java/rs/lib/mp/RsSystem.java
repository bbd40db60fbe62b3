/*
 * Gives a ThreadController for the main looper; each call builds a new controller with its own
 * Handler.
 */
package rs.lib.mp;

import android.os.Looper;

import rs.lib.mp.thread.ThreadController;

public final class RsSystem {
    private RsSystem() {
    }

    public static ThreadController getMainThreadController() {
        return new ThreadController(Looper.getMainLooper());
    }
}

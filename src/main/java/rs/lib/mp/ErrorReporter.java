/*
 * Reports throwables through a Companion singleton, so calls read
 * ErrorReporter.Companion.report(e).
 */
package rs.lib.mp;

import android.util.Log;

/**
 * Stand-in for the crash-report service, which can't be had here: reports go to the log.
 */
public final class ErrorReporter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void report(Throwable e) {
            // Logs at error level with the full stack trace of e.
            Log.e("ErrorReporter", "report", e);
        }
    }
}

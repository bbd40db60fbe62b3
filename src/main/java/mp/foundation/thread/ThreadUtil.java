/*
 * Sleep helper for callers that don't want to handle InterruptedException.
 */
package mp.foundation.thread;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    /** Sleeps, returning early when the thread is interrupted. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that InterruptedException cleared, so callers can still
            // see that the thread was interrupted.
            Thread.currentThread().interrupt();
        }
    }
}

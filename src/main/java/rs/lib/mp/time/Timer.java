/*
 * Repeating delay driven by the Handler of the thread that called start: each tick counts itself,
 * reposts itself until repeatCount ticks have fired, and dispatches onTick.
 */
package rs.lib.mp.time;

import android.os.Handler;
import android.os.Looper;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;

/**
 * Ticks every delayMs, repeatCount times, on the thread that started it.
 */
public final class Timer {
    public final Signal<Event> onTick = new Signal<>();
    private final long delayMs;
    private final int repeatCount;
    /**
     * A single Runnable instance, so removeCallbacks in stop finds the one that was posted.
     */
    private final Runnable tick = this::tick;
    private Handler handler;
    private int tickCount;

    public Timer(long delayMs, int repeatCount) {
        this.delayMs = delayMs;
        this.repeatCount = repeatCount;
    }

    public void start() {
        // Looper.myLooper ties every tick to the thread that calls start.
        handler = new Handler(Looper.myLooper());
        handler.postDelayed(tick, delayMs);
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
            handler = null;
        }
    }

    private void tick() {
        tickCount++;
        // Example: with repeatCount 3, ticks 1 and 2 post the next tick and tick 3 clears the
        // handler.
        if (tickCount < repeatCount) {
            handler.postDelayed(tick, delayMs);
        } else {
            handler = null;
        }
        // The dispatch comes after rescheduling, so a listener that calls stop removes the next
        // tick, which is already posted.
        onTick.dispatch(new Event());
    }
}

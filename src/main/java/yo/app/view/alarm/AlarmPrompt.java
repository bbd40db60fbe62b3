/*
 * Tracks whether the alarm prompt is open and reports how it closed: finish stores the result and
 * dispatches onFinish, but only while the prompt is open.
 */
package yo.app.view.alarm;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;

/**
 * The alarm prompt on the GL screen. Each opened prompt finishes once: with 1 (snooze) or
 * 2 (dismiss) from the renderer's buttons, or with 0 when closed.
 */
public final class AlarmPrompt {
    public final Signal<Event> onFinish = new Signal<>();
    /**
     * Read by onFinish listeners; it keeps the last result until the next finish.
     */
    public int result;
    private boolean isOpen;

    public void open() {
        isOpen = true;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void close() {
        finish(0);
    }

    /** Called on the GL thread by the snooze and dismiss buttons. */
    public void finish(int result) {
        // Finishing a closed prompt, or finishing the same opening twice, is ignored, so listeners
        // hear each opening at most once.
        if (!isOpen) {
            return;
        }
        isOpen = false;
        this.result = result;
        // Listeners run on the thread that called finish, which for the buttons is the GL thread.
        onFinish.dispatch(new Event());
    }
}

/*
 * Holds listeners in insertion order and calls each in turn on dispatch; subscribe and unsubscribe
 * are aliases of add and remove.
 */
package rs.lib.mp.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its listeners on dispatch. A listener may remove itself while it is called.
 */
public final class Signal<T> {
    /**
     * Duplicates are allowed: a listener added twice is called twice per dispatch, and remove
     * drops one occurrence at a time.
     */
    private final List<EventListener<T>> listeners = new ArrayList<>();

    public void add(EventListener<T> listener) {
        listeners.add(listener);
    }

    public void remove(EventListener<T> listener) {
        listeners.remove(listener);
    }

    public void subscribe(EventListener<T> listener) {
        add(listener);
    }

    public void unsubscribe(EventListener<T> listener) {
        remove(listener);
    }

    public void dispatch(T event) {
        // Iterating a copy lets a listener add or remove listeners without a
        // ConcurrentModificationException; such changes take effect from the next dispatch.
        for (EventListener<T> listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}

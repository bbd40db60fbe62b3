/*
 * Static entry point for recording named events with optional string parameters.
 */
package rs.lib.mp;

import java.util.Map;

import kit.base.Logger;

/**
 * Stand-in for the analytics service, which can't be had here: events go to the log.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String name, Map<String, String> params) {
        // A null map logs the name alone; otherwise the map's toString follows after a space.
        Logger.log("Analytics", params == null ? name : name + " " + params);
    }
}

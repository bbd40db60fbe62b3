/*
 * Process-wide static switches read by other code; both are assigned the same debuggable value.
 */
package rs.lib.mp;

/**
 * Set by MainActivity from whether the app is debuggable.
 */
public final class BuildFlags {
    public static boolean isDebug;
    public static boolean isDevelopment;

    private BuildFlags() {
    }
}

/*
 * Static wrappers: a substring test on String, and a non-null check that throws
 * NullPointerException carrying the given message.
 */
package kit.base.util;

import java.util.Objects;

public final class Util {
    private Util() {
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    public static void assertNotNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }
}

/*
 * Parses ISO date and time text into millisecond counts, mapping null or unparseable text to the
 * UNSET value that isUnset checks for.
 */
package rs.lib.mp.time;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;

public final class TimeUtil {
    /** No parser gives it: times are not negative, and dates are whole days. */
    public static final long UNSET = -1L;
    /**
     * 24 * 60 * 60 * 1000 milliseconds.
     */
    private static final long DAY_MS = 86400000L;

    private TimeUtil() {
    }

    /** "yyyy-MM-dd" to the start of that day, UTC, in ms. */
    public static long parseDate(String text) {
        try {
            // Example: "1970-01-02" is epoch day 1, giving 86400000; dates before 1970 give
            // negative whole multiples of a day, never -1.
            return text == null ? UNSET : LocalDate.parse(text).toEpochDay() * DAY_MS;
        } catch (DateTimeException e) {
            return UNSET;
        }
    }

    /** "HH:mm" to ms since midnight. */
    public static long parseTime(String text) {
        try {
            // Example: "01:30" is 5400 seconds into the day, giving 5400000; "24:00" and "1:30"
            // fail to parse and give UNSET.
            return text == null ? UNSET : LocalTime.parse(text).toSecondOfDay() * 1000L;
        } catch (DateTimeException e) {
            return UNSET;
        }
    }

    public static boolean isUnset(long time) {
        return time == UNSET;
    }
}

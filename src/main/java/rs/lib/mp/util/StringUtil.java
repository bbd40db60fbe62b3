/*
 * Recognises text that begins with a web scheme.
 */
package rs.lib.mp.util;

import java.util.regex.Pattern;

public final class StringUtil {
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftp)://", Pattern.CASE_INSENSITIVE);

    private StringUtil() {
    }

    /** A web address: http, https or ftp in any case, then "://". */
    public static boolean isUrl(String text) {
        // A null text throws NullPointerException from matcher.
        return URL_PATTERN.matcher(text).find();
    }
}

/*
 * Static helper over org.json; the isNull check comes first because optString alone gives fallback
 * text rather than null for those keys.
 */
package kit.base.json;

import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** The value under key as text, null when it is absent or null. */
    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}

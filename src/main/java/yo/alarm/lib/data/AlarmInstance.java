/*
 * Maps one row of the alarm instances table to a plain object. The column-name constants are
 * shared with AlarmProvider's schema and AlarmStateManager's update, and getInstance reads one row
 * by id through a ContentResolver.
 */
package yo.alarm.lib.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * One alarm instance: a row of AlarmProvider.
 */
public final class AlarmInstance {
    /**
     * AlarmProvider's query, insert, update and delete ignore the path of the uri and always act
     * on its one table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://yo.app.alarms/instances");
    public static final String ID = "_id";
    public static final String HOUR = "hour";
    public static final String MINUTES = "minutes";
    public static final String ALARM_STATE = "alarm_state";

    public long id;
    public int hour;
    public int minutes;
    public int alarmState;

    /** The instance with that id, or null. */
    public static AlarmInstance getInstance(ContentResolver resolver, long id) {
        // The projection fixes the column order that the index reads below rely on, and
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = resolver.query(CONTENT_URI, new String[]{ID, HOUR, MINUTES, ALARM_STATE},
                ID + "=?", new String[]{String.valueOf(id)}, null)) {
            // A null cursor and an empty result both give null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            AlarmInstance instance = new AlarmInstance();
            instance.id = cursor.getLong(0);
            instance.hour = cursor.getInt(1);
            instance.minutes = cursor.getInt(2);
            instance.alarmState = cursor.getInt(3);
            return instance;
        }
    }

    @Override
    public String toString() {
        // Minutes are not padded, so 7:05 prints as time=7:5.
        return "AlarmInstance{id=" + id + ", time=" + hour + ":" + minutes + ", state=" + alarmState + "}";
    }
}

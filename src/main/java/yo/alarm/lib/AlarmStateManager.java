/*
 * Builds explicit broadcast intents that carry an alarm instance id and a new state, and on
 * receipt writes that state into the instance's row through the content resolver.
 */
package yo.alarm.lib;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import yo.alarm.lib.data.AlarmInstance;

/**
 * Stores the state that a state-change intent carries on its alarm instance.
 */
public final class AlarmStateManager extends BroadcastReceiver {
    private static final String EXTRA_STATE = "state";

    /**
     * The tag goes in as a category, which makes intents that differ only by tag unequal under
     * Intent.filterEquals, so each tag can back its own PendingIntent.
     */
    public static Intent createStateChangeIntent(Context context, String tag, AlarmInstance instance, int state) {
        return new Intent(context, AlarmStateManager.class)
                .addCategory(tag)
                .putExtra(AlarmInstance.ID, instance.id)
                .putExtra(EXTRA_STATE, state);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentValues values = new ContentValues();
        // A missing state extra writes 0.
        values.put(AlarmInstance.ALARM_STATE, intent.getIntExtra(EXTRA_STATE, 0));
        // A missing id extra becomes -1; the id is passed as a bound argument, not spliced into
        // the SQL text.
        context.getContentResolver().update(AlarmInstance.CONTENT_URI, values, AlarmInstance.ID + "=?",
                new String[]{String.valueOf(intent.getLongExtra(AlarmInstance.ID, -1L))});
    }
}

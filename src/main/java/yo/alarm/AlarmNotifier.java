/*
 * Posts and removes a single alarm notification. The constructor registers a high-importance
 * channel, each show replaces the notification under the same id, and dispose drops the manager so
 * later calls do nothing.
 */
package yo.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import yo.alarm.lib.data.AlarmInstance;
import yo.app.R;

/**
 * Shows the current alarm, with its time, as a notification of its own channel.
 */
public final class AlarmNotifier {
    private static final String CHANNEL_ID = "alarm";
    /**
     * One fixed id, so at most one alarm notification exists: a second show replaces the first,
     * and hide removes whichever one is up.
     */
    private static final int NOTIFICATION_ID = 1;
    private final Context context;
    private NotificationManager manager;

    public AlarmNotifier(Context context) {
        this.context = context;
        manager = context.getSystemService(NotificationManager.class);
        // Creating a channel with an existing id updates that channel rather than adding another,
        // so each construction can run this.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.alarm_channel), NotificationManager.IMPORTANCE_HIGH));
    }

    public void show(AlarmInstance instance) {
        // manager is null only after dispose.
        if (manager == null) {
            return;
        }
        // The title is the instance's time with each part zero-padded to two digits, so hour 7 and
        // minutes 5 give "07:05"; CATEGORY_ALARM marks the notification as an alarm for the
        // system.
        manager.notify(NOTIFICATION_ID, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(String.format("%02d:%02d", instance.hour, instance.minutes))
                .setCategory(Notification.CATEGORY_ALARM)
                .build());
    }

    public void hide() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /** After dispose, show and hide do nothing. */
    public void dispose() {
        manager = null;
    }
}

/*
 * Drives MainActivity through the alarm launch path and checks the alarm prompt, the alarm
 * notification, the stored instance state and the screen wake lock. Each alarm is first inserted
 * through the AlarmInstance content provider and then launched with its id. Work posted to the GL
 * thread is flushed through a latch before the main looper is idled, so results that cross back to
 * the main thread are visible to the asserts. The fields hold the latest controller, activity and
 * alarm id, and every launch replaces them.
 */
package yo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mp.foundation.thread.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import yo.alarm.lib.AlarmService;
import yo.alarm.lib.data.AlarmInstance;
import yo.app.view.alarm.AlarmPrompt;

@RunWith(RobolectricTestRunner.class)
public class MainAlarmControllerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private long alarmId;

    /** Stores an alarm instance at 6:45, as the rest of the alarm system would, and launches it. */
    private void launchAlarm() throws InterruptedException {
        // Only hour and minutes are set; the notification title later shows them as 06:45.
        ContentValues values = new ContentValues();
        values.put(AlarmInstance.HOUR, 6);
        values.put(AlarmInstance.MINUTES, 45);
        alarmId = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(AlarmInstance.CONTENT_URI, values));
        // The id travels in the "_id" extra; a launch without it makes the controller log "NO
        // alarm instance id".
        launch(new Intent(MainActivity.ACTION_ALARM).putExtra("_id", alarmId));
    }

    private void launch(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // An empty GL action waits until the startup work already posted to the GL thread has run.
        onGlThread(() -> { });
    }

    private AlarmPrompt prompt() {
        return activity.getMainFragment().getAppController().getView().screen.getAlarmPrompt();
    }

    /** Runs the action on the GL thread after what is already posted there, then the main looper. */
    private void onGlThread(Runnable action) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only after the action, so await returns only once the action has
        // completed on the GL thread.
        activity.getMainFragment().getAppController().getGlThreadController().post(() -> {
            action.run();
            done.countDown();
        });
        // The test fails if the GL thread doesn't reach the action within 5 s; the main looper is
        // idled afterwards so callbacks the GL work posted to it run too.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private int storedState() {
        // Reads the state back through the content resolver, so it checks what was stored rather
        // than what the controller holds.
        return AlarmInstance.getInstance(activity.getContentResolver(), alarmId).alarmState;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void alarmLaunchShowsPromptAndNotification() throws InterruptedException {
        launchAlarm();
        assertTrue(activity.isScreenWakeLocked());
        assertEquals("06:45", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(prompt().isOpen());
        // Destroying the activity clears its notification, so the launches below start with none.
        controller.pause().stop().destroy();

        launch(new Intent(MainActivity.ACTION_ALARM));
        assertTrue(ShadowLog.getLogsForTag("MainAlarmController").stream().anyMatch(log -> log.msg.contains("NO alarm instance id")));
        // An id with no stored instance brings up neither a notification nor the prompt.
        launch(new Intent(MainActivity.ACTION_ALARM).putExtra("_id", 9999L));
        assertTrue(notifications().isEmpty());
        assertFalse(prompt().isOpen());
    }

    @Test
    public void snoozeStoresStateAndFinishes() throws InterruptedException {
        launchAlarm();
        // finish(1) is the snooze path: the notification and wake lock are released, state 4 is
        // stored and the activity finishes.
        onGlThread(() -> prompt().finish(1));
        assertTrue(notifications().isEmpty());
        assertFalse(activity.isScreenWakeLocked());
        assertEquals(4, storedState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissKeepsTheScreenAwakeUntilIdleForTheTimeout() throws InterruptedException {
        launchAlarm();
        // After finish(2) the state is 7, and the wake lock stays until the idle timeout runs out:
        // still held at 59 s, gone at 60 s.
        onGlThread(() -> prompt().finish(2));
        assertTrue(notifications().isEmpty());
        assertEquals(7, storedState());
        idleFor(59000L);
        assertTrue(activity.isScreenWakeLocked());
        idleFor(1000L);
        assertFalse(activity.isScreenWakeLocked());

        // With a 300 ms timeout, an interaction after the dismiss rearms the timer for the rest.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300);
        launchAlarm();
        onGlThread(() -> prompt().finish(2));
        activity.onUserInteraction();
        // The lock is still held after 300 ms of looper time following the interaction; it is
        // released only after a real 350 ms sleep plus another 300 ms of looper time.
        idleFor(300L);
        assertTrue(activity.isScreenWakeLocked());
        ThreadUtil.sleep(350L);
        idleFor(300L);
        assertFalse(activity.isScreenWakeLocked());
    }

    @Test
    public void timeoutSnoozesAndPauseAndDestroyStopTheAlarm() throws InterruptedException {
        launchAlarm();
        // Calling the timeout directly ends like a snooze: state 4, prompt closed, lock released.
        activity.getMainFragment().getAlarmController().onAlarmTimeout();
        onGlThread(() -> { });
        assertFalse(activity.isScreenWakeLocked());
        assertEquals(4, storedState());
        assertFalse(prompt().isOpen());

        launchAlarm();
        onGlThread(() -> prompt().finish(2));
        // Pausing after a dismiss keeps the idle timeout from releasing the lock, even after 120
        // s.
        controller.pause();
        idleFor(120000L);
        assertTrue(activity.isScreenWakeLocked());

        launchAlarm();
        assertEquals(1, notifications().size());
        // Destroy removes the single notification of the live alarm.
        controller.pause().stop().destroy();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void alarmServiceRunsWhileCreated() throws InterruptedException {
        launch(new Intent(Intent.ACTION_MAIN));
        // create() alone is enough for the controller to report the service as running, and
        // destroy() makes it report stopped.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class).create();
        assertTrue(activity.getMainFragment().getAlarmController().isAlarmServiceRunning());
        service.destroy();
        assertFalse(activity.getMainFragment().getAlarmController().isAlarmServiceRunning());
    }
}

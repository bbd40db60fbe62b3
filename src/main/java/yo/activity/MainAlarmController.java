/*
 * Handles an alarm going off while the main screen is shown. An alarm id from an intent or an
 * instance is looked up. Its notification is shown on the UI thread, and the alarm prompt is
 * opened on the GL thread. The prompt result, or a timeout, snoozes or dismisses the alarm. Either
 * way the notification is hidden, a state-change broadcast is sent, and alarmInstance is cleared,
 * so a null alarmInstance means no active alarm and later handlers do nothing. A one-shot wake
 * timer keeps the screen wake lock until the user has been idle for the system screen-off timeout.
 */
package yo.activity;

import android.content.Intent;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import kit.base.Logger;
import kit.base.util.Util;

import rs.lib.mp.BuildFlags;
import rs.lib.mp.ErrorReporter;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.time.Timer;

import yo.alarm.AlarmNotifier;
import yo.alarm.lib.AlarmService;
import yo.alarm.lib.AlarmStateManager;
import yo.alarm.lib.data.AlarmInstance;
import yo.app.AppController;
import yo.app.view.alarm.AlarmPrompt;
import yo.host.HostModel;

public class MainAlarmController {
    private final MainFragment fragment;
    private  void dismissAlarm() {
        Logger.log("MainAlarmController", "dismissAlarm()");
        alarmNotifier.hide();
        // The broadcast intent is built before alarmInstance is cleared, because it needs the
        // instance.
        Intent intent = AlarmStateManager.createStateChangeIntent(getMainActivity().getApplicationContext(), "DISMISS_TAG", alarmInstance, 7);
        alarmInstance = null;
        getMainActivity().sendBroadcast(intent);
        // After a dismiss, the screen stays on for one more full timeout, and then the wake timer
        // checks whether the user has been idle.
        if (getMainActivity().isScreenWakeLocked()) {
            startWakeTimer(wakeTimeoutMillis);
        }
    }


    private  MainActivity getMainActivity() {
        return (MainActivity)fragment.getActivity();
    }

    private  AppController getApp () {
        return fragment.getAppController();
    }

    private AlarmNotifier alarmNotifier;
    private AlarmInstance alarmInstance;

    private  void beginAlarmPrompt() {
        if (fragment.isDisposed()) return;
        AlarmPrompt alarmPromptView =  getApp().getView().screen.getAlarmPrompt();
        alarmPromptView.onFinish.subscribe(alarmPromptListener);
        alarmPromptView.open();
    }

    private  final EventListener<Event> alarmPromptListener  = new EventListener<Event>() {
        @Override
        public void onEvent(Event e) {

            AlarmPrompt alarmPromptView = getApp().getView().screen.getAlarmPrompt();
            // The listener unsubscribes itself on the first finish event, so each beginAlarmPrompt
            // leads to only one result being handled.
            alarmPromptView.onFinish.unsubscribe(alarmPromptListener);

            final int result = alarmPromptView.result;

            Logger.logf("MainAlarmController", "onAlarmPromptFinish: result=%d", result);

            // The result is copied to a final local first, then handled on the UI thread, where
            // finish() and the broadcasts run.
            getMainActivity().runOnUiThread(() -> handlePromptResult(result));
        }

        // 1 snoozes the alarm and closes the activity, 2 dismisses it.
        private  void handlePromptResult(int result) {
            if (fragment.isDisposed()) return;
            // A timeout may already have snoozed the alarm and cleared alarmInstance, and then a
            // late prompt result does nothing.
            if (alarmInstance == null) return;

            if (result == 1) {
                snoozeAlarm();
                getMainActivity().finish();
            }
            else if (result == 2) {
                dismissAlarm();
            }
        }
    };

    private  void showAlarmNotification() {
        alarmNotifier.show(alarmInstance);
    }

    public  boolean isAlarmServiceRunning() {
        return AlarmService.isRunning();
    }

    private  void stopAlarmIfPlaying() {
        if (fragment.isDisposed()) return;

        AlarmPrompt alarmPromptView =  getApp().getView().screen.getAlarmPrompt();

        if (alarmPromptView.isOpen()) {
            alarmPromptView.close();
        }
    }

    public  void onAlarmTimeout() {
        if (getMainActivity().isScreenWakeLocked()) {
            getMainActivity().releaseScreenWakeLock();
        }

        // The wake lock is released even when no alarm is active. Only an active alarm is snoozed,
        // and its open prompt is closed on the GL thread.
        if (alarmInstance == null) return;
        snoozeAlarm();
        getApp().getGlThreadController().post(() -> stopAlarmOnGlThread());
    }

    private  void stopAlarmOnGlThread() {
        stopAlarmIfPlaying();
    }

    private  void snoozeAlarm() {
        Logger.log("MainAlarmController", "snoozeAlarm()");
        alarmNotifier.hide();

        if (getMainActivity().isScreenWakeLocked()) {
            getMainActivity().releaseScreenWakeLock();
        }

        Intent intent = AlarmStateManager.createStateChangeIntent(getMainActivity().getApplicationContext(), "SNOOZE_TAG", alarmInstance, 4);
        alarmInstance = null;
        getMainActivity().sendBroadcast(intent);
    }

    public  MainAlarmController(MainFragment fragment) {
        this.fragment = fragment;
        this.alarmNotifier = new AlarmNotifier(fragment.getActivity());
        // This reads the system screen-off timeout. If the setting cannot be read, it returns -1,
        // which is replaced with one minute, or 60000 ms.
        wakeTimeoutMillis = Settings.System.getLong(getMainActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1L);
        if (wakeTimeoutMillis == -1L) {
            wakeTimeoutMillis = TimeUnit.MINUTES.toMillis(1L);
        }
    }

    public  void dispose() {
        if (BuildFlags.isDebug) {
            Logger.log("MainAlarmController", "dispose");
        }
        alarmNotifier.hide();
        alarmNotifier.dispose();
        stopWakeTimer();
    }

    public  void handleAlarmIntent(Intent intent) {
        if (!HostModel.getInstance().isLoaded())
        {
            throw new IllegalStateException("HostModel is not loaded yet");
        }

        if (!intent.hasExtra("_id")) {
            Logger.log("MainAlarmController", "handleAlarmIntent(), alarm intent has NO alarm instance id");
        } else {
            // The -1 default is never used, because hasExtra has already confirmed that the id is
            // present.
            handleAlarmStart(intent.getLongExtra("_id", -1L));
        }
    }

    public  void handleAlarmInstance(AlarmInstance instance) {
        if (!HostModel.getInstance().isLoaded())
        {
            throw new IllegalStateException("HostModel is not loaded yet");
        }
        handleAlarmStart(instance.id);
    }

    private Timer wakeTimer;

    private  void startWakeTimer(long timeout) {
        Logger.logf("MainAlarmController", "startWakeTimer: %d sec", timeout / 1000L);
        // Any timer that is already running is stopped first, so at most one wake timer exists at
        // a time.
        stopWakeTimer();
        wakeTimer = new Timer(timeout, 1);
        wakeTimer.onTick.add(this.wakeTimerListener);
        wakeTimer.start();
    }

    // Releases the screen once it has been idle for the screen-off timeout.
    private EventListener wakeTimerListener = new EventListener<Event>() {
        @Override
        public void onEvent(Event e) {
            // A tick that arrives after stopWakeTimer has cleared the field is ignored.
            if (wakeTimer == null)
            {
                return;
            }

            Logger.log("MainAlarmController", "onWakeTimerTick::onEvent");

            stopWakeTimer();

            if (!getMainActivity().isScreenWakeLocked()) return;

            // For example, with a 60000 ms timeout and the last interaction 20000 ms ago, the
            // timer restarts for 40000 ms. At 70000 ms ago, the wake lock is released.
            long diff = System.currentTimeMillis() - fragment.getLastUserInteractionTime();

            if (diff >= wakeTimeoutMillis) {
                getMainActivity().releaseScreenWakeLock();
                return;
            }

            startWakeTimer(wakeTimeoutMillis - diff);
        }
    };

    private  void stopWakeTimer() {
        if (wakeTimer != null) {
            Logger.log("MainAlarmController", "stopWakeTimer");
            wakeTimer.stop();
            wakeTimer.onTick.remove(wakeTimerListener);
            wakeTimer = null;
        }
    }

    public  void onPause() {
        stopWakeTimer();
    }

    /**
     * This initial value is always overwritten in the constructor body, which runs after field
     * initializers.
     */
    private long wakeTimeoutMillis = 10000L;

    private  void handleAlarmStart(long alarmInstanceId) {
        alarmInstance = AlarmInstance.getInstance(getMainActivity().getContentResolver(), alarmInstanceId);
        Logger.log("MainAlarmController", "handleAlarmStart(), myAlarmInstance=" + alarmInstance + ", alarmInstanceId=" + alarmInstanceId);

        // An id that has no stored instance leaves alarmInstance null, and nothing else happens.
        if (alarmInstance == null) return;

        Util.assertNotNull(getApp().getGlThreadController(), "GL thread controller is null");

        // The notification is shown even when the GL thread is not ready. In that case the error
        // is reported and the prompt is skipped.
        getMainActivity().runOnUiThread(() -> showAlarmNotification());

        if (!getApp().isGlThreadReady()) {
            ErrorReporter.Companion.report(new IllegalStateException("GL thread is not ready yet"));
            return;
        }

        getApp().getGlThreadController().post(() -> beginAlarmPrompt());
    }
}

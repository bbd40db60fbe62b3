/*
 * Owns the screen's helpers, creates them in onCreate, and drives them through the fragment
 * lifecycle: the start-up tasks follow onStart and onStop, the alarm controller hears onPause, and
 * both controllers are disposed in onDestroy. Other code reaches the helpers through the getters,
 * which return null before onCreate has run.
 */
package yo.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import kit.base.Logger;

import yo.activity.guide.GuideController;
import yo.app.AppController;

/**
 * The main screen's logic: parses the launch intent, handles an alarm launch and runs the
 * start-up tasks.
 */
public class MainFragment extends Fragment {
    private AppController appController;
    private IntentParser intentParser;
    private StartupTasks startupTasks;
    private MainAlarmController alarmController;
    private GuideController guideController;
    private UrlOpener urlOpener;
    private boolean isDisposed;
    private long lastUserInteractionTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppController starts its HandlerThread when constructed, so the GL thread exists from
        // here until onDestroy.
        appController = new AppController();
        intentParser = new IntentParser();
        startupTasks = new StartupTasks(this);
        alarmController = new MainAlarmController(this);
        guideController = new GuideController(getActivity());
        urlOpener = new UrlOpener(getActivity());

        // The activity's intent is read, so the intent that launched the activity is the one
        // parsed.
        Intent intent = getActivity().getIntent();
        // A malformed launch intent is only logged, so the alarm handling and start-up steps below
        // still run.
        try {
            intentParser.parseIntent(intent);
        } catch (YoActivityInputException e) {
            Logger.log("MainFragment", "Launch intent not parsed: " + e.getMessage());
        }
        // Same action test as MainActivity, which has already set the keep-screen-on flag for this
        // launch.
        if (MainActivity.ACTION_ALARM.equals(intent.getAction())) {
            alarmController.handleAlarmIntent(intent);
        }
        startupTasks.runWarmupIfEnabled();
    }

    @Override
    public void onStart() {
        super.onStart();
        startupTasks.onStart();
    }

    @Override
    public void onStop() {
        // Stopped before super.onStop, the reverse of onStart, where the tasks start after
        // super.onStart.
        startupTasks.onStop();
        super.onStop();
    }

    @Override
    public void onPause() {
        alarmController.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Flagged first, so anything called back during disposal can see through isDisposed that
        // the fragment is going away.
        isDisposed = true;
        alarmController.dispose();
        // Quits the GL HandlerThread; work posted to its controller after this does not run.
        appController.dispose();
        super.onDestroy();
    }

    public AppController getAppController() {
        return appController;
    }

    public IntentParser getIntentParser() {
        return intentParser;
    }

    public StartupTasks getStartupTasks() {
        return startupTasks;
    }

    public MainAlarmController getAlarmController() {
        return alarmController;
    }

    public GuideController getGuideController() {
        return guideController;
    }

    public UrlOpener getUrlOpener() {
        return urlOpener;
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    /**
     * Zero until MainActivity.onUserInteraction reports the first interaction, then in
     * System.currentTimeMillis units.
     */
    public long getLastUserInteractionTime() {
        return lastUserInteractionTime;
    }

    public void setLastUserInteractionTime(long time) {
        lastUserInteractionTime = time;
    }
}

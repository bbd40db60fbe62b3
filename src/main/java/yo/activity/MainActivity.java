/*
 * Launch activity: before anything else it publishes the application Context, sets the build flags
 * from the debuggable bit and loads the host model, then makes sure a single MainFragment holds
 * the screen logic. A launch for an alarm keeps the screen on until releaseScreenWakeLock clears
 * the window flag.
 */
package yo.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.WindowManager;

import kit.base.Platform;

import rs.lib.mp.BuildFlags;

import yo.host.HostModel;

public class MainActivity extends Activity {
    /** The action of an intent that launches the app for an alarm, with the instance's "_id" extra. */
    public static final String ACTION_ALARM = "yo.activity.action.ALARM";
    private static final String FRAGMENT_TAG = "main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so a MainFragment restored during super.onCreate already
        // finds the Context, the flags and the model.
        Platform.getInstance().setContext(getApplicationContext());
        // FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags, so it is masked rather than
        // compared.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BuildFlags.isDebug = debuggable;
        BuildFlags.isDevelopment = debuggable;
        HostModel.getInstance().load(getApplicationContext());
        super.onCreate(savedInstanceState);
        if (ACTION_ALARM.equals(getIntent().getAction())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // After a configuration change the fragment manager restores the tagged fragment, so a
        // second one is not added.
        if (getMainFragment() == null) {
            // commitNow adds the fragment synchronously, so getMainFragment finds it as soon as
            // onCreate returns.
            getFragmentManager().beginTransaction().add(new MainFragment(), FRAGMENT_TAG).commitNow();
        }
    }

    public MainFragment getMainFragment() {
        return (MainFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    public boolean isScreenWakeLocked() {
        // Reads the window's current flags, so it reports false once releaseScreenWakeLock has
        // run.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    public void releaseScreenWakeLock() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onUserInteraction() {
        // The framework calls this for touch, key and trackball events on the activity; the value
        // stored is wall-clock milliseconds.
        getMainFragment().setLastUserInteractionTime(System.currentTimeMillis());
    }
}

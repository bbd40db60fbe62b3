/*
 * Builds MainActivity from an intent URI read from the launch system property, defaulting to a
 * plain MAIN intent. It then waits for the GL thread to reach a posted countdown and prints the
 * IntentParser fields, the alarm prompt state, the notification count and the wake lock. Nothing
 * is asserted, so the output serves only to inspect a launch.
 */
package yo.activity;

import android.app.NotificationManager;
import android.content.Intent;

import java.net.URISyntaxException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts MainActivity with the intent in -Dlaunch (Android intent URI syntax) and prints what the
 * app made of it. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws URISyntaxException, InterruptedException {
        // URI_INTENT_SCHEME parses the "intent:" form, in which action, categories and extras sit
        // between "#Intent;" and "end".
        Intent intent = Intent.parseUri(System.getProperty("launch", "intent:#Intent;action=android.intent.action.MAIN;end"),
                Intent.URI_INTENT_SCHEME);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainFragment fragment = activity.getMainFragment();
        CountDownLatch glIdle = new CountDownLatch(1);
        fragment.getAppController().getGlThreadController().post(glIdle::countDown);
        // The await result isn't checked: after 5 s the output is printed anyway, possibly before
        // the GL work has run.
        glIdle.await(5, TimeUnit.SECONDS);
        IntentParser parser = fragment.getIntentParser();
        System.out.println("intent: " + intent);
        System.out.println("locationId: " + parser.locationId + ", uri: " + parser.uri + ", date: " + parser.date
                + ", time: " + parser.time + ", isHomeLaunch: " + parser.isHomeLaunch);
        System.out.println("alarm prompt open: " + fragment.getAppController().getView().screen.getAlarmPrompt().isOpen()
                + ", notifications: " + Shadows.shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications().size()
                + ", screen kept awake: " + activity.isScreenWakeLocked());
    }
}

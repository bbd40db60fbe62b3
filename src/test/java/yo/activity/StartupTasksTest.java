/*
 * Checks the main fragment's startup tasks. These are a warm-up that starts only in debuggable
 * builds and is cancelled after 2 s, a landscape link opened as a VIEW intent, and a landscape
 * guide dialog that only its positive button closes. The warm-up composite is rebuilt by hand so
 * its parts can be inspected after the cancel.
 */
package yo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.lib.mp.tasks.ThreadedTaskTest.idleMainUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import kit.base.task.DelayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import rs.lib.mp.RsSystem;
import rs.lib.mp.tasks.CompositeTask;

import yo.activity.guide.GuideRequest;
import yo.app.R;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainActivityStartsTheWarmupOnlyWhenDebuggable() {
        start();
        // Without FLAG_DEBUGGABLE nothing is scheduled on the main looper, so the last scheduled
        // time stays zero.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime());
        // The flag is set on the shared ApplicationInfo, so it takes effect for the second start
        // only.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        long before = SystemClock.uptimeMillis();
        start();
        // The cancel timeout of the running warm-up is due 2 s after its start.
        long due = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis();
        // The exact start moment lies between the two uptime readings, so the due time is bounded
        // by each reading plus 2000 ms.
        assertTrue(due >= before + 2000L && due <= SystemClock.uptimeMillis() + 2000L);
    }

    @Test
    public void warmupIsDoneAndTheDelayIsCancelledAfterTwoSeconds() {
        // The composite that StartupTasks.runWarmupTasks builds and starts.
        CompositeTask task = new CompositeTask();
        WarmupTask warmup = new WarmupTask();
        DelayTask delay = new DelayTask(5000L);
        task.add(warmup);
        task.add(delay);
        task.start();
        // Cancels the composite 2 s after start, while the 5 s delay is still running.
        RsSystem.getMainThreadController().setTimeout(new CancelWarmupAction(task), 2000L);

        // The warm-up has to finish on its own, and without error, before the rest is checked.
        idleMainUntil(warmup::isFinished);
        assertNull(warmup.getError());
        // Ten seconds of looper time covers both the 2 s cancel and the 5 s delay; the cancel
        // comes first, so the delay and the composite end cancelled, not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(task.isCancelled());
        assertTrue(delay.isCancelled());
        assertFalse(delay.isFinished());
        assertFalse(task.isFinished());
    }

    @Test
    public void landscapeLinkOpensAsViewIntent() {
        MainActivity activity = start();
        activity.getMainFragment().getStartupTasks().openLandscapeLink();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The exact URL, fragment included, is passed as the intent's data.
        assertEquals("http://landscape.example/l/americana#commento-c5d558bd51e139009346a83dca6390689ffbdf1d768d51d4771a63afd2b6b9e0",
                intent.getDataString());
    }

    @Test
    public void landscapeGuideIsModalAnimatedAndForced() {
        MainActivity activity = start();
        activity.getMainFragment().getStartupTasks().showLandscapeGuide();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.landscape_guide), shadowOf(dialog).getMessage().toString());
        // The guide's window uses the platform's Animation_Dialog animation.
        assertEquals(android.R.style.Animation_Dialog, dialog.getWindow().getAttributes().windowAnimations);

        // An outside touch and the back key both leave the dialog open.
        dialog.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // A second call shows another dialog, but a GuideRequest shown through the guide
        // controller adds none, so the count stays at 2.
        activity.getMainFragment().getStartupTasks().showLandscapeGuide();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        activity.getMainFragment().getGuideController().show(new GuideRequest(activity.getMainFragment().getGuideController()));
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal shows only after the main looper runs, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}

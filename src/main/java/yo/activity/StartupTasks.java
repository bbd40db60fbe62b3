/*
 * Startup helpers for the main fragment. In development builds it runs a warmup CompositeTask,
 * made of a WarmupTask and a 5000 ms delay, and schedules a CancelWarmupAction to cancel it on the
 * main thread controller. It can also open a fixed landscape link and force the landscape guide to
 * show. onStart and onStop do nothing.
 */
package yo.activity;

import java.util.Random;

import kit.base.task.DelayTask;

import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.BuildFlags;
import rs.lib.mp.RsSystem;
import rs.lib.mp.tasks.CompositeTask;

import yo.activity.guide.GuideController;
import yo.activity.guide.GuideRequest;

public final class StartupTasks {
    private final MainFragment fragment;
    private Random random;

    public StartupTasks(MainFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.random = new Random();
    }

    private final void runWarmupTasks() {
        CompositeTask task = new CompositeTask();
        task.add(new WarmupTask());
        // The 2000 ms cancel timeout is shorter than this 5000 ms delay, so the composite is
        // always cancelled before the delay alone could finish.
        task.add(new DelayTask(5000L));
        task.start();
        // The sequence is cancelled after 2 seconds.
        RsSystem.getMainThreadController().setTimeout(new CancelWarmupAction(task), 2000L);
    }

    public final void onStart() {
    }

    public final void onStop() {
    }

    public final void openLandscapeLink() {
        this.fragment.getUrlOpener().open("http://landscape.example/l/americana#commento-c5d558bd51e139009346a83dca6390689ffbdf1d768d51d4771a63afd2b6b9e0");
    }

    public final void runWarmupIfEnabled() {
        if (BuildFlags.isDevelopment) {
            runWarmupTasks();
        }
    }

    public final void showLandscapeGuide() {
        GuideController guideController = this.fragment.getGuideController();
        GuideRequest request = new GuideRequest(guideController);
        // The guide request is forced, modal and animated.
        request.isForced = true;
        request.isModal = true;
        request.isAnimated = true;
        guideController.show(request);
    }
}

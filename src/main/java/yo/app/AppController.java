/*
 * Owns a dedicated HandlerThread for GL work, started in the constructor and quit in dispose, and
 * exposes a ThreadController bound to it along with a view tree whose screen holds the alarm
 * prompt.
 */
package yo.app;

import android.os.HandlerThread;

import rs.lib.mp.thread.ThreadController;
import yo.app.view.alarm.AlarmPrompt;

/**
 * The app's controller. The GL renderer is not rebuilt: a HandlerThread stands for its thread,
 * and the view and screen are plain holders.
 */
public final class AppController {
    private final HandlerThread glThread = new HandlerThread("gl");
    private final ThreadController glThreadController;
    private final View view = new View();

    public AppController() {
        // The thread must start before getLooper is called, since getLooper blocks until the
        // thread has created its looper.
        glThread.start();
        glThreadController = new ThreadController(glThread.getLooper());
    }

    public View getView() {
        return view;
    }

    public ThreadController getGlThreadController() {
        return glThreadController;
    }

    public boolean isGlThreadReady() {
        // True from the constructor until the looper has quit after dispose and the thread has
        // ended.
        return glThread.isAlive();
    }

    public void dispose() {
        // quit discards pending messages, delayed ones included, so anything still queued never
        // runs.
        glThread.quit();
    }

    public static final class View {
        public final Screen screen = new Screen();
    }

    public static final class Screen {
        /**
         * One prompt per screen, created with the screen and reused for every alarm.
         */
        private final AlarmPrompt alarmPrompt = new AlarmPrompt();

        public AlarmPrompt getAlarmPrompt() {
            return alarmPrompt;
        }
    }
}

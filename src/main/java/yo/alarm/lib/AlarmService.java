/*
 * Service whose only state is a static flag, true while an instance is alive between onCreate and
 * onDestroy.
 */
package yo.alarm.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while an alarm goes off. It plays no sound: the device's alarm sound is not rebuilt.
 */
public final class AlarmService extends Service {
    /**
     * volatile because isRunning may be read from threads other than the main thread, where the
     * lifecycle callbacks set the flag.
     */
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients get no binder; the service runs only when started.
        return null;
    }
}

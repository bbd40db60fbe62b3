/*
 * Keeps one process-wide Context in an eager singleton so code without a Context of its own can
 * reach it; getContext returns null until setContext has run.
 */
package kit.base;

import android.content.Context;

/**
 * Holds the application Context, handed over by MainActivity.
 */
public final class Platform {
    private static final Platform instance = new Platform();
    private Context context;

    public static Platform getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

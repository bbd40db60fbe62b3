/*
 * Shows one guide dialog per request over the activity, and keeps the last dialog so it can tell
 * whether a guide is already visible.
 */
package yo.activity.guide;

import android.app.Activity;
import android.app.AlertDialog;

import yo.app.R;

/**
 * Shows the landscape guide as a dialog over the activity.
 */
public final class GuideController {
    private final Activity activity;
    private AlertDialog dialog;

    public GuideController(Activity activity) {
        this.activity = activity;
    }

    public void show(GuideRequest request) {
        // A request that isn't forced is dropped while the previous dialog is showing; a forced
        // one builds a new dialog on top, and only the newest is kept in dialog.
        if (!request.isForced && dialog != null && dialog.isShowing()) {
            return;
        }
        // The OK button has no listener, so tapping it just dismisses the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.landscape_guide)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(!request.isModal)
                .create();
        dialog.setCanceledOnTouchOutside(!request.isModal);
        // Zero clears the window animation, so a guide that isn't animated appears and vanishes at
        // once.
        dialog.getWindow().setWindowAnimations(request.isAnimated ? android.R.style.Animation_Dialog : 0);
        dialog.show();
    }
}

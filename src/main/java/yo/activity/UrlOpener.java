/*
 * Opens a URI in whichever app handles ACTION_VIEW for it.
 */
package yo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener {
    private final Activity activity;

    public UrlOpener(Activity activity) {
        this.activity = activity;
    }

    public void open(String url) {
        // startActivity throws ActivityNotFoundException when no app handles the URI, and that
        // exception reaches the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

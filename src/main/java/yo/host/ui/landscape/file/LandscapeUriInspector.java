/*
 * Classifies a content uri: it first proves the content can be opened, then judges from the MIME
 * type the resolver reports, not from the bytes, whether it is a landscape file or an image.
 */
package yo.host.ui.landscape.file;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells whether content is a landscape file (MIME type LANDSCAPE_MIME_TYPE) or an image.
 */
public final class LandscapeUriInspector {
    public static final String LANDSCAPE_MIME_TYPE = "application/x-landscape";
    /**
     * Companion singleton, so calls read LandscapeUriInspector.Companion.inspect.
     */
    public static final Companion Companion = new Companion();

    /**
     * Both flags false means readable content of some other type.
     */
    public static final class Info {
        public boolean isLandscape;
        public boolean isImage;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Null when the content can't be opened. */
        public final Info inspect(Context context, Uri uri) {
            ContentResolver resolver = context.getContentResolver();
            // The stream is opened only to check access and is closed right away; no bytes are
            // read.
            try (InputStream stream = resolver.openInputStream(uri)) {
                // A null stream counts as content that can't be opened, the same as an exception.
                if (stream == null) {
                    return null;
                }
            } catch (IOException | SecurityException e) {
                return null;
            }
            // getType can return null for an unknown type, which leaves both flags false.
            String type = resolver.getType(uri);
            Info info = new Info();
            info.isLandscape = LANDSCAPE_MIME_TYPE.equals(type);
            // Example: "image/png" sets only isImage, and "application/x-landscape" sets only
            // isLandscape.
            info.isImage = type != null && type.startsWith("image/");
            return info;
        }
    }
}

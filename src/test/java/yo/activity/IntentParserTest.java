/*
 * Launches MainActivity through Robolectric with different intents and checks what the main
 * fragment's IntentParser made of each: home launch, location id, date and time, or a landscape or
 * image uri. A nested content provider answers content uris, and the last path segment picks its
 * answer. Every launch builds a fresh activity, but logs and shared preferences gather within one
 * test, which is why later log entries sit at higher indices. The last test calls the StringUtil
 * and TimeUtil helpers directly.
 */
package yo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rs.lib.mp.time.TimeUtil;
import rs.lib.mp.util.StringUtil;

import yo.host.HostModel;
import yo.host.ui.landscape.file.LandscapeUriInspector;

@RunWith(RobolectricTestRunner.class)
public class IntentParserTest {
    /** The other app's files: "image" is a PNG, "landscape" a landscape file, anything else missing. */
    public static class FilesProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every segment other than "image", including "missing", reports the landscape MIME
            // type, so the type alone never rejects the missing file; only openFile does.
            return "image".equals(uri.getLastPathSegment()) ? "image/png" : LandscapeUriInspector.LANDSCAPE_MIME_TYPE;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A failing open is how an unreadable uri shows up; the test expects a null uri and a
            // log entry for it.
            if ("missing".equals(uri.getLastPathSegment())) {
                throw new FileNotFoundException(uri.toString());
            }
            try {
                // Any other segment opens a fresh, empty temp file read-only; these tests check
                // only that it opens, never its content.
                return ParcelFileDescriptor.open(File.createTempFile("content", null), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }

        // Not asked for by the app.
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    private static IntentParser launch(Intent intent) {
        // setup() takes the activity through create, start and resume, so the intent has been
        // parsed by the time the parser is read.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().getMainFragment().getIntentParser();
    }

    private static Intent view(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
    }

    @Test
    public void homeLaunchAndLocation() {
        // A bare MAIN intent with no extras and no data counts as a home launch; any location,
        // date or time extra below turns that off.
        assertTrue(launch(new Intent(Intent.ACTION_MAIN)).isHomeLaunch);

        IntentParser parser = launch(new Intent(Intent.ACTION_MAIN).putExtra("locationId", "2643743"));
        assertFalse(parser.isHomeLaunch);
        assertEquals("2643743", parser.locationId);

        parser = launch(new Intent(Intent.ACTION_MAIN).putExtra("date", "2026-03-01").putExtra("time", "07:30"));
        assertFalse(parser.isHomeLaunch);
        // The date is whole days since the epoch times 86 400 000 ms, here 20513 days. The time is
        // milliseconds since midnight: 7 × 3 600 000 + 30 × 60 000 = 27 000 000.
        assertEquals(20513L * 86400000L, parser.date);
        assertEquals(27000000L, parser.time);

        // The id can come from a location_id query parameter or from a JSON data string's
        // geoname_id; an error parameter in the URL drops the id entirely.
        assertEquals("524901", launch(view("http://weather.example/weather?location_id=524901")).locationId);
        assertEquals("703448", launch(view("{\"geoname_id\":703448}")).locationId);
        assertNull(launch(view("http://weather.example/weather?location_id=524901&error=1")).locationId);
    }

    @Test
    public void landscapeFileOrImage() {
        Robolectric.setupContentProvider(FilesProvider.class, "files.example");
        // A file uri is kept as given; content uris are kept whenever the provider can open them,
        // whether their type is image or landscape.
        assertEquals(Uri.parse("file:///sdcard/hills.yla"), launch(view("file:///sdcard/hills.yla")).uri);
        assertEquals(Uri.parse("content://files.example/image"), launch(view("content://files.example/image")).uri);
        assertEquals(Uri.parse("content://files.example/landscape"), launch(view("content://files.example/landscape")).uri);

        IntentParser parser = launch(view("content://files.example/missing"));
        assertNull(parser.uri);
        // The failed open is logged under the MainFragment tag, as the first entry for that tag in
        // this test.
        assertTrue(ShadowLog.getLogsForTag("MainFragment").get(0).msg.contains("Can not open uri"));
    }

    @Test
    public void notificationLaunchMapsHomeLocation() {
        // Writes the home location id into the LocationManager preferences before any launch, so
        // the notification launch has an id to compare with.
        RuntimeEnvironment.getApplication().getSharedPreferences(HostModel.LocationManager.PREFS, Context.MODE_PRIVATE)
                .edit().putString(HostModel.LocationManager.HOME_LOCATION_ID, "2643743").commit();
        Intent rain = new Intent(Intent.ACTION_MAIN).addCategory("rain_notification").putExtra("locationId", "2643743");
        // The rain notification's id equals the stored home id and is replaced by "#home"; the
        // leap notification below carries a different id and keeps it.
        assertEquals("#home", launch(rain).locationId);
        assertEquals("morning_rain_notification_app_opened", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        Intent leap = new Intent(Intent.ACTION_MAIN).addCategory("temperature_leap_notification").putExtra("locationId", "524901");
        assertEquals("524901", launch(leap).locationId);
        // Each notification category logs its own app-opened event under Analytics; this one is
        // entry 1 because the rain launch logged first.
        assertEquals("temperature_leap_notification_app_opened", ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }

    @Test
    public void urlAndTimeRules() {
        // isUrl ignores case and accepts schemes other than http.
        assertTrue(StringUtil.isUrl("HTTPS://WEATHER.EXAMPLE/"));
        assertTrue(StringUtil.isUrl("ftp://files.example/hills.yla"));
        // An out-of-range hour, minute or month parses to the unset value, while midnight parses
        // to 0, so unset is distinct from zero.
        assertTrue(TimeUtil.isUnset(TimeUtil.parseTime("25:99")));
        assertTrue(TimeUtil.isUnset(TimeUtil.parseDate("2026-13-01")));
        assertEquals(0L, TimeUtil.parseTime("00:00"));
    }
}

/*
 * Reads an Android Intent into public fields: the location id, a file or content uri, a date, a
 * time, and whether the launch is a plain home launch. The location id comes from the "locationId"
 * extra first. Failing that, it comes from a JSON "geoname_id" in the view data, and then from the
 * "location_id" query parameter of an http weather URL. View data that is not JSON and not a web
 * URL may set uri, either directly for file schemes or after inspection for content schemes.
 * Notification categories log analytics and map the home location id to "#home".
 */
package yo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kit.base.Logger;
import kit.base.Platform;
import kit.base.json.JsonUtil;
import kit.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import rs.lib.mp.Analytics;
import rs.lib.mp.time.TimeUtil;
import rs.lib.mp.util.StringUtil;

import yo.host.HostModel;
import yo.host.ui.landscape.file.LandscapeUriInspector;

public class IntentParser {
    private static final Pattern weatherUrlPattern = Pattern.compile("http://([^/]+)/weather(.*)", Pattern.CASE_INSENSITIVE);
    public String locationId;
    public Uri uri;
    public long date;
    public long time;
    public boolean isHomeLaunch;
    private Context context = Platform.getInstance().getContext();


    public void parseIntent(Intent intent) throws YoActivityInputException {
        JSONObject json;

        String action = intent.getAction();
        String data = intent.getDataString();

        locationId = intent.getStringExtra("locationId");

        // Only view intents whose data does not contain "error" anywhere are examined. Otherwise
        // only the extras are used.
        if ((Intent.ACTION_VIEW.equals(action)) && (data != null) && (!Util.contains(data, "error"))) {
            if (locationId == null) {
                try {
                    json = new JSONObject(data);
                    locationId = JsonUtil.getString(json, "geoname_id");
                } catch (JSONException e) {
                    // If the data is not JSON, json stays null, so the data goes on to the file
                    // and content checks below.
                    json = null;
                }
                if ((locationId == null) && (data.indexOf("http://") != -1)) {
                    Uri uri = Uri.parse(data);

                    Matcher matcher = weatherUrlPattern.matcher(data);

                    if (matcher.matches()) {
                        locationId = uri.getQueryParameter("location_id");
                    }

                }

            } else {
                // When the id came from the extras, the data is never parsed as JSON, so it still
                // goes through the file and content checks.
                json = null;
            }

            // Data that is not JSON may point to a landscape file or content.
            if (json == null) {
                if (data != null) {
                    // Web URLs are dropped here, so only local-looking data, such as file or
                    // content uris, can set uri.
                    if ((data.indexOf("http://") == 0) || (data.indexOf("https://") == 0) || (StringUtil.isUrl(data))) {
                        data = null;
                    }
                }
                if (data != null) {
                    Logger.logf("YoActivityInput", "parse: view %s", data);
                    Uri dataUri = intent.getData();
                    String scheme = dataUri.getScheme();

                    if ((scheme != null) && (scheme.startsWith("file"))) this.uri = dataUri;


                    if ((scheme != null) && (scheme.startsWith("content"))) {
                        LandscapeUriInspector.Info info = LandscapeUriInspector.Companion.inspect(context, dataUri);
                        // If the content uri cannot be inspected, uri is cleared and parsing stops
                        // with an exception. Content that is neither a landscape nor an image
                        // leaves uri unchanged.
                        if (info == null) {
                            this.uri = null;
                            throw new YoActivityInputException("Can not open uri");
                        }
                        if ((info.isLandscape) || (info.isImage)) {
                            this.uri = dataUri;
                        }
                    }
                }
            }
        }

        if ((intent.hasCategory("rain_notification")) || (intent.hasCategory("temperature_leap_notification"))) {
            if (intent.hasCategory("rain_notification")) {
                Analytics.logEvent("morning_rain_notification_app_opened", null);
            }
            if (intent.hasCategory("temperature_leap_notification")) {
                Analytics.logEvent("temperature_leap_notification_app_opened", null);
            }

            // A location id equal to the home location's id is replaced with "#home", so later
            // code treats it as the home location.
            if (locationId != null) {
                String homeId = HostModel.getInstance().getModel().getLocationManager().getHomeLocationId();
                if (locationId.equals(homeId)) {
                    locationId = "#home";
                }
            }
        }

        date = TimeUtil.parseDate(intent.getStringExtra("date"));
        time = TimeUtil.parseTime(intent.getStringExtra("time"));

        boolean isHomeLaunch = false;
        // A launch is a home launch only when the action is null or MAIN, the location is null or
        // "#home", both time and date are unset, uri is null, and there is no "origin" extra. For
        // example, a MAIN intent with a date extra gives false.
        if ((action == null) || (Intent.ACTION_MAIN.equals(action))) {
            isHomeLaunch = (locationId == null) || ("#home".equals(locationId));
            if ((isHomeLaunch) && (TimeUtil.isUnset(time))) {
                if ((isHomeLaunch) && (TimeUtil.isUnset(date)) && (uri == null) && (intent.getStringExtra("origin") == null)) {
                    isHomeLaunch = true;
                } else {
                    isHomeLaunch = false;
                }
            } else {
                isHomeLaunch = false;
            }
        }
        this.isHomeLaunch = isHomeLaunch;
    }
}

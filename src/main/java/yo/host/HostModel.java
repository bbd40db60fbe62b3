/*
 * Process-wide singleton holding the app model, which wraps a LocationManager bound to a Context;
 * getModel returns null and isLoaded false until the first load.
 */
package yo.host;

import android.content.Context;

/**
 * The app's model, loaded by MainActivity.
 */
public final class HostModel {
    private static final HostModel instance = new HostModel();
    private Model model;

    public static HostModel getInstance() {
        return instance;
    }

    public void load(Context context) {
        // Each load replaces the model, and MainActivity calls this in every onCreate, so a
        // recreated activity gets a fresh Model built on the application Context.
        model = new Model(new LocationManager(context));
    }

    public boolean isLoaded() {
        return model != null;
    }

    public Model getModel() {
        return model;
    }

    public static final class Model {
        private final LocationManager locationManager;

        /**
         * The constructors are package-private, so only code in this package creates models and
         * location managers.
         */
        Model(LocationManager locationManager) {
            this.locationManager = locationManager;
        }

        public LocationManager getLocationManager() {
            return locationManager;
        }
    }

    /**
     * Keeps the home location id, written by the rest of the app, in the SharedPreferences
     * PREFS under HOME_LOCATION_ID.
     */
    public static final class LocationManager {
        public static final String PREFS = "locations";
        public static final String HOME_LOCATION_ID = "homeLocationId";
        private final Context context;

        LocationManager(Context context) {
            this.context = context;
        }

        public String getHomeLocationId() {
            // Looks up the private preferences on each call, so it returns the current stored
            // value, or null when none is stored.
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(HOME_LOCATION_ID, null);
        }
    }
}

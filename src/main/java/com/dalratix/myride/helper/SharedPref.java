/*
 * Each call opens the preferences file again and, where it needs typed accessors, wraps it in a
 * new ConfigPreferences, so nothing is cached between calls. The map view sizes are plain ints
 * kept under keys that only this class defines.
 */
package com.dalratix.myride.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.configuration.preferences.BoolPreference;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.data.models.VehicleNetworkModel;
import com.dalratix.myride.login.AuthStateManager;

/**
 * Static access, for views and helpers outside the Dagger graph, to the preferences file that
 * ConfigPreferences keeps: same file, same keys.
 */
public class SharedPref {

    private static final String MAP_VIEW_WIDTH_PREFS = "MAP_VIEW_WIDTH_PREFS";
    private static final String MAP_VIEW_HEIGHT_PREFS = "MAP_VIEW_HEIGHT_PREFS";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    private static ConfigPreferences getConfig(Context context) {
        return new ConfigPreferences(getPrefs(context));
    }

    /**
     * The BikeType name of the default bike, or "" when none is stored.
     */
    public static String getDefaultVehicleType(Context context) {
        return getConfig(context).getBikeType();
    }

    public static void setDefaultVehicle(Context context, VehicleNetworkModel vehicle) {
        getConfig(context).setDefaultBike(vehicle);
    }

    public static boolean getLoggedInStatus(Context context) {
        // Builds an auth state manager over the same preferences and reads whether the stored
        // current state is authorized.
        return new AuthStateManager(getConfig(context)).getCurrent().isAuthorized();
    }

    public static int getMapViewWidth(Context context) {
        // 0 means no size was ever stored.
        return getPrefs(context).getInt(MAP_VIEW_WIDTH_PREFS, 0);
    }

    public static int getMapViewHeight(Context context) {
        return getPrefs(context).getInt(MAP_VIEW_HEIGHT_PREFS, 0);
    }

    public static void setMapViewDimensions(Context context, int width, int height) {
        // Both sizes go into one edit; apply writes them to disk asynchronously.
        getPrefs(context).edit().putInt(MAP_VIEW_WIDTH_PREFS, width).putInt(MAP_VIEW_HEIGHT_PREFS, height).apply();
    }

    private static BoolPreference hasShownEditStartFinishDialog(Context context) {
        // Uses the key that ConfigPreferences defines and defaults to false, so the dialog counts
        // as not yet shown.
        return new BoolPreference(ConfigPreferences.EDIT_START_FINISH_DIALOG_PREFERENCE, false, getPrefs(context));
    }

    public static boolean getHasShownEditStartFinishDialog(Context context) {
        return hasShownEditStartFinishDialog(context).get();
    }

    public static void setHasShownEditStartFinishDialog(Context context, boolean hasShown) {
        hasShownEditStartFinishDialog(context).set(hasShown);
    }
}

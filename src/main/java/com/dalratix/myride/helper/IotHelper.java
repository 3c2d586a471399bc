/*
 * Keeps per-bike data for connected bikes in one private SharedPreferences file. One key holds a
 * JSON map from bike id to that bike's own JSON; flat keys of the form "bike_<id>_..." hold
 * mileage, voltage history, last-update times and notification switches. Pairing changes go
 * through getIotBike and then storeIotBike, which rereads, edits and rewrites the whole map, so a
 * write keeps the entries for other bikes. It also checks a model name against a fixed list, and
 * checks whether the phone's location geocodes to a country in a fixed code list.
 */
package com.dalratix.myride.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalratix.myride.bluetooth.model.IotBike;
import com.dalratix.myride.bluetooth.parkinglocation.BikeParkingLocationUploader;
import com.dalratix.myride.views.BikeConnectivityView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class IotHelper {
    public static final String SHARED_PREFS_IOT_NAME = "com.dalratix.myride.bluetooth.service.SHARED_PREFS_IOT";
    public static final String BIKE_ID_KEY = "com.dalratix.myride.bluetooth.service.BIKE_ID_KEY";
    private static final String ACTIVE_BIKE_ID_KEY = "com.dalratix.myride.bluetooth.service.ACTIVE_BIKE_ID_KEY";

    /**
     * Exact, case-sensitive model strings, so isConnectedBike only matches names spelled
     * identically, down to punctuation and years.
     */
    private static final List<String> iotBikes = Arrays.asList("NMAX 125 ('21 ~)", "NMAX 125 (2021)", "NMAX 155 (2021)", "Ténéré 700 Raid Edition", "XMAX 125 STD (2023)", "XMAX 250 STD (2023)", "XMAX 300 STD (2023)", "YZF-125R EU5 (2023)", "Ténéré 700 (2022)", "MT-125 EU5 (2023)", "Ténéré 700 World Raid", "NMAX 125 (2021-2022)", "NMAX 155 (2021-2022)");

    public static boolean isConnectedBike(String bikeModel) {
        return iotBikes.contains(bikeModel);
    }

    /**
     * Read-modify-write of the whole bike map. It loads the stored JSON, or starts empty. When
     * isFastPairRootId is true it drops the bike's entry; otherwise it inserts or replaces the
     * entry keyed by its id. Then it writes the map back. apply() updates the in-memory
     * preferences at once, so a following getIotBike already sees the change.
     */
    public static void storeIotBike(Context context, IotBike bike, boolean isFastPairRootId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        HashMap<String, String> bikes = new HashMap<>();
        String iotBikesList = sharedPreferences.getString(BIKE_ID_KEY, null);
        if (iotBikesList != null) {
            bikes = gson.fromJson(iotBikesList, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if(isFastPairRootId) {
            bikes.remove(bike.getId());
        } else {
            bikes.put(bike.getId(), IotBike.toJson(bike));
        }
        sharedPreferences.edit().putString(BIKE_ID_KEY, gson.toJson(bikes)).apply();
    }

    /**
     * Loads the stored bike, sets its paired flag and stores it again; when unpairing, the saved
     * parking location for that id is removed first. Ids with no stored bike are only logged, so
     * no entry is created for them.
     */
    public static void updatePairingStatus(Context context, String id, boolean isPaired, boolean isFastPairRootId) {
        IotBike bike = getIotBike(context, id);
        if (bike != null) {
            bike.setPaired(isPaired);
            if(!isPaired) {
                BikeParkingLocationUploader.removeParkingLocation(context, id);
            }
            storeIotBike(context, bike, isFastPairRootId);
        } else {
            Timber.d("No IoT bike with id: %s", id);
        }
    }

    /**
     * Returns null in three cases: the context fails the validity check, no bike map has been
     * stored yet, or the map has no entry for this id. Otherwise it rebuilds a new IotBike from
     * the entry's JSON, so changes to that object persist only through storeIotBike.
     */
    public static IotBike getIotBike(Context context, String id) {
        if(!ContextUtil.INSTANCE.isContextValid(context)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String iotBikesList = sharedPreferences.getString(BIKE_ID_KEY, null);
        if (iotBikesList != null) {
            HashMap<String, String> bikes = gson.fromJson(iotBikesList, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (bikes.get(id) != null) {
                return IotBike.fromJson(bikes.get(id));
            }
        }
        return null;
    }

    /**
     * A bike with no stored entry counts as not paired.
     */
    public static boolean isBikePaired(Context context, String id) {
        IotBike iotBike = IotHelper.getIotBike(context, id);
        if (iotBike != null) {
            return iotBike.isPaired();
        }
        return false;
    }

    public static void updateBikeTotalMilage(Context context, String id, Long distance) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        // Key per bike, e.g. id "42" gives "bike_42_tot_milage"; getBikeTotalMilage must build the
        // same string.
        String bikeMilage = String.format("bike_%s_tot_milage", id);
        sharedPreferences.edit().putLong(bikeMilage, distance).apply();
    }

    public static long getBikeTotalMilage(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String bikeMilage = String.format("bike_%s_tot_milage", id);
        // Returns 0 when no mileage has been stored for this id.
        return sharedPreferences.getLong(bikeMilage, 0);
    }

    /**
     * The whole list is stored as one JSON array string under a per-bike key and replaces any
     * earlier list.
     */
    public static void setBikeAverageVoltagesList(Context context, String id, List<Double> averageVoltages) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String bikeAverageVoltages = String.format("bike_%s_average_voltages", id);
        Gson gson = new Gson();

        // Convert the list to a JSON string
        String voltagesJson = gson.toJson(averageVoltages);

        sharedPreferences.edit().putString(bikeAverageVoltages, voltagesJson).apply();
    }

    public static List<Double> getBikeAverageVoltagesList(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String bikeAverageVoltages = String.format("bike_%s_average_voltages", id);
        // Reads the JSON array written by setBikeAverageVoltagesList under the same per-bike key
        // and rebuilds it as a List<Double> through the TypeToken.
        String voltagesJson = sharedPreferences.getString(bikeAverageVoltages, "");

        Gson gson = new Gson();

        // Convert the JSON string back to a list of Doubles
        return gson.fromJson(voltagesJson, new TypeToken<List<Double>>() {
        }.getType());
    }

    public static void setLastTimeUpdated(Context context, String id, BikeConnectivityView.StatusType status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        // The whole key is lowercased, so id "AB1" with a status named CONNECTED gives
        // "bike_ab1_last_update_connected", and ids that differ only in letter case share a key.
        // The value is the current time in epoch milliseconds.
        String lastUpdate = String.format("bike_%s_last_update_%s", id, status.name()).toLowerCase();
        sharedPreferences.edit().putLong(lastUpdate, new Date().getTime()).apply();
    }

    public static Date getLastTimeUpdated(Context context, String id, BikeConnectivityView.StatusType status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String lastUpdate = String.format("bike_%s_last_update_%s", id, status.name()).toLowerCase();
        // A status never recorded gives new Date(0), the epoch, not null.
        return new Date(sharedPreferences.getLong(lastUpdate, 0));
    }

    /**
     * Returns whatever BikeLocation's permission check yields, which may be null.
     */
    private static Location getLocation(Context context, Activity activity) {
        BikeLocation bikeLocation = new BikeLocation(context, activity);
        Location location = bikeLocation.checkLocationPermissionForTerms();
        if (location != null) {
            return location;
        }
        return null;
    }

    /**
     * Returns false when no location is available, when geocoding gives no country, or when the
     * code is not in the list. The geocoder lookup runs synchronously on the calling thread.
     */
    public static boolean isInEU(Context context, Activity activity) {
        Location loc = getLocation(context, activity);

        if (loc != null) {
            String countryCode = getCountryCode(context, loc.getLatitude(), loc.getLongitude());
            return isCountryExistInEuList(countryCode);
        } else {
            return false;
        }
    }

    private static boolean isCountryExistInEuList(String countryCode) {
        if (countryCode == null) {
            return false;
        }
        // Two-letter codes compared exactly against the geocoder's country code.
        String[] euCountries = {"AD", "AT", "BE", "BA", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FO", "FR", "DE",
                "GI", "GR", "GL", "HU", "IS", "IE", "IL", "IT", "XK", "LV", "LI", "LT", "LU", "MC", "ME", "NL", "MK",
                "NO", "PL", "PT", "RO", "SM", "RS", "SK", "SI", "ES", "SE", "CH", "TR", "UA", "GB", "VA", "JE", "GG",
                "IM", "GF", "RE", "MQ"};
        return Arrays.asList(euCountries).contains(countryCode);
    }

    /**
     * Reverse-geocodes at most one result with an English locale and returns its country code. An
     * IOException, such as no network, or an empty result leaves the code null.
     */
    private static String getCountryCode(Context context, double lat, double lon) {
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        String countryCode = null;

        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                countryCode = address.getCountryCode(); // Get the country code
            }
        } catch (IOException e) {
        }

        return countryCode;
    }

    /**
     * Notification switches are stored per bike; both getters default to true, so a bike never
     * configured has notifications on.
     */
    public static void setMalfunctionsNotificationsEnabled(Context context, String id, boolean isEnabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String malfunction = String.format("bike_%s_malfunction_notifications_enabled", id);
        sharedPreferences.edit().putBoolean(malfunction, isEnabled).apply();
    }

    public static void setStatusNotificationsEnabled(Context context, String id, boolean isEnabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String status = String.format("bike_%s_status_notifications_enabled", id);
        sharedPreferences.edit().putBoolean(status, isEnabled).apply();
    }

    public static boolean isMalfunctionsNotificationsEnabled(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String malfunction = String.format("bike_%s_malfunction_notifications_enabled", id);
        return sharedPreferences.getBoolean(malfunction, true);
    }

    public static boolean isStatusNotificationsEnabled(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        String status = String.format("bike_%s_status_notifications_enabled", id);
        return sharedPreferences.getBoolean(status, true);
    }

    /**
     * Scans every stored bike and, for each whose getSccuId value equals ccuId, stores the new
     * pass key through storeIotBike. The loop walks a local copy of the map, so each storeIotBike
     * call can reread and rewrite preferences without disturbing the iteration. Nothing happens
     * when no map is stored.
     */
    public static void updateIotBikeCcuId(Context context, String ccuId, String passKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String iotBikesList = sharedPreferences.getString(BIKE_ID_KEY, null);
        if (iotBikesList != null) {
            HashMap<String, String> bikes = gson.fromJson(iotBikesList, new TypeToken<HashMap<String, String>>() {
            }.getType());
            for (String bikeId : bikes.keySet()) {
                IotBike iotBike = IotBike.fromJson(bikes.get(bikeId));
                if (iotBike.getSccuId().equals(ccuId)) {
                    iotBike.setSccuId(ccuId);
                    iotBike.setPassKey(passKey);
                    storeIotBike(context, iotBike, false);
                }
            }
        }
    }
}

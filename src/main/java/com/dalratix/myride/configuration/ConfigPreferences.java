/*
 * Wraps a single injected SharedPreferences store as typed settings for the app: identity, default
 * bike, units, privacy toggles, onboarding and disclaimer flags, saved ride-search filters and
 * sort, counters, and rating-prompt timing. Most settings are read through small accessors that
 * build a fresh String, Bool or Integer preference object over the same store on each call,
 * pairing a fixed key with a default, so no value is cached in this class. Filter and sort
 * accessors feed getRideFilter, which bundles them with a saved location into one RideOrderObject.
 * The rating methods combine the first-upload flag, a has-rated flag, a stored version string and
 * a stored timestamp to decide when to prompt.
 */
package com.dalratix.myride.configuration;

import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.configuration.preferences.BoolPreference;
import com.dalratix.myride.configuration.preferences.IntegerPreference;
import com.dalratix.myride.configuration.preferences.StringPreference;
import com.dalratix.myride.data.models.VehicleNetworkModel;
import com.dalratix.myride.model.filter.CountryFilters;
import com.dalratix.myride.model.filter.DateFilter;
import com.dalratix.myride.model.filter.DistanceFilter;
import com.dalratix.myride.model.filter.DistanceFilters;
import com.dalratix.myride.model.filter.Filter;
import com.dalratix.myride.model.filter.RatingFilters;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.model.filter.RideSort;
import com.dalratix.myride.model.filter.SearchFilter;
import com.dalratix.myride.model.profile.UserDetails;
import com.dalratix.myride.shared.BuildType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Used as one shared instance; every method reads and writes the injected store directly, so two
 * instances over the same store would see the same values.
 */
@Singleton
public class ConfigPreferences {

    /**
     * Most keys are built from the class's simple name plus a suffix, so renaming this class
     * changes those key strings and values saved under the old names would no longer be found.
     */
    private static final String AUTH_STATE_PREFS = ConfigPreferences.class.getSimpleName() + "AUTH_STATE_PREFS";

    public static final String USER_ID_PREFS = ConfigPreferences.class.getSimpleName() + "USER_ID_PREFS";
    public static final String EMAIL_PREFS = ConfigPreferences.class.getSimpleName() + "EMAIL_PREFS";
    public static final String BIKE_TYPE_PREF = ConfigPreferences.class.getSimpleName() + "BIKE_TYPE_PREF";
    public static final String BIKE_ID_PREFS = ConfigPreferences.class.getSimpleName() + "BIKE_ID_PREFS";
    private static final String BIKE_NAME_PREFS = ConfigPreferences.class.getSimpleName() + "BIKE_NAME_PREFS";

    public static final String RIDER_ID_PREFS = ConfigPreferences.class.getSimpleName() + "RIDER_ID_PREFS";

    public static final String USER_FIRST_NAME_PREFS = ConfigPreferences.class.getSimpleName() + "USER_FIRST_NAME_PREFS";
    public static final String USER_LAST_NAME_PREFS = ConfigPreferences.class.getSimpleName() + "USER_LAST_NAME_PREFS";

    private static final String PUBLICATION_ID_PREFS = ConfigPreferences.class.getSimpleName() + "PUBLICATION_ID_PREFS";

    /**
     * The units and temperature keys end in lowercase suffixes rather than the uppercase pattern
     * the other keys use; their stored values are the code strings declared below.
     */
    public static final String UNITS_PREFS = ConfigPreferences.class.getSimpleName() + "key_units";
    public static final String TEMP_PREFS = ConfigPreferences.class.getSimpleName() + "key_temperatures";
    private static final String VISIBILITY_PREFS = ConfigPreferences.class.getSimpleName() + "VISIBILITY_PREFS";
    private static final String VISIBILITY_DEFAULT_PREFS = ConfigPreferences.class.getSimpleName() + "VISIBILITY_DEFAULT_PREFS";
    private static final String SPEED_IN_PUBLIC_RIDES_PREFS = ConfigPreferences.class.getSimpleName() + "SPEED_IN_PUBLIC_RIDES_PREFS";
    private static final String ACCELERATION_IN_PUBLIC_RIDES_PREFS = ConfigPreferences.class.getSimpleName() + "ACCELERATION_IN_PUBLIC_RIDES_PREFS";
    private static final String LEAN_ANGLE_IN_PUBLIC_RIDES_PREFS = ConfigPreferences.class.getSimpleName() + "LEAN_ANGLE_IN_PUBLIC_RIDES_PREFS";
    private static final String MANDATORY_UPDATE_VERSION_PREFS = ConfigPreferences.class.getSimpleName() + "MANDATORY_UPDATE_VERSION_PREFS";
    private static final String ONBOARDING_PREFS = ConfigPreferences.class.getSimpleName() + "ONBOARDING_PREFS";
    private static final String OLD_KEY_FOR_PRIVACY_AND_LOCATION_DISCLAIMER_PREFS = ConfigPreferences.class.getSimpleName() + "PRIVACY_AND_LOCATION_DISCLAIMER_PREFS";
    private static final String LOCATION_DISCLAIMER_PREFS = ConfigPreferences.class.getSimpleName() + "LOCATION_DISCLAIMER_PREFS";
    private static final String PRIVACY_DISCLAIMER_PREFS = ConfigPreferences.class.getSimpleName() + "PRIVACY_DISCLAIMER_PREFS";
    public static final String FIRST_LAUNCH_PREFS = ConfigPreferences.class.getSimpleName() + "FIRST_LAUNCH_PREFS";

    /**
     * Seed for notificationId; getNotificationId adds one before returning, so the first id handed
     * out is 101.
     */
    private static final Integer DEFAULT_NOTIFICATION_ID = 100;
    /**
     * Unlike most keys here, this one and NEXT_INT_PREFS are plain literals with no class-name
     * prefix.
     */
    private static final String NOTIFICATION_ID_PREFS = "NOTIFICATION_ID_PREFS";

    /**
     * Unit codes are stored as strings, not ints, because units() is a StringPreference.
     */
    public static final String METRIC_UNITS = "0";
    public static final String IMPERIAL_UNITS = "1";
    public static final String IMPERIAL_SEA_UNITS = "2";

    public static final String TEMP_CELSIUS = "0";
    public static final String TEMP_FAHRENHEIT = "1";
    private static final String SEARCH_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "SEARCH_FILTER_PREFS";
    private static final String DISTANCE_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "DISTANCE_FILTER_PREFS";
    private static final String FROM_DATE_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "FROM_DATE_FILTER_PREFS";
    private static final String TO_DATE_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "TO_DATE_FILTER_PREFS";
    private static final String LATITUDE_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "LATITUDE_FILTER_PREFS";
    private static final String LONGITUDE_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "LONGITUDE_FILTER_PREFS";
    private static final String COUNTRY_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "COUNTRY_FILTER_PREFS";
    private static final String RATING_FILTER_PREFS = ConfigPreferences.class.getSimpleName() + "RATING_FILTER_PREFS";
    private static final String RIDE_SORTING_PREFS = ConfigPreferences.class.getSimpleName() + "RIDE_SORTING_PREFS";
    private static final String PROXIMITY_DIRECTION_PREFS = ConfigPreferences.class.getSimpleName() + "PROXIMITY_DIRECTION_PREFS";
    private static final String RATING_DIRECTION_PREFS = ConfigPreferences.class.getSimpleName() + "RATING_DIRECTION_PREFS";
    private static final String DATE_DIRECTION_PREFS = ConfigPreferences.class.getSimpleName() + "DATE_DIRECTION_PREFS";
    private static final String DISTANCE_DIRECTION_PREFS = ConfigPreferences.class.getSimpleName() + "DISTANCE_DIRECTION_PREFS";

    /**
     * Default for the stored user id, read back when no id has been saved or after wipe clears it.
     */
    public static final String NO_RIDER_ID = "-1";
    public static final String EDIT_START_FINISH_DIALOG_PREFERENCE = "EDIT_START_FINISH_DIALOG_PREFERENCE";
    /**
     * Default for currentRide when no ride number has been stored.
     */
    public static final int TRIAL_RIDE = -1;

    private static final String NEXT_INT_PREFS = "NEXT_INT_PREFS";

    // Review
    private static final String HAS_UPLOADED_FIRST_RIDE_PREFS = ConfigPreferences.class.getSimpleName() + "HAS_UPLOADED_FIRST_RIDE_PREFS";
    private static final String LAST_RATING_DIALOG_DATE_PREFS = ConfigPreferences.class.getSimpleName() + "LAST_RATING_DIALOG_DATE_PREFS";
    private static final String HAS_RATED_PREFS = ConfigPreferences.class.getSimpleName() + "HAS_RATED_PREFS";
    private static final String RATED_ANDROID_VERSION = ConfigPreferences.class.getSimpleName() + "RATED_ANDROID_VERSION";

    private static final String SF_COMMUNITY_ID_PREF = ConfigPreferences.class.getSimpleName() + "SF_COMMUNITY_ID_PREF";
    private static final String FAILED_AND_RECOVERED_RIDE_UPLOADS_PREF = ConfigPreferences.class.getSimpleName() + "FAILED_AND_RECOVERED_RIDE_UPLOADS_PREF";
    /**
     * Date filters are saved as day-only text in this pattern, so any time of day is dropped on
     * save.
     */
    private static final String DATE_FILTER_PATTERN = "yyyy-MM-dd";

    /**
     * The single backing store; every preference wrapper below is constructed over it via getSP.
     */
    private final SharedPreferences mPrefs;

    @Inject
    public ConfigPreferences(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    // Clears all preferences except the ones kept below
    public void wipe() {
        // Each kept value must be read before the clear, because once the store is emptied the
        // getters would only return their defaults.
        String email = email().get();
        String privacyDisclaimerVersionNumber = mandatoryUpdate().get();
        boolean onboarding = seenOnboarding().get();
        boolean privacyloc = seenPrivacyDisclaimer().get();
        boolean backLoc = seenBackgroundLocationDisclaimer().get();
        String units = units().get();
        String temperatures = tempUnit().get();
        boolean hasRated = hasRatedPrefs().get();
        // The clear and the following sets go through the same store object, so the re-written
        // values replace the defaults the clear left behind. The old combined-disclaimer flag, the
        // user id, bike and filter settings are not among the restored values and are lost.
        getSP().edit().clear().apply();
        email().set(email);
        mandatoryUpdate().set(privacyDisclaimerVersionNumber);
        seenOnboarding().set(onboarding);
        units().set(units);
        tempUnit().set(temperatures);
        seenPrivacyDisclaimer().set(privacyloc);
        seenBackgroundLocationDisclaimer().set(backLoc);
        hasRatedPrefs().set(hasRated);
    }

    private SharedPreferences getSP() {
        return mPrefs;
    }

    /**
     * Defaults to null, so getAuthState returns null until something has been stored.
     */
    private StringPreference authState() {
        return new StringPreference(AUTH_STATE_PREFS, null, getSP());
    }

    public String getAuthState() {
        return authState().get();
    }

    public void setAuthState(String auth) {
        authState().set(auth);
    }

    private StringPreference userId() {
        return new StringPreference(USER_ID_PREFS, NO_RIDER_ID, getSP());
    }

    /**
     * Stores the id and also hands it to Crashlytics so crash reports can be grouped per user;
     * saveProfile does the same pair of steps.
     */
    public void setUserId(String userId) {
        userId().set(userId);
        //Provide the Crashlytics class with a way to identify a user - set the UserId to track individual crashes report
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public String getUserId() {
        return userId().get();
    }

    public StringPreference email() {
        return new StringPreference(EMAIL_PREFS, "", getSP());
    }

    /**
     * Writes three separate keys; the bike type slot receives the bike model's colour, or null
     * when the bike has no model.
     */
    public void setDefaultBike(VehicleNetworkModel bike) {
        bikeType().set(bike.getBikeModel() != null ? bike.getBikeModel().getColor() : null);
        bikeId().set(bike.getId());
        bikeName().set(bike.getName());
    }

    private StringPreference bikeType() {
        // Reads and writes the literal key "default_bike_type", not the BIKE_TYPE_PREF constant
        // declared above.
        return new StringPreference("default_bike_type", "", getSP());
    }

    public String getBikeType() {
        return bikeType().get();
    }

    private StringPreference bikeId() {
        return new StringPreference(BIKE_ID_PREFS, "", getSP());
    }

    public String getBikeId() {
        return bikeId().get();
    }

    private StringPreference bikeName() {
        return new StringPreference(BIKE_NAME_PREFS, "", getSP());
    }

    public String getBikeName() {
        return bikeName().get();
    }

    /**
     * Stored under RIDER_ID_PREFS; when nothing is stored the value reads as TRIAL_RIDE, -1.
     */
    public IntegerPreference currentRide() {
        return new IntegerPreference(RIDER_ID_PREFS, TRIAL_RIDE, getSP());
    }

    public StringPreference firstName() {
        return new StringPreference(USER_FIRST_NAME_PREFS, "", getSP());
    }

    public StringPreference lastName() {
        return new StringPreference(USER_LAST_NAME_PREFS, "", getSP());
    }

    /**
     * Concatenates with a single space, so with both names unset the result is one space
     * character.
     */
    public String getUserName() {
        return firstName().get() + " " + lastName().get();
    }

    public BoolPreference showVisibility() {
        return new BoolPreference(VISIBILITY_PREFS, true, getSP());
    }

    public BoolPreference isPublicDefaultVisibility() {
        return new BoolPreference(VISIBILITY_DEFAULT_PREFS, false, getSP());
    }

    public BoolPreference showSpeedInPublicRides() {
        return new BoolPreference(SPEED_IN_PUBLIC_RIDES_PREFS, true, getSP());
    }

    public BoolPreference showAccelerationInPublicRides() {
        return new BoolPreference(ACCELERATION_IN_PUBLIC_RIDES_PREFS, true, getSP());
    }

    public BoolPreference showLeanAngleInPublicRides() {
        return new BoolPreference(LEAN_ANGLE_IN_PUBLIC_RIDES_PREFS, true, getSP());
    }

    public StringPreference units() {
        // The default depends on the build: builds that show boat metrics start on
        // IMPERIAL_SEA_UNITS ("2"), all others on METRIC_UNITS ("0"), until the user stores a
        // choice.
        return new StringPreference(UNITS_PREFS, BuildType.INSTANCE.shouldShowBoatMetrics() ? IMPERIAL_SEA_UNITS : METRIC_UNITS, getSP());
    }

    public StringPreference tempUnit() {
        return new StringPreference(TEMP_PREFS, TEMP_CELSIUS, getSP());
    }

    public StringPreference mandatoryUpdate() {
        return new StringPreference(MANDATORY_UPDATE_VERSION_PREFS, "", getSP());
    }

    public BoolPreference seenOnboarding() {
        return new BoolPreference(ONBOARDING_PREFS, false, getSP());
    }

    /**
     * Latitude and longitude are kept as decimal strings; getRideFilter passes them on as strings,
     * or null when never set.
     */
    public void setRidesLocation(Location location) {
        latitudeValue().set(String.valueOf(location.getLatitude()));
        longitudeValue().set(String.valueOf(location.getLongitude()));
    }

    /**
     * Reads the older combined disclaimer key, which is separate from the privacy and
     * background-location flags below; wipe does not restore this key.
     */
    public BoolPreference seenPrivacyAndBackgroundLocationDisclaimer() {
        return new BoolPreference(OLD_KEY_FOR_PRIVACY_AND_LOCATION_DISCLAIMER_PREFS, false, getSP());
    }

    public BoolPreference seenPrivacyDisclaimer() {
        return new BoolPreference(PRIVACY_DISCLAIMER_PREFS, false, getSP());
    }

    public void setSeenPrivacyDisclaimer() {
        seenPrivacyDisclaimer().set(true);
    }

    public BoolPreference firstLaunch() {
        return new BoolPreference(FIRST_LAUNCH_PREFS, true, getSP());
    }

    public void unsetFirstLaunch() {
        firstLaunch().set(false);
    }

    public BoolPreference seenBackgroundLocationDisclaimer() {
        return new BoolPreference(LOCATION_DISCLAIMER_PREFS, false, getSP());
    }

    public void setSeenBackgroundLocationDisclaimer() {
        seenBackgroundLocationDisclaimer().set(true);
    }

    /**
     * Assembles the full query object from four stored parts: the active filters, the sort, and
     * the saved latitude and longitude.
     */
    public RideOrderObject getRideFilter() {
        RideOrderObject obj = new RideOrderObject();
        obj.setFilters(getRideFilters());
        obj.setSort(getSort());
        obj.setLatitude(latitudeValue().get());
        obj.setLongitude(longitudeValue().get());
        return obj;
    }

    /**
     * Filters are added in a fixed order: search, countries, distances, ratings, dates. An unset
     * search or date filter is null and set-based filters report empty, so those are left out;
     * with nothing stored the list is empty.
     */
    public List<Filter> getRideFilters() {
        List<Filter> filters = new ArrayList<>();
        SearchFilter search = getSearchFilter();
        // A stored empty search string still counts, since only null is skipped here.
        if (search != null) filters.add(search);
        CountryFilters countries = getCountryFilter();
        if (!countries.isEmpty()) filters.add(countries);
        DistanceFilters disatnces = getDistanceFilters();
        if (!disatnces.isEmpty()) filters.add(disatnces);
        RatingFilters ratings = getRatingsFilter();
        if (!ratings.isEmpty()) filters.add(ratings);
        DateFilter dates = getDateFilter();
        if (dates != null) filters.add(dates);

        return filters;
    }

    /**
     * Clears countries, distances, ratings and dates; the search text and the saved location are
     * left as they are.
     */
    public void clearAllRideFilters() {
        clearFilterCountries();
        clearDistanceFilter();
        clearRatingFilters();
        clearDateFilters();
    }

    /**
     * Passing null removes the key, so searchFilterValue falls back to its null default and
     * getSearchFilter returns null.
     */
    public void setSearchFilter(String search) {
        if (search == null) {
            getSP().edit().remove(SEARCH_FILTER_PREFS).apply();
        } else {
            searchFilterValue().set(search);
        }
    }

    private SearchFilter getSearchFilter() {
        String name = searchFilterValue().get();
        return name != null ? new SearchFilter(name) : null;
    }

    private StringPreference searchFilterValue() {
        return new StringPreference(SEARCH_FILTER_PREFS, null, getSP());
    }

    public DistanceFilters getDistanceFilters() {
        return new DistanceFilters(getDistanceIntervals());
    }

    public List<DistanceFilter.DistanceInterval> getDistanceIntervals() {
        // Reads the raw string set; null means the key was never written or was removed.
        Set<String> values = getSP().getStringSet(DISTANCE_FILTER_PREFS, null);
        List<DistanceFilter.DistanceInterval> filters = new ArrayList<>();
        if (values != null) {
            for (String s : values) {
                // Each stored string must be the exact name() of a DistanceInterval constant,
                // matching what setDistanceFilter writes; the set has no order, so the list order
                // is not fixed.
                filters.add(DistanceFilter.DistanceInterval.valueOf(s));
            }
        }
        return filters;
    }

    /**
     * Replaces rather than merges: the old set is removed first, then the new names are written as
     * one set. An empty list stores an empty set, which reads back as no intervals.
     */
    public void setDistanceFilter(List<DistanceFilter.DistanceInterval> distance) {
        clearDistanceFilter();
        Set<String> values = new HashSet<>();
        for (DistanceFilter.DistanceInterval f : distance) {
            values.add(f.name());
        }
        getSP().edit().putStringSet(DISTANCE_FILTER_PREFS, values).apply();
    }

    public void clearDistanceFilter() {
        getSP().edit().remove(DISTANCE_FILTER_PREFS).apply();
    }

    private StringPreference fromDateFilter() {
        return new StringPreference(FROM_DATE_FILTER_PREFS, null, getSP());
    }

    private StringPreference toDateFilter() {
        return new StringPreference(TO_DATE_FILTER_PREFS, null, getSP());
    }

    public void setDateFilter(Date start, Date end) {
        // Clearing first means a null start or end leaves that side unset instead of keeping an
        // earlier value.
        clearDateFilters();
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FILTER_PATTERN);
        if (start != null) {
            // Only the calendar day is kept, so a start at 15:30 is saved as its day and later
            // parsed back as the start of that day.
            fromDateFilter().set(formatter.print(start.getTime()));
        }
        if (end != null) {
            toDateFilter().set(formatter.print(end.getTime()));
        }
    }

    public DateFilter getDateFilter() {
        DateFilter filter = null;
        try {
            String fromDate = fromDateFilter().get();
            String toDate = toDateFilter().get();
            DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FILTER_PATTERN);
            // Empty or missing strings give null for that side, so a filter with only a start or
            // only an end is allowed.
            Date from = (!TextUtils.isEmpty(fromDate)) ? formatter.parseDateTime(fromDate).toDate() : null;
            Date to = (!TextUtils.isEmpty(toDate)) ? formatter.parseDateTime(toDate).toDate() : null;
            // If both sides are null no filter is built and getRideFilters omits the date filter.
            if (from != null || to != null) {
                filter = new DateFilter(from, to);
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        return filter;
    }

    /**
     * Both date keys are removed in separate edits; after this getDateFilter returns null.
     */
    public void clearDateFilters() {
        getSP().edit().remove(FROM_DATE_FILTER_PREFS).apply();
        getSP().edit().remove(TO_DATE_FILTER_PREFS).apply();
    }

    private StringPreference latitudeValue() {
        return new StringPreference(LATITUDE_FILTER_PREFS, null, getSP());
    }

    private StringPreference longitudeValue() {
        return new StringPreference(LONGITUDE_FILTER_PREFS, null, getSP());
    }

    public CountryFilters getCountryFilter() {
        return new CountryFilters(getFilterCountries());
    }

    /**
     * Copies the stored set into a new list, so changing the returned list does not change what is
     * stored; the order follows the set's iteration.
     */
    public List<String> getFilterCountries() {
        Set<String> values = getSP().getStringSet(COUNTRY_FILTER_PREFS, null);
        List<String> countries = new ArrayList<>();
        if (values != null) {
            countries.addAll(values);
        }
        return countries;
    }

    /**
     * Duplicate country strings in the input collapse to one entry because they are stored as a
     * set.
     */
    public void setFilterCountries(List<String> countries) {
        clearFilterCountries();
        Set<String> values = new HashSet<>();
        values.addAll(countries);
        getSP().edit().putStringSet(COUNTRY_FILTER_PREFS, values).apply();
    }

    public void clearFilterCountries() {
        getSP().edit().remove(COUNTRY_FILTER_PREFS).apply();
    }

    public RatingFilters getRatingsFilter() {
        return new RatingFilters(getRatingFilters());
    }

    public List<String> getRatingFilters() {
        Set<String> values = getSP().getStringSet(RATING_FILTER_PREFS, null);
        List<String> ratings = new ArrayList<>();
        if (values != null) {
            ratings.addAll(values);
        }
        return ratings;
    }

    /**
     * Same replace-then-write pattern as countries; duplicate rating strings are stored once.
     */
    public void setRatingFilters(List<String> ratings) {
        clearRatingFilters();
        Set<String> values = new HashSet<>();
        values.addAll(ratings);
        getSP().edit().putStringSet(RATING_FILTER_PREFS, values).apply();
    }

    public void clearRatingFilters() {
        getSP().edit().remove(RATING_FILTER_PREFS).apply();
    }

    /**
     * The stored sort key must match a SortBy constant name; Proximity is used when nothing is
     * stored. Each sort type has its own stored direction flag, and the chosen flag is turned into
     * an order.
     */
    public RideSort getSort() {
        RideSort.SortBy sortBy = RideSort.SortBy.valueOf(rideSorting().get());
        RideSort.SortOrder sortOrder;
        switch (sortBy) {
            case Proximity:
                // Proximity is the only type where true means Ascending, since closest-first means
                // smallest distance to the saved location first.
                sortOrder = proximityDirectionClosest().get() ? RideSort.SortOrder.Ascending : RideSort.SortOrder.Descending;
                break;
            case Rating:
                // For rating, distance and date a true flag means Descending: highest, longest or
                // newest first.
                sortOrder = ratingDirectionHighest().get() ? RideSort.SortOrder.Descending : RideSort.SortOrder.Ascending;
                break;
            case Distance:
                sortOrder = distanceDirectionLongest().get() ? RideSort.SortOrder.Descending : RideSort.SortOrder.Ascending;
                break;
            default:
                // Any sort type not matched above uses the date direction flag.
                sortOrder = dateDirectionNewest().get() ? RideSort.SortOrder.Descending : RideSort.SortOrder.Ascending;
                break;
        }
        return new RideSort(sortBy, sortOrder);
    }

    /**
     * Stores the enum's name text, which getSort turns back with valueOf.
     */
    public StringPreference rideSorting() {
        return new StringPreference(RIDE_SORTING_PREFS, RideSort.SortBy.Proximity.toString(), getSP());
    }

    /**
     * All four direction flags default to true, so a fresh install sorts by proximity, closest
     * first.
     */
    public BoolPreference proximityDirectionClosest() {
        return new BoolPreference(PROXIMITY_DIRECTION_PREFS, true, getSP());
    }

    public BoolPreference ratingDirectionHighest() {
        return new BoolPreference(RATING_DIRECTION_PREFS, true, getSP());
    }

    public BoolPreference dateDirectionNewest() {
        return new BoolPreference(DATE_DIRECTION_PREFS, true, getSP());
    }

    public BoolPreference distanceDirectionLongest() {
        return new BoolPreference(DISTANCE_DIRECTION_PREFS, true, getSP());
    }

    public IntegerPreference notificationId() {
        return new IntegerPreference(NOTIFICATION_ID_PREFS, DEFAULT_NOTIFICATION_ID, getSP());
    }

    /**
     * Read, add one, then store, so successive calls return 101, 102, 103 from the default of 100;
     * the value lives in the store and keeps counting across launches until wipe clears it.
     */
    public int getNotificationId() {
        int id = notificationId().get() + 1;
        notificationId().set(id);
        return id;
    }

    public IntegerPreference nextInt() {
        return new IntegerPreference(NEXT_INT_PREFS, 0, getSP());
    }

    /**
     * Same increment pattern as getNotificationId but seeded at 0, so the first call returns 1.
     */
    public int getNextInt() {
        int id = nextInt().get() + 1;
        nextInt().set(id);
        return id;
    }

    /**
     * Writes id, email and both names from the profile, and gives the id to Crashlytics as
     * setUserId does.
     */
    public void saveProfile(UserDetails userProfile) {
        userId().set(userProfile.getUserId());
        FirebaseCrashlytics.getInstance().setUserId(userProfile.getUserId());
        email().set(userProfile.getEmail());
        firstName().set(userProfile.getFirstName());
        lastName().set(userProfile.getLastName());
    }

    // Review
    private BoolPreference hasUploadedFirstRidePrefs() {
        return new BoolPreference(HAS_UPLOADED_FIRST_RIDE_PREFS, false, getSP());
    }

    public boolean hasUploadedFirstRide() {
        return hasUploadedFirstRidePrefs().get();
    }

    public void setHasUploadedFirstRide() {
        hasUploadedFirstRidePrefs().set(true);
    }

    private StringPreference lastRatingDialogDate() {
        return new StringPreference(LAST_RATING_DIALOG_DATE_PREFS, null, getSP());
    }

    /**
     * Saves the time as epoch milliseconds in text form and records the version literal next to
     * it; isTimeToRate relies on both being written together.
     */
    public void setLastRatingDialogDate(Date date) {
        lastRatingDialogDate().set(String.valueOf(date.getTime()));
        ratedAndroidVersion().set("1.9.14");
    }

    private BoolPreference hasRatedPrefs() {
        return new BoolPreference(HAS_RATED_PREFS, false, getSP());
    }

    public void setHasRated() {
        hasRatedPrefs().set(true);
    }

    private StringPreference ratedAndroidVersion() {
        return new StringPreference(RATED_ANDROID_VERSION, "", getSP());
    }

    /**
     * Returns true when the stored version has the same first two dot-separated parts as the
     * version literal in this method, so a difference only in the third part still counts as a
     * match.
     */
    private boolean hasShowRatingDialogForVersion() {
        String[] semanticVersionPartsForRatedPlatform = ratedAndroidVersion().get().split("\\.");
        // The default empty string splits into a single empty part, so a never-recorded version
        // ends here with false.
        if (semanticVersionPartsForRatedPlatform.length < 2) {
            return false;
        }
        int ratedPlatformMajor = Integer.parseInt(semanticVersionPartsForRatedPlatform[0]);
        int ratedPlatformMinor = Integer.parseInt(semanticVersionPartsForRatedPlatform[1]);

        String[] semanticVersionPartsForCurrentVersion = "1.9.14".split("\\.");
        int versionMajor = Integer.parseInt(semanticVersionPartsForCurrentVersion[0]);
        int versionMinor = Integer.parseInt(semanticVersionPartsForCurrentVersion[1]);

        return ratedPlatformMajor == versionMajor && ratedPlatformMinor == versionMinor;
    }

    /**
     * Prompts only when the user has not rated and has uploaded a first ride. It then returns true
     * at once if no dialog is recorded for the current major.minor, otherwise only if the last
     * dialog was shown more than two months ago.
     */
    public boolean isTimeToRate() {
        boolean hasRated = hasRatedPrefs().get();
        if (!hasRated && hasUploadedFirstRide()) {

            if (!hasShowRatingDialogForVersion()) return true;

            // Reached only after the version check passed, and that requires
            // setLastRatingDialogDate to have run, which also stores this timestamp; Long.decode
            // turns the saved millisecond text back into a number.
            long timeOfLastRatingDialogShown = Long.decode(lastRatingDialogDate().get());
            Date lastDate = new Date(timeOfLastRatingDialogShown);
            Calendar cal = Calendar.getInstance();
            // Moves the current time back two calendar months; the prompt is due when the last
            // showing is earlier than that point.
            cal.add(Calendar.MONTH, -2);
            Date dateAfterCertainTime = cal.getTime();
            return (dateAfterCertainTime.getTime() > lastDate.getTime());
        }
        return false;
    }

    public StringPreference communityId() {
        // Defaults to null, so callers get null until a community id has been stored.
        return new StringPreference(SF_COMMUNITY_ID_PREF, null, getSP());
    }

    /**
     * Defaults to true, so this notification setting starts enabled until set to false.
     */
    public BoolPreference failedAndRecoveredRideUploadsNotification() {
        return new BoolPreference(FAILED_AND_RECOVERED_RIDE_UPLOADS_PREF, true, getSP());
    }
}

/*
 * String constants naming the app's screens, grouped under headings by feature area. Each value is
 * a fixed literal that callers compare or send as is, so the value counts rather than the
 * constant's name. The class is abstract and only holds public static fields, so code reads it as
 * `ScreenNames.X` and never needs an instance. Several values share a prefix with an underscore,
 * such as `Bikes_`, `Rides_` and `RideFilter_`, which keeps related screens together when the
 * strings are sorted or grouped.
 */
package com.dalratix.myride.string_resources;

/**
 * Suppresses the IDE inspection that would suggest narrowing the public visibility of these
 * constants.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ScreenNames {
    // Login
    public static final String ONBOARDING = "OnBoarding";
    public static final String LOGIN_ACCOUNT = "LoginAccount";
    public static final String REGISTER_ACCOUNT = "RegisterAccount";

    // Main Menu
    public static final String SETTINGS = "Settings";
    public static final String TRIAL_SIGN_UP_TO_SAVE = "TrialSignUpToSave";

    // Bike List
    public static final String CURRENT_BIKES_LIST = "Bikes_Current";
    /**
     * Shares the `Bikes_` prefix with the other list tabs; only the suffix tells the current,
     * previous and tested lists apart.
     */
    public static final String PREVIOUS_BIKES_LIST = "Bikes_Previous";
    public static final String TESTED_BIKES_LIST = "Bikes_Tested";
    public static final String ADD_BIKE = "AddBike";

    // Bike Details
    public static final String BIKE_DETAILS = "BikeDetail";
    public static final String REPLACE_SCCU = "ReplaceSccu";

    // Bike Settings
    public static final String EDIT_BIKE = "EditBike";

    // Bike Pairing
    public static final String PAIR_MY_BIKE = "PairMyBike";
    /**
     * The pairing screens all start with `PairMyBike`; the QR, barcode and VIN variants add a
     * suffix to that base.
     */
    public static final String PAIR_MY_BIKE_QR = "PairMyBikeQr";
    public static final String PAIR_MY_BIKE_QR_SCAN = "PairMyBikeQrScan";
    public static final String PAIR_MY_BIKE_HELP = "PairMyBikeHelp";
    public static final String PAIR_MY_BIKE_BARCODE = "PairMyBikeBarcode";
    public static final String PAIR_MY_BIKE_CONNECT = "PairMyBikeConnect";
    public static final String PAIR_MY_BIKE_VIN = "PairMyBikeVin";
    public static final String PAIR_MY_BIKE_VIN_ENTER = "PairMyBikeVinEnter";

    // Ride List
    public static final String FAVORITE_RIDES = "Rides_Favorites";
    /**
     * This value contains a space ("My Rides"), unlike the others, so any consumer that splits or
     * validates on whitespace must allow for it.
     */
    public static final String MY_RIDES = "Rides_My Rides";
    /**
     * The constant says ALL_RIDES but its value is "Rides_Explore"; code that matches on the
     * string must use the value.
     */
    public static final String ALL_RIDES = "Rides_Explore";

    // Ride Details
    public static final String RIDE_DETAILS = "RidesDetail";

    // Go Ride
    public static final String GO_WELCOME = "GoWelcome";
    public static final String GO_RIDE_ADD_CO_RIDER = "GoRideAddCoRider";
    public static final String GO_RIDE_SHARE = "GoRideShare";
    public static final String GO_RIDE_SUMMARY = "GoRideSummary";
    public static final String GO_RIDE_MAP = "GoRideMap";
    public static final String GO_RIDE_METERS = "GoRideMeters";
    public static final String GO_RIDE_VISIBILITY = "GoRideVisibility";
    public static final String GO_RIDE_NAVIGATION = "GoRideNavigation";

    // Edit Ride
    public static final String EDIT_START_FINISH = "EditStartAndFinish";
    public static final String EDIT_RIDE = "RideEdit";

    // Rides Filter
    public static final String RIDES_FILTER = "RideFilter";
    public static final String RIDES_SORTING = "RideSorting";
    /**
     * The `RideFilter_` prefix plus a suffix names each sub-filter screen under the base
     * `RideFilter` screen.
     */
    public static final String RIDES_RATINGS_FILTER = "RideFilter_Rating";
    public static final String RIDES_DISTANCE_FILTER = "RideFilter_Distance";
    public static final String RIDES_DATE_FILTER = "RideFilter_Date";
    public static final String RIDES_COUNTRY_FILTER = "RideFilter_Country";

    // Riders
    public static final String RIDERS_RIDES = "RidersRide";
    public static final String RIDER_SEARCH = "RiderSearch";
    public static final String OTHER_RIDER_PROFILE = "RiderProfile";

    // User settings
    public static final String USER_PROFILE = "Profile";
    public static final String EDIT_PROFILE = "ProfileEdit";
    public static final String CHANGE_PASSWORD = "ChangePassword";
    public static final String NOTIFICATION_SETTINGS = "NotificationSettings";

    // Dealer Locator
    public static final String DEALER_LOCATOR = "Dealer_locator";
    public static final String INQUIRY_FORM = "InquiryForm";

    // Menu
    public static final String MENU_MORE = "MenuMore";

    // Bluetooth
    public static final String BLUETOOTH_SETTINGS = "BluetoothSettings";
    public static final String STATUS_NOTIFICATIONS = "StatusNotifications";
    public static final String BLUETOOTH_NOTIFICATION_SETTINGS = "BluetoothNotificationSettings";
    public static final String ARCHIVED_STATUS_NOTIFICATIONS = "ArchivedStatusNotifications";
    public static final String RIDE_PRIVACY_SETTINGS = "RidePrivacySettings";
    public static final String FUEL_CONSUMPTION = "FuelConsumption";
    public static final String REV_YOUR_RIDE = "RevYourRide";
    public static final String PARKING_LOCATION = "ParkingLocation";
    public static final String BIKE_STATUS_INFO = "BikeStatusInfo";

    // Reminders
    public static final String EDIT_REMINDER = "ReminderEdit";
    public static final String EDIT_REMINDER_TYPE = "ReminderTypeEdit";
}

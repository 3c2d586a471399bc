/*
 * Shared constant values for the app: server error-code strings, image and file type names, bike
 * status labels, integer codes, and SharedPreferences file and key names.
 */
package com.dalratix.myride.data;

public class Constants {
    public static final String STRING_EMPTY = "";
    /**
     * The values are the literal codes as text, and the Java names do not always match them. For
     * example, TRIP_ALREADY_EXISTS holds ENTITY_ALREADY_EXIST and ACCOUNT_NOT_VALIDATED holds
     * EMAIL_NOT_VALIDATED.
     */
    public static final String WRONG_USERNAME_PASSWORD = "AC_INVALID_USER_NAME_PASSWORD_APP";
    public static final String SOCIAL_MEDIA_ACCOUNT_EXISTS = "AC_HAS_SOCIALMEDIA_APP";
    public static final String ACCOUNT_DISABLED = "AC_ACCOUNT_DISABLED_APP";
    public static final String ACCOUNT_INACTIVE = "AC_ACCOUNT_INACTIVE_APP";
    public static final String ACCOUNT_NOT_VALIDATED = "EMAIL_NOT_VALIDATED";
    public static final String INVALID_GRANT = "invalid_grant";
    public static final String USER_NOT_IN_TOKEN = "USER_NOT_IN_TOKEN";
    public static final String INVALID_SOCIAL_MEDIA_TOKEN = "INVALID_SOCIAL_MEDIA_TOKEN";
    public static final String MINUS_ONE = "-1";
    public static final String UNAUTHORIZED = "UNAUTHORIZED";
    public static final String RIDER_ALREADY_EXISTS = "RIDER_ALREADY_EXISTS";
    public static final String DEFAULT_ERROR = "DEFAULT_ERROR";
    public static final String ACTION_FAILED = "ACTION_FAILED";
    public static final String CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT";
    public static final String UNEXPECTED_FORMAT_OF_RESPONSE = "UNEXPECTED_FORMAT_OF_RESPONSE";
    public static final String NO_TOKEN_IN_RESPONSE = "NO_TOKEN_IN_RESPONSE";
    public static final String MALE_PREFIX = "1";
    public static final String FEMALE_PREFIX = "2";
    public static final int MINIMUM_PASSWORD_LENGTH = 6;
    public static final String ENTITY_NOT_FOUND = "ENTITY_NOT_FOUND";
    public static final String TRIP_NOT_FOUND = "TRIP_NOT_FOUND";
    public static final String TRIP_ALREADY_EXISTS = "ENTITY_ALREADY_EXIST";
    public static final String NOT_ALLOWED = "NOT_ALLOWED";
    public static final String IMAGE_TYPE_RIDER = "Rider";
    public static final String IMAGE_TYPE_TRIP = "Trip";
    public static final String IMAGE_TYPE_BIKE = "Bike";
    public static final String IMAGE_TYPE_BOAT = "Boat";
    public static final String JPG_TYPE = "jpg";
    public static final String PNG_TYPE = "png";

    /**
     * Five distinct int codes, from GO at 0 up to SETTINGS at 4, listed in descending order.
     */
    public static final int SETTINGS = 4;
    public static final int PROFILE = 3;
    public static final int RIDES = 2;
    public static final int BIKES = 1;
    public static final int GO = 0;
    /**
     * Bike status values are mixed-case words rather than upper-case codes like the error strings
     * above.
     */
    public static final String BIKE_STATUS_PREVIOUS = "HasOwned";
    public static final String BIKE_STATUS_CURRENT = "CurrentlyOwning";
    public static final String BIKE_STATUS_TESTED = "Tested";
    public static final String clientID = "YOUR_CLIENT_ID";
    public static final String FROM_EMAIL = "fromEmail";
    public static final String DELIMITER = "_";
    /**
     * QUERY_ARGS starts with a space, so it can be appended directly after a column name.
     */
    public static final String QUERY_ARGS = " =?";
    public static final int UNSET_ALTITUDE = -9000;
    /**
     * PUBLIC_RIDE and PRIVATE_RIDE are the int flags 0 and 1.
     */
    public static final int PUBLIC_RIDE = 0;
    public static final int PRIVATE_RIDE = 1;
    public static final String KEY_BUILD = "preferenceReleaseNotesBuild";
    public static final String SHARED_PREFERENCES_RELEASE_NOTES = "SHARED_PREFERENCES_RELEASE_NOTES";
    /**
     * DataModule passes this name to getSharedPreferences, so every injected SharedPreferences
     * reads this file. The release-notes name above is a separate name.
     */
    public static final String SHARED_PREFERENCES = "SHARED_PREFERENCES";

    /**
     * The private constructor stops instantiation, so the members are reached only statically.
     */
    private Constants() {
    }
}

package com.dalratix.myride.helper;

/**
 * Utility class containing api related constants.
 */
public class ApiUtil {

    /**
     * The pattern has no zone offset or milliseconds, so both sides must agree on the time zone.
     */
    public static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
}

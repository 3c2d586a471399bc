package com.dalratix.myride.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date parts in the device's time zone; months run from 1 to 12.
 */
public class DateTimeUtils {

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * The device's current offset from UTC, daylight saving included.
     */
    public static int getTimeZoneOffsetInSeconds() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}

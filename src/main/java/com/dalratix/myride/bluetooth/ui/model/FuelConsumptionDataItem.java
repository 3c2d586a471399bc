package com.dalratix.myride.bluetooth.ui.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.base.MyRideApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Model class for the data items of the fuel consumption information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelConsumptionDataItem {
    /**
     * Not mapped from JSON. Items built by the no-argument constructor keep it null and fall back
     * to the short date style.
     */
    private String mDateFormatPattern;

    /**
     * Get consumption double.
     *
     * @return the double
     */
    public Double getConsumption() {
        return mConsumption;
    }

    /**
     * Get distance double.
     *
     * @return the double
     */
    public Double getDistance() {
        return mDistance;
    }

    /**
     * Get average double.
     *
     * @return the double
     */
    public Double getAverage() {
        return mAverage;
    }

    /**
     * Gets date.
     *
     * @return the date
     */
    public Date getDate() {
        // Expects eight digits: year, month, day. Locale.ENGLISH keeps parsing independent of the
        // device locale. A new formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date = null;
        try {
            date = inputDateFormat.parse(mDate);

        } catch (ParseException e) {
            //nop
        }
        // An unparsable date yields null, which getDateString turns into an empty string.
        return date;
    }

    /**
     * Gets date string.
     *
     * @param context the context
     * @return the date string
     */
    public String getDateString(Context context) {
        Date date = getDate();
        // A supplied pattern wins and is formatted in the device locale. Otherwise the locale's
        // short date style is used.
        if(mDateFormatPattern != null && date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(mDateFormatPattern, Locale.getDefault());
            return sdf.format(date);
        } else if(date != null) {
            return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        }
        return "";
    }

    /**
     * Gets average string.
     *
     * @param context the context
     * @return the average string
     */
    public String getAverageString(Context context) {
        // The context's application must be MyRideApplication, or the cast throws
        // ClassCastException.
        return ((MyRideApplication)context.getApplicationContext())
                .getApplicationComponent()
                .conversionUtils().getFuelConsumptionString(getAverage(), false);
    }

    /**
     * Gets distance string.
     *
     * @param context the context
     * @return the distance string
     */
    public String getDistanceString(Context context) {
        // Same cast requirement as getAverageString.
        return ((MyRideApplication)context.getApplicationContext())
                .getApplicationComponent()
                .conversionUtils().getDistanceString(getDistance(), false);
    }

    /**
     * Gets consumption string.
     *
     * @param context the context
     * @return the consumption string
     */
    public String getConsumptionString(Context context) {
        return ((MyRideApplication)context.getApplicationContext())
                .getApplicationComponent()
                .conversionUtils().getFuelString(getConsumption(), false);
    }

    @JsonProperty("consumption")
    private Double mConsumption;
    @JsonProperty("distance")
    private Double mDistance;
    @JsonProperty("average")
    private Double mAverage;
    @JsonProperty("date")
    private String mDate;

    /**
     * Instantiates a new Fuel consumption data item.
     */
    public FuelConsumptionDataItem() {

    }

    /**
     * Instantiates a new Fuel consumption data item.
     *
     * @param dateFormatPattern the date format pattern
     * @param consumption the consumption
     * @param distance    the distance
     * @param average     the average
     * @param date        the date
     */
    public FuelConsumptionDataItem(@Nullable String dateFormatPattern, Double consumption, Double distance, Double average, String date) {
        mDateFormatPattern = dateFormatPattern;
        mConsumption = consumption;
        mDistance = distance;
        mAverage = average;
        mDate = date;
    }

}

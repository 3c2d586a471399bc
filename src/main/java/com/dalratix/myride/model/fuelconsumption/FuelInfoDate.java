/*
 * One day's fuel record as read from JSON: a date, a send date, and four numeric values. Both
 * dates stay raw strings, and nothing in this class parses or checks them.
 */
package com.dalratix.myride.model.fuelconsumption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelInfoDate {

    @JsonProperty("date")
    private String mDate;

    @JsonProperty("sendDate")
    private String mSendDate;

    /**
     * The numeric fields are boxed Doubles, so a key missing from the JSON or sent as null stays
     * null instead of becoming 0.0.
     */
    @JsonProperty("fuelAverage")
    private Double mFuelAverage;

    @JsonProperty("mileage")
    private Double mMileage;

    @JsonProperty("fuelConsumption")
    private Double mFuelConsumption;

    @JsonProperty("cumulativeMileage")
    private Double mCumulativeMileage;

    public String getDate() {
        return mDate;
    }

    /**
     * This and the other numeric getters may return null. Unboxing the result into a double
     * without a check throws NullPointerException.
     */
    public Double getFuelAverage() {
        return mFuelAverage;
    }

    public Double getMileage() {
        return mMileage;
    }

    public Double getFuelConsumption() {
        return mFuelConsumption;
    }

    public Double getCumulativeMileage() {
        return mCumulativeMileage;
    }

    public String getSendDate() {
        return mSendDate;
    }

    /**
     * Arguments are taken in the order date, sendDate, average, mileage, consumption, cumulative
     * mileage. Swapping two Double arguments compiles but stores the values in the wrong fields.
     */
    public FuelInfoDate(String date, String sendDate, Double fuelAverage, Double mileage, Double fuelConsumption,
                        Double cumulativeMileage) {
        mDate = date;
        mSendDate = sendDate;
        mFuelAverage = fuelAverage;
        mMileage = mileage;
        mFuelConsumption = fuelConsumption;
        mCumulativeMileage = cumulativeMileage;
    }

    public FuelInfoDate() {
    }
}

/*
 * One month's fuel summary as read from JSON: a year-month string and four boxed numeric values.
 * It is shared by both the month and year responses as their per-month entry type.
 */
package com.dalratix.myride.model.fuelconsumption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelInfoMonth {

    /**
     * Kept as the raw JSON string; no format is enforced here.
     */
    @JsonProperty("yearMonth")
    private String mYearMonth;

    @JsonProperty("fuelAverage")
    private Double mFuelAverage;

    @JsonProperty("mileage")
    private Double mMileage;

    @JsonProperty("fuelConsumption")
    private Double mFuelConsumption;

    @JsonProperty("cumulativeMileage")
    private Double mCumulativeMileage;

    public String getYearMonth() {
        return mYearMonth;
    }

    /**
     * The getters return boxed Doubles that are null when the key was absent, so callers must
     * check before unboxing.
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

    /**
     * The four Double parameters have the same type, so their order is not checked by the
     * compiler: average, mileage, consumption, then cumulative mileage.
     */
    public FuelInfoMonth(String yearMonth, Double fuelAverage, Double mileage, Double fuelConsumption,
                         Double cumulativeMileage) {
        mYearMonth = yearMonth;
        mFuelAverage = fuelAverage;
        mMileage = mileage;
        mFuelConsumption = fuelConsumption;
        mCumulativeMileage = cumulativeMileage;
    }

    public FuelInfoMonth() {
    }
}

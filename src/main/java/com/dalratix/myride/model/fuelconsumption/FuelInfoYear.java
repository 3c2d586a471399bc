/*
 * One year's fuel summary as read from JSON: a year string and four boxed numeric values. It has
 * the same shape as the monthly entry, with "year" in place of "yearMonth".
 */
package com.dalratix.myride.model.fuelconsumption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelInfoYear {

    /**
     * The year is held as a string, not a number, so no range or format is checked.
     */
    @JsonProperty("year")
    private String mYear;

    @JsonProperty("fuelAverage")
    private Double mFuelAverage;

    @JsonProperty("mileage")
    private Double mMileage;

    @JsonProperty("fuelConsumption")
    private Double mFuelConsumption;

    @JsonProperty("cumulativeMileage")
    private Double mCumulativeMileage;

    public String getYear() {
        return mYear;
    }

    /**
     * Values are null when the JSON omits the key, so callers that unbox must check them first.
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
     * The four Double parameters follow the order average, mileage, consumption, cumulative
     * mileage, which the compiler cannot check.
     */
    public FuelInfoYear(String year, Double fuelAverage, Double mileage, Double fuelConsumption,
                        Double cumulativeMileage) {
        mYear = year;
        mFuelAverage = fuelAverage;
        mMileage = mileage;
        mFuelConsumption = fuelConsumption;
        mCumulativeMileage = cumulativeMileage;
    }

    public FuelInfoYear() {
    }
}

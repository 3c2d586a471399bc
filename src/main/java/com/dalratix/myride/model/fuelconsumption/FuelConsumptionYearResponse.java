/*
 * Jackson-bound response that pairs a list of monthly fuel entries with a single yearly summary
 * entry. Unknown keys are ignored.
 */
package com.dalratix.myride.model.fuelconsumption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelConsumptionYearResponse {

    @JsonProperty("fuelInfoMonth")
    private List<FuelInfoMonth> mFuelInfoMonth;

    @JsonProperty("fuelInfoYear")
    private FuelInfoYear mFuelInfoYear;

    public List<FuelInfoMonth> getFuelInfoMonth() {
        return mFuelInfoMonth;
    }

    public FuelInfoYear getFuelInfoYear() {
        return mFuelInfoYear;
    }

    public FuelConsumptionYearResponse(List<FuelInfoMonth> fuelInfoMonth,
                                       FuelInfoYear fuelInfoYear) {
        mFuelInfoMonth = fuelInfoMonth;
        mFuelInfoYear = fuelInfoYear;
    }

    /**
     * Jackson needs this no-argument constructor. Missing "fuelInfoMonth" or "fuelInfoYear" keys
     * leave the matching field null.
     */
    public FuelConsumptionYearResponse() {
    }
}

/*
 * Jackson-bound response body that pairs a list of per-day fuel entries with a list of per-month
 * fuel entries. Unknown JSON keys are skipped instead of failing the parse.
 */
package com.dalratix.myride.model.fuelconsumption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelConsumptionMonthResponse {

    @JsonProperty("fuelInfoDate")
    private List<FuelInfoDate> mFuelInfoDate;

    @JsonProperty("fuelInfoMonth")
    private List<FuelInfoMonth> mFuelInfoMonth;

    public List<FuelInfoDate> getFuelInfoDate() {
        return mFuelInfoDate;
    }

    public List<FuelInfoMonth> getFuelInfoMonth() {
        return mFuelInfoMonth;
    }

    public FuelConsumptionMonthResponse(List<FuelInfoDate> fuelInfoDate,
                                        List<FuelInfoMonth> fuelInfoMonth) {
        mFuelInfoDate = fuelInfoDate;
        mFuelInfoMonth = fuelInfoMonth;
    }

    /**
     * Jackson uses this no-argument constructor and then fills the annotated private fields
     * directly. A key absent from the JSON leaves its list null, not empty.
     */
    public FuelConsumptionMonthResponse() {
    }
}

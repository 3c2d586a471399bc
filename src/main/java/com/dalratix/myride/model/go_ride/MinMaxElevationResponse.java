/*
 * Jackson-bound wrapper whose "data" object carries the min/max elevation. It also reads an error
 * code and a total count as Floats, which have no getters.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MinMaxElevationResponse {

    @JsonProperty("data")
    private MinMaxElevationData minMaxElevation;
    @JsonProperty("errorCode")
    private Float errorCode;
    @JsonProperty("totalCount")
    private Float totalCount;

    public MinMaxElevationData getMinMaxElevation() {
        return minMaxElevation;
    }

    /**
     * This getter and getMaxElevation read through the nested data object, so they throw
     * NullPointerException when the "data" key was absent or null.
     */
    public Float getMinElevation() {
        return minMaxElevation.getMinElevation();
    }

    public Float getMaxElevation() {
        return minMaxElevation.getMaxElevation();
    }
}

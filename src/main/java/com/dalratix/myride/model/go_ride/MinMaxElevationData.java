/*
 * Jackson-bound record of an id with a minimum and a maximum elevation. All three values are boxed
 * or reference types, so each may be null when its key is missing.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MinMaxElevationData {

    @JsonProperty("id")
    private String id;
    @JsonProperty("minElevation")
    private Float minElevation;
    @JsonProperty("maxElevation")
    private Float maxElevation;

    public String getId() {
        return id;
    }

    public Float getMinElevation() {
        return minElevation;
    }

    public Float getMaxElevation() {
        return maxElevation;
    }

}

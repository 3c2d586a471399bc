/*
 * Jackson-bound single elevation result. The JSON "data" value is read into a boxed Float, which
 * is null when the key is absent.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElevationData {

    @JsonProperty("data")
    private Float elevation;

    public Float getElevation() {
        return elevation;
    }

}

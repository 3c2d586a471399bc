/*
 * Jackson-bound route entry from a routing response, holding a boxed duration and a geometry
 * string.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Route {

    /**
     * Boxed Double: a missing duration stays null rather than 0.0.
     */
    @JsonProperty("duration")
    private Double mDuration;

    @JsonProperty("geometry")
    private String mGeometry;

    public Double getDuration() {
        return mDuration;
    }


    public String getGeometry() {
        return mGeometry;
    }
}

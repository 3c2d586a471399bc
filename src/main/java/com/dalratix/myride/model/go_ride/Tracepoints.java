/*
 * Maps one JSON tracepoint entry, skipping unknown keys, and exposes its location array as
 * latitude and longitude plus its waypoint index and place id.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tracepoints {

    @JsonProperty("location")
    private float[] mLocation;

    @JsonProperty("waypoint_index")
    private int mOriginalIndex;

    @JsonProperty("placeId")
    private String mPlaceId;

    public Tracepoints() {
    }

    /**
     * The location array holds longitude at index 0 and latitude at index 1, so the two getters
     * read swapped indices; if the JSON had no location, the field stays null and this call
     * throws.
     */
    public float getLatitude() {
        return mLocation[1];
    }

    public float getLongitude() {
        return mLocation[0];
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

}

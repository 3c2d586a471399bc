/*
 * One snapped point read by Jackson, with unknown properties ignored; the coordinates come from
 * the nested location.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SnapToRoadsPoint {

    @JsonProperty("location")
    private SnapToRoadLocation mLocation;

    @JsonProperty("placeId")
    private String mPlaceId;

    @JsonProperty("originalIndex")
    private int mOriginalIndex;

    /**
     * Throws NullPointerException if the JSON had no location.
     */
    public float getLatitude() {
        return mLocation.getLatitude();
    }

    public float getLongitude() {
        return mLocation.getLongitude();
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public String getPlaceId() {
        return mPlaceId;
    }
}

/*
 * Jackson-bound coordinate pair from a snap-to-road result. Both values are primitive floats, so a
 * missing key leaves 0.0.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SnapToRoadLocation {

    @JsonProperty("latitude")
    private float mLatitude;

    @JsonProperty("longitude")
    private float mLongitude;

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }
}

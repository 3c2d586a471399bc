/*
 * Models one JSON GPS sample, a timestamp with latitude and longitude in degrees, and skips
 * unknown keys on reading.
 */
package com.dalratix.myride.model.gps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GpsdEntry {

    @JsonProperty("timeStamp")
    private String mTimeStamp;

    /**
     * latitude in degree
     */
    @JsonProperty("latitude")
    private Double mLatitude;

    /**
     * longitude in degree
     */
    @JsonProperty("longitude")
    private Double mLongitude;


    /**
     * Coordinates are boxed, so a sample may be built or read with either value null.
     */
    public GpsdEntry(String timeStamp, Double latitude, Double longitude) {
        this.mTimeStamp = timeStamp;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    /**
     * Jackson relies on this no-arg constructor and then sets the fields from the matching JSON
     * keys.
     */
    public GpsdEntry() {

    }

    @Override
    public String toString() {
        // Null coordinates print as null, and the timestamp is printed without quotes.
        return "{\n" +
                "\"timeStamp\": " + mTimeStamp + ",\n" +
                "\"latitude\": " + mLatitude + ",\n" +
                "\"longitude\": " + mLongitude + "\n" +
                "}";
    }
}

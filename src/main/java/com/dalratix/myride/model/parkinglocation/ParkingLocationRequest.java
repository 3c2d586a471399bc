/*
 * Request body carrying a bike id and a coordinate pair; it has no getters, so Jackson serializes
 * it through the annotated private fields.
 */
package com.dalratix.myride.model.parkinglocation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkingLocationRequest {
    @JsonProperty("bikeId")
    private String mBikeId;
    @JsonProperty("longitude")
    private Double mLongitude;
    @JsonProperty("latitude")
    private Double mLatitude;

    public ParkingLocationRequest() {}

    /**
     * Longitude comes before latitude in the argument list.
     */
    public ParkingLocationRequest(String BikeId, Double Longitude, Double Latitude) {
        this.mBikeId = BikeId;
        this.mLongitude = Longitude;
        this.mLatitude = Latitude;

    }
}

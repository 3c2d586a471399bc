/*
 * Read-only JSON record pairing a trip id with its geo data; Jackson fills the fields through
 * their annotations because there are no setters or constructor, and it skips extra keys.
 */
package com.dalratix.myride.model.trip_edit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.ride.GeoData;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class TripsCoordinatesResponse {
    @JsonProperty("tripId")
    private String tripId;
    @JsonProperty("geoData")
    private GeoData geoData;

    public String getTripId() {
        return tripId;
    }

    public GeoData getGeoData() {
        return geoData;
    }
}

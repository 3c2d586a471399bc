/*
 * Maps a JSON waypoint with distance, location array and name, ignoring unknown keys; its fields
 * have no getters.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Waypoint {

    @JsonProperty("distance")
    private Double mDistance;

    @JsonProperty("location")
    private float[] mLocation;

    @JsonProperty("name")
    private String mName;

    public Waypoint() {
    }

}

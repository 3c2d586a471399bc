/*
 * Immutable elevation range plus a status string; boxed Float fields let either bound be null.
 */
package com.dalratix.myride.model.go_ride;

public class MaxElevationResponse {
    public final Float minElevation;
    public final Float maxElevation;
    public final String elevationStatus;

    public MaxElevationResponse(Float minElevation, Float maxElevation, String elevationStatus) {
        this.minElevation = minElevation;
        this.maxElevation = maxElevation;
        this.elevationStatus = elevationStatus;
    }
}

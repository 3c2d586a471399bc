/*
 * Groups a ride's tracking data, its track points and the matching debug values into one immutable
 * holder for exporting.
 */
package com.dalratix.myride.model.gps;

import com.dalratix.myride.model.go_ride.TrackingData;

import java.util.List;

public class ExportRideValues {
    public final TrackingData trackingData;
    public final List<TrackPoint> trackPoints;
    public final List<DebuggTrackPointValue> debuggTrackPointValues;

    /**
     * The lists are stored as the given references, so later changes a caller makes to them stay
     * visible here.
     */
    public ExportRideValues(TrackingData trackingData, List<TrackPoint> trackPoints, List<DebuggTrackPointValue> debuggTrackPointValues) {
        this.trackingData = trackingData;
        this.trackPoints = trackPoints;
        this.debuggTrackPointValues = debuggTrackPointValues;
    }
}

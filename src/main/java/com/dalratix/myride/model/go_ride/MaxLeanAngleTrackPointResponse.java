package com.dalratix.myride.model.go_ride;

import com.dalratix.myride.model.gps.TrackPoint;

import java.util.List;

/**
 * Immutable holder for a track-point list together with the largest left and right lean angles.
 */
public class MaxLeanAngleTrackPointResponse {

    public final List<TrackPoint> mTrackPoints;
    public final double mMaxLeanAngleLeft;
    public final double mMaxLeanAngleRight;

    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * show through mTrackPoints.
     */
    public MaxLeanAngleTrackPointResponse(List<TrackPoint> trackPoints, double maxLeanAngleLeft, double maxLeanAngleRight) {
        mTrackPoints = trackPoints;
        mMaxLeanAngleLeft = maxLeanAngleLeft;
        mMaxLeanAngleRight = maxLeanAngleRight;
    }
}

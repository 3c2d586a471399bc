package com.dalratix.myride.helper;

import com.dalratix.myride.model.gps.TrackPoint;

/**
 * Great-circle distance in meters between two track points.
 */
public class DistanceCalculator {

    private static final double EARTH_RADIUS_METERS = 6371009;

    /**
     * Uses the snapped position of each point when it has one.
     */
    public double calculationByDistance(TrackPoint start, TrackPoint end) {
        return distance(start.getBestLatitude(), start.getBestLongitude(), end.getBestLatitude(), end.getBestLongitude());
    }

    /**
     * snapped: the snapped positions (where a point has one), otherwise the recorded ones.
     */
    public double calculationByDistance(TrackPoint start, TrackPoint end, boolean snapped) {
        if (snapped) {
            return calculationByDistance(start, end);
        }
        return distance(start.getUnfilteredLatitude(), start.getUnfilteredLongitude(), end.getUnfilteredLatitude(), end.getUnfilteredLongitude());
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);
        return EARTH_RADIUS_METERS * MathUtil.arcHav(MathUtil.havDistance(lat1Rad, lat2Rad, Math.toRadians(lon1 - lon2)));
    }
}

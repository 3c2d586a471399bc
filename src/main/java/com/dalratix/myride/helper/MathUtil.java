package com.dalratix.myride.helper;

/**
 * Haversine helpers for distances on a sphere; angles in radians.
 */
public class MathUtil {

    private static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    /**
     * Inverse of hav: the angle whose haversine is x.
     */
    public static double arcHav(double x) {
        return 2 * Math.asin(Math.sqrt(x));
    }

    /**
     * The haversine of the angle between two points, from their latitudes and the difference of
     * their longitudes.
     */
    public static double havDistance(double lat1, double lat2, double dLng) {
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }
}

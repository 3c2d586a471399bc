package com.dalratix.myride.helper;

import static org.junit.Assert.assertEquals;

import com.dalratix.myride.model.gps.TrackPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lean angles rest on the distances between track points and the curve radius through three. */
@RunWith(RobolectricTestRunner.class)
public class DistanceCalculatorTest {
    private final DistanceCalculator mCalculator = new DistanceCalculator();

    private static TrackPoint point(double lat, double lon) {
        return new TrackPoint(0, null, lat, lon);
    }

    @Test
    public void distanceUsesSnappedPositionOnlyWhenAsked() {
        TrackPoint a = point(50, 10);
        TrackPoint b = point(51, 10);
        // One degree of latitude on the 6371009 m sphere.
        assertEquals(111195.1, mCalculator.calculationByDistance(a, b), 0.1);
        assertEquals(71474.6, mCalculator.calculationByDistance(point(50, 10), point(50, 11)), 0.5);

        b.setSnapLatitude(50.5);
        b.setSnapLongitude(10.0);
        assertEquals(55597.5, mCalculator.calculationByDistance(a, b, true), 0.1);
        assertEquals(111195.1, mCalculator.calculationByDistance(a, b, false), 0.1);
    }

    @Test
    public void curveRadiusThroughThreePointsOfACircle() {
        // Three points on a circle of 100 m radius around (50, 10).
        double dLat = 100 / 111195.08;
        double dLon = dLat / Math.cos(Math.toRadians(50));
        double radius = new CurveTools(mCalculator).calculateCurveRadius(
                point(50 - dLat, 10), point(50, 10 + dLon), point(50 + dLat, 10), false);
        assertEquals(100, radius, 1);
    }
}

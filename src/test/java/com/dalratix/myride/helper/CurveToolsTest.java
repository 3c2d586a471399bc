package com.dalratix.myride.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalratix.myride.model.go_ride.MaxLeanAngleTrackPointResponse;
import com.dalratix.myride.model.gps.TrackPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lean angle from three GPS fixes: tan(angle) = v² / (r·g) on the circle through the fixes,
 * low-pass filtered (0.2 previous, 0.8 new), the side from the turn. On the equator the fixes
 * (0,0), (0.0003,0.0003), (0,0.0006) lie on a circle of 0.0003° (about 33.4 m).
 */
@RunWith(RobolectricTestRunner.class)
public class CurveToolsTest {
    private static final double RIGHT_CURVE_AT_15_MPS = 0.8 * Math.toDegrees(Math.atan(15.0 * 15.0 / (33.36 * 9.82)));
    private final CurveTools mCurveTools = new CurveTools(new DistanceCalculator());

    private static TrackPoint fix(int timeMs, double lat, double lon, Double speed) {
        return new TrackPoint(timeMs, 0, lat, lon, 5, speed);
    }

    private static ArrayList<TrackPoint> curve(double eastOrWest, double speed, int gapMs) {
        return new ArrayList<>(Arrays.asList(fix(0, 0, 0, speed), fix(gapMs, 0.0003, 0.0003 * eastOrWest, speed),
                fix(2 * gapMs, 0, 0.0006 * eastOrWest, speed)));
    }

    @Test
    public void leanAngleAndSideOfACurve() {
        CurveTools.LeanAngleValue right = mCurveTools.calculateOneLeanAngleValue(curve(1, 15, 1000), null, null, false);
        assertEquals(RIGHT_CURVE_AT_15_MPS, right.mAngle, 0.5);
        assertEquals(CurveTools.Direction.RIGHT.ordinal(), right.mDirection);

        CurveTools.LeanAngleValue left = mCurveTools.calculateOneLeanAngleValue(curve(-1, 15, 1000), null, null, false);
        assertEquals(RIGHT_CURVE_AT_15_MPS, left.mAngle, 0.5);
        assertEquals(CurveTools.Direction.LEFT.ordinal(), left.mDirection);

        // The previous value keeps its side: 10° to the left pulls a right lean down.
        CurveTools.LeanAngleValue filtered = mCurveTools.calculateOneLeanAngleValue(curve(1, 15, 1000), 10d,
                CurveTools.Direction.LEFT.ordinal(), false);
        assertEquals(RIGHT_CURVE_AT_15_MPS - 0.2 * 10, filtered.mAngle, 0.5);

        // A strong right lean outweighs a slight left one, so the filtered value stays on the right.
        assertEquals(CurveTools.Direction.RIGHT.ordinal(), mCurveTools.calculateOneLeanAngleValue(curve(-1, 9, 1000), 80d,
                CurveTools.Direction.RIGHT.ordinal(), false).mDirection);
    }

    @Test
    public void noLeanAngleBelow30KmhOrWithGapsOutsideHalfToOneAndAHalfSeconds() {
        assertNull(mCurveTools.calculateOneLeanAngleValue(curve(1, 8.0, 1000), null, null, false));
        assertNull(mCurveTools.calculateOneLeanAngleValue(curve(1, 15, 1500), null, null, false));
        assertNull(mCurveTools.calculateOneLeanAngleValue(curve(1, 15, 500), null, null, false));
        ArrayList<TrackPoint> noSpeed = curve(1, 15, 1000);
        noSpeed.set(1, fix(1000, 0.0003, 0.0003, null));
        assertNull(mCurveTools.calculateOneLeanAngleValue(noSpeed, null, null, false));
    }

    @Test
    public void snappedTrackGetsMaximaPerSide() {
        List<TrackPoint> track = new ArrayList<>(curve(1, 15, 1000));
        track.add(fix(3000, -0.0003, 0.0003, 15d));
        track.add(fix(4000, 0, 0, 15d));
        track.add(fix(5000, 0.0003, -0.0003, 25d));
        track.add(fix(6000, 0, -0.0006, 25d));
        for (TrackPoint point : track) {
            point.setSnapLatitude(point.getUnfilteredLatitude());
            point.setSnapLongitude(point.getUnfilteredLongitude());
        }
        mCurveTools.addLeanAngleValuesForSnappedLocations(track);
        MaxLeanAngleTrackPointResponse max = mCurveTools.getMaxLeanAngles(track);

        assertNull(track.get(1).getLeanAngle());
        assertEquals(RIGHT_CURVE_AT_15_MPS, track.get(2).getLeanAngle(), 0.5);
        assertEquals(track.get(4).getLeanAngle(), max.mMaxLeanAngleRight, 1e-9);
        // 25 m/s round the same 33 m circle to the left, after a right-hand window.
        assertEquals(CurveTools.Direction.LEFT.ordinal(), (int) track.get(6).getLeanDirection());
        assertEquals(track.get(6).getLeanAngle(), max.mMaxLeanAngleLeft, 1e-9);
    }
}

/*
 * Checks the track encoding two ways. The first is an exact string for a minimal point. The second
 * is a round trip of two points through version 3: one point has all ten fields, and the other has
 * its optional fields null, which must decode as null rather than zero. Values are compared within
 * 1e-9 because each has at most five decimal places and survives the 1e5 scaling exactly.
 */
package com.dalratix.myride.model.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A ride's track travels as one string: every field of every point in the encoded-polyline
 * character scheme (values scaled by 1e5, not deltas), optional fields behind a presence flag.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackPointEncoderTest {

    @Test
    public void valuesUseThePolylineCharacterScheme() {
        // 38.5 and -120.2 are the polyline format's own example: "_p~iF" and "~ps|U".
        TrackPoint point = new TrackPoint(0, 0, 38.5, -120.2);
        // The four values are encoded in order with no separator. Time 0 and elevation 0 each
        // become the single character '?', and 38.5 is scaled to 3850000 before encoding.
        assertEquals("??_p~iF~ps|U", TrackPointEncoder.encodeTrackPoints(Arrays.asList(point), GeoDataVersion.VERSION_2, false));
    }

    @Test
    public void version3KeepsEveryFieldOfEveryPoint() throws Exception {
        TrackPoint full = new TrackPoint(1500, 12, 55.67891, -3.14159, 4, 13.5, 55.6789, -3.1416, 21.25, 1);
        // Elevation and speed are null here, so their presence flags must be off and the decoded
        // values null.
        TrackPoint bare = new TrackPoint(2600, null, -33.86785, 151.20732, 30, null);
        String encoded = TrackPointEncoder.encodeTrackPoints(Arrays.asList(full, bare), GeoDataVersion.VERSION_3, false);

        List<TrackPoint> decoded = new TrackPointEncoder().decode(encoded, GeoDataVersion.VERSION_3);

        // Exactly two points must come back, so the null fields did not shift the decoding of the
        // second point.
        assertEquals(2, decoded.size());
        TrackPoint a = decoded.get(0);
        assertEquals(1500, a.getTime());
        assertEquals(12, (int) a.getElevation());
        assertEquals(55.67891, a.getUnfilteredLatitude(), 1e-9);
        assertEquals(-3.14159, a.getUnfilteredLongitude(), 1e-9);
        assertEquals(4, (int) a.getAccuracy());
        assertEquals(13.5, a.getSpeed(), 1e-9);
        assertEquals(55.6789, a.getSnapLatitude(), 1e-9);
        assertEquals(-3.1416, a.getSnapLongitude(), 1e-9);
        assertEquals(21.25, a.getLeanAngle(), 1e-9);
        assertEquals(1, (int) a.getLeanDirection());
        TrackPoint b = decoded.get(1);
        assertEquals(2600, b.getTime());
        assertNull(b.getElevation());
        assertEquals(-33.86785, b.getUnfilteredLatitude(), 1e-9);
        assertEquals(151.20732, b.getUnfilteredLongitude(), 1e-9);
        assertNull(b.getSpeed());
        assertNull(b.getSnapLatitude());
        assertNull(b.getLeanAngle());
    }
}

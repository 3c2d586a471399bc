/*
 * Converts lists of GPS track points to ASCII strings and back, packing signed integers into 5-bit
 * chunks. Encoding is static: each point is written field by field through encode, with each
 * optional group preceded by a 1 or 0 presence flag, and the layout is picked by the version or
 * the export flag. Decoding is per instance: a decoder resets the cursor mIndex, then reads
 * records with decodeValue in exactly the order the matching encoder wrote them, until the string
 * is used up. A string must be decoded with the layout it was encoded with, because the data
 * carries no marker of which layout it uses.
 */
package com.dalratix.myride.model.gps;

import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.model.ride.GeoData;

import java.util.ArrayList;
import java.util.List;

public class TrackPointEncoder {
    /**
     * Read position in the string being decoded, moved forward by decodeValue; each public decoder
     * sets it to 0 first, so two decodes on one instance must not run at the same time.
     */
    private int mIndex;

    /**
     * Picks the layout from the stored version: VERSION_3 reads the full record, and any other
     * version falls back to the four-field layout; a null version makes the switch throw
     * NullPointerException.
     */
    public List<TrackPoint> decode(GeoData geoData) throws Exception {
        switch (geoData.getGeoDataVersion()) {
            case VERSION_3 -> {
                return decodeV3(geoData.getCoordinates());
            }
            default -> {
                return decodeV2(geoData.getCoordinates());
            }
        }
    }

    /**
     * Same dispatch as the GeoData overload, for callers that hold the string and the version
     * separately.
     */
    public List<TrackPoint> decode(String encodedPoints, GeoDataVersion version) throws Exception {
        switch (version) {
            case VERSION_3 -> {
                return decodeV3(encodedPoints);
            }
            default -> {
                return decodeV2(encodedPoints);
            }
        }
    }

    /**
     * Each record holds time, an elevation flag, latitude, longitude and accuracy, then flagged
     * groups for speed, snapped position, and lean angle with direction, in the order
     * encodeTrackPointV3 writes them. A flag counts as set only when it decodes to exactly 1. If
     * the string ends inside a record, charAt throws StringIndexOutOfBoundsException rather than
     * returning a partial list; an empty string gives an empty list.
     */
    private List<TrackPoint> decodeV3(String encodedPoints) throws Exception {
        int encodedPointsLength = encodedPoints.length();
        List<TrackPoint> decodedTrackPoints = new ArrayList<>();
        mIndex = 0;

        while (mIndex < encodedPointsLength) {
            int time = decodeValue(encodedPoints);
            Integer elevation = null;
            if (decodeValue(encodedPoints) == 1) {
                elevation = decodeValue(encodedPoints);
            }
            // Coordinates were stored as degrees times 100000, so 4812346 becomes 48.12346.
            double latitude = (double) decodeValue(encodedPoints) * 1e-5;
            double longitude = (double) decodeValue(encodedPoints) * 1e-5;
            int accuracy = decodeValue(encodedPoints);

            Double speed = null;
            if (decodeValue(encodedPoints) == 1) {
                speed = (double) decodeValue(encodedPoints) * 1e-5;
            }

            Double snapLatitude = null;
            Double snapLongitude = null;
            if (decodeValue(encodedPoints) == 1) {
                snapLatitude = (double) decodeValue(encodedPoints) * 1e-5;
                snapLongitude = (double) decodeValue(encodedPoints) * 1e-5;
            }

            Double leanAngle = null;
            Integer leanDirection = null;
            if (decodeValue(encodedPoints) == 1) {
                leanAngle = (double) decodeValue(encodedPoints) * 1e-5;
                leanDirection = decodeValue(encodedPoints);
            }

            decodedTrackPoints.add(new TrackPoint(time, elevation, latitude, longitude, accuracy, speed, snapLatitude, snapLongitude, leanAngle, leanDirection));
        }

        return decodedTrackPoints;
    }

    /**
     * Four fields per record with no presence flags, so elevation is always present in this
     * layout.
     */
    private List<TrackPoint> decodeV2(String encodedPoints) throws Exception {
        int encodedPointsLength = encodedPoints.length();
        List<TrackPoint> decodedTrackPoints = new ArrayList<>();
        mIndex = 0;

        while (mIndex < encodedPointsLength) {
            int time = decodeValue(encodedPoints);
            int elevation = decodeValue(encodedPoints);
            double latitude = (double) decodeValue(encodedPoints) * 1e-5;
            double longitude = (double) decodeValue(encodedPoints) * 1e-5;

            decodedTrackPoints.add(new TrackPoint(time, Integer.valueOf(elevation), latitude, longitude));
        }

        return decodedTrackPoints;
    }

    /**
     * Reads one value starting at mIndex and leaves mIndex on the first character of the next
     * value. Example: for "gE", 'g' gives b 39 and result 40, then 'E' gives b 5 added at shift 5,
     * so result is 200; its low bit is 0, so the value is 100. The result is an int, so only
     * values that fit in 32 bits come back unchanged.
     */
    private int decodeValue(String encodedValue) throws Exception {
        // Starts at 1 to offset the extra -1 subtracted from each 5-bit chunk
        int result = 1;
        int shift = 0;
        int b;
        do {
            // A character minus 63 that is 0x20 or more carries the continuation bit; after the
            // extra minus one, that test becomes b >= 0x1f.
            b = encodedValue.charAt(mIndex++) - 63 - 1;
            result += b << shift;
            shift += 5;
        } while (b >= 0x1f);

        // A low bit of 1 marks a negative number stored inverted: 5 gives ~2, which is -3.
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }

    /**
     * Concatenates the records of all points in list order; an empty list gives an empty string.
     */
    public static String encodeTrackPoints(List<TrackPoint> trackPointList, GeoDataVersion geoDataVersion, boolean isExport) {
        StringBuffer encodedTrackPoints = new StringBuffer();
        for (TrackPoint trackPoint : trackPointList) {
            encodeTrackPoint(encodedTrackPoints, trackPoint, geoDataVersion, isExport);
        }
        return encodedTrackPoints.toString();
    }

    /**
     * Appends one record to the caller's buffer, so a string can be built point by point; when
     * isExport is true, the export layout is used whatever geoDataVersion says.
     */
    public static void encodeTrackPoint(StringBuffer encodedTrackPoints, TrackPoint trackPoint, GeoDataVersion geoDataVersion, boolean isExport) {
        if (isExport) {
            encodeTrackPointsExport(encodedTrackPoints, trackPoint);
            return;
        }
        switch (geoDataVersion) {
            case VERSION_3 -> encodeTrackPointV3(encodedTrackPoints, trackPoint);
            default -> encodeTrackPointV2(encodedTrackPoints, trackPoint);
        }
    }

    /**
     * Mirror of decodeV3: changing the order or the presence flags here needs the same change
     * there, or every later field in the string is read as the wrong one.
     */
    private static void encodeTrackPointV3(StringBuffer encodedTrackPoints, TrackPoint trackPoint) {
        encode(Math.round(trackPoint.getTime()), encodedTrackPoints);

        boolean hasElevation = trackPoint.getElevation() != null;
        encode(hasElevation ? 1 : 0, encodedTrackPoints);
        if (hasElevation) {
            encode(Math.round(trackPoint.getElevation()), encodedTrackPoints);
        }

        // Scales degrees by 100000 and rounds, keeping five decimals: 48.123456 is stored as
        // 4812346.
        encode(Math.round(trackPoint.getUnfilteredLatitude()*1e5), encodedTrackPoints);
        encode(Math.round(trackPoint.getUnfilteredLongitude()*1e5), encodedTrackPoints);
        encode(Math.round(trackPoint.getAccuracy()), encodedTrackPoints);

        boolean hasSpeed = trackPoint.getSpeed() != null;
        encode(hasSpeed ? 1 : 0, encodedTrackPoints);
        if (hasSpeed) {
            encode(Math.round(trackPoint.getSpeed()*1e5), encodedTrackPoints);
        }

        // The snapped pair is written only when both parts are present; if either is null, the
        // flag is 0 and the other value is dropped as well.
        boolean hasSnapLatLng = (trackPoint.getSnapLatitude() != null) && (trackPoint.getSnapLongitude() != null);
        encode(hasSnapLatLng ? 1 : 0, encodedTrackPoints);
        if (hasSnapLatLng) {
            encode(Math.round(trackPoint.getSnapLatitude()*1e5), encodedTrackPoints);
            encode(Math.round(trackPoint.getSnapLongitude()*1e5), encodedTrackPoints);
        }

        boolean hasLeanInfo = (trackPoint.getLeanAngle() != null) && (trackPoint.getLeanDirection() != null);
        encode(hasLeanInfo ? 1 : 0, encodedTrackPoints);
        if (hasLeanInfo) {
            encode(Math.round(trackPoint.getLeanAngle()*1e5), encodedTrackPoints);
            encode(Math.round(trackPoint.getLeanDirection()), encodedTrackPoints);
        }
    }

    /**
     * Mirror of decodeV2: time, elevation, latitude and longitude, with no flags.
     */
    private static void encodeTrackPointV2(StringBuffer encodedTrackPoints, TrackPoint trackPoint) {
        encode(Math.round(trackPoint.getTime()), encodedTrackPoints);
        encode(Math.round(trackPoint.getElevation()), encodedTrackPoints);
        encode(Math.round(trackPoint.getUnfilteredLatitude()*1e5), encodedTrackPoints);
        encode(Math.round(trackPoint.getUnfilteredLongitude()*1e5), encodedTrackPoints);
    }

    /**
     * Folds the sign into the low bit (the value is doubled, then bit-inverted when negative, so 3
     * becomes 6 and -3 becomes 5). It then writes 5 bits per character from the low end, setting
     * 0x20 on every chunk but the last and adding 63, so each character lies between 63 and 126.
     * Example: 100 doubles to 200; the low chunk 8 with 0x20 is 40, plus 63 gives 'g', and the
     * remaining 6 gives 'E'.
     */
    private static void encode(long value, StringBuffer encodedPoints) {
        long shiftedValue = value << 1;
        if (value < 0) {
            shiftedValue = ~shiftedValue;
        }
        while (shiftedValue >= 0x20) {
            int nextValue = (int) ((0x20 | (shiftedValue & 0x1f)) + 63);
            encodedPoints.append(Character.toChars(nextValue));
            shiftedValue >>= 5;
        }
        encodedPoints.append(Character.toChars((int) (shiftedValue + 63)));
    }

    /**
     * Maps each point to its unfiltered LatLng, keeping list order.
     */
    public static List<LatLng> createUnfilteredLatLngs(List<TrackPoint> trackPointList) {
        List<LatLng> latLngList = new ArrayList<>();

        for (TrackPoint trackPoint : trackPointList) {
            latLngList.add(trackPoint.getUnfilteredLatLng());
        }

        return latLngList;
    }

    /**
     * The V3 layout followed by one more flagged group for snapped lean angle and direction;
     * decodeExport reads it back in the same order.
     */
    private static void encodeTrackPointsExport(StringBuffer encodedTrackPoints, TrackPoint trackPoint) {
        encode(Math.round(trackPoint.getTime()), encodedTrackPoints);

        boolean hasElevation = trackPoint.getElevation() != null;
        encode(hasElevation ? 1 : 0, encodedTrackPoints);
        if (hasElevation) {
            encode(Math.round(trackPoint.getElevation()), encodedTrackPoints);
        }

        encode(Math.round(trackPoint.getUnfilteredLatitude()*1e5), encodedTrackPoints);
        encode(Math.round(trackPoint.getUnfilteredLongitude()*1e5), encodedTrackPoints);
        encode(Math.round(trackPoint.getAccuracy()), encodedTrackPoints);

        boolean hasSpeed = trackPoint.getSpeed() != null;
        encode(hasSpeed ? 1 : 0, encodedTrackPoints);
        if (hasSpeed) {
            encode(Math.round(trackPoint.getSpeed()*1e5), encodedTrackPoints);
        }

        boolean hasSnapLatLng = (trackPoint.getSnapLatitude() != null) && (trackPoint.getSnapLongitude() != null);
        encode(hasSnapLatLng ? 1 : 0, encodedTrackPoints);
        if (hasSnapLatLng) {
            encode(Math.round(trackPoint.getSnapLatitude()*1e5), encodedTrackPoints);
            encode(Math.round(trackPoint.getSnapLongitude()*1e5), encodedTrackPoints);
        }

        boolean hasLeanInfo = (trackPoint.getLeanAngle() != null) && (trackPoint.getLeanDirection() != null);
        encode(hasLeanInfo ? 1 : 0, encodedTrackPoints);
        if (hasLeanInfo) {
            encode(Math.round(trackPoint.getLeanAngle()*1e5), encodedTrackPoints);
            encode(Math.round(trackPoint.getLeanDirection()), encodedTrackPoints);
        }

        boolean hasSnappedLeanInfo = (trackPoint.snappedLeanAngle != null) && (trackPoint.snappedLeanDirection != null);
        encode(hasSnappedLeanInfo ? 1 : 0, encodedTrackPoints);
        if (hasSnappedLeanInfo) {
            encode(Math.round(trackPoint.snappedLeanAngle*1e5), encodedTrackPoints);
            encode(Math.round(trackPoint.snappedLeanDirection), encodedTrackPoints);
        }
    }

    /**
     * Reads the export layout. The snapped lean values are not constructor parameters, so they are
     * set on the point after it is built.
     */
    public List<TrackPoint> decodeExport(String encodedPoints) throws Exception {

        int encodedPointsLength = encodedPoints.length();
        List<TrackPoint> decodedTrackPoints = new ArrayList<>();
        mIndex = 0;

        while (mIndex < encodedPointsLength) {
            int time = decodeValue(encodedPoints);
            Integer elevation = null;
            if (decodeValue(encodedPoints) == 1) {
                elevation = decodeValue(encodedPoints);
            }
            double latitude = (double) decodeValue(encodedPoints) * 1e-5;
            double longitude = (double) decodeValue(encodedPoints) * 1e-5;
            int accuracy = decodeValue(encodedPoints);

            Double speed = null;
            if (decodeValue(encodedPoints) == 1) {
                speed = (double) decodeValue(encodedPoints) * 1e-5;
            }

            Double snapLatitude = null;
            Double snapLongitude = null;
            if (decodeValue(encodedPoints) == 1) {
                snapLatitude = (double) decodeValue(encodedPoints) * 1e-5;
                snapLongitude = (double) decodeValue(encodedPoints) * 1e-5;
            }

            Double leanAngle = null;
            Integer leanDirection = null;
            if (decodeValue(encodedPoints) == 1) {
                leanAngle = (double) decodeValue(encodedPoints) * 1e-5;
                leanDirection = decodeValue(encodedPoints);
            }

            Double snappedLeanAngle = null;
            Integer snappedLeanDirection = null;
            if (decodeValue(encodedPoints) == 1) {
                snappedLeanAngle = (double) decodeValue(encodedPoints) * 1e-5;
                snappedLeanDirection = decodeValue(encodedPoints);
            }

            TrackPoint trackPoint = new TrackPoint(time, elevation, latitude, longitude, accuracy, speed, snapLatitude, snapLongitude, leanAngle, leanDirection);
            trackPoint.snappedLeanAngle = snappedLeanAngle;
            trackPoint.snappedLeanDirection = snappedLeanDirection;
            decodedTrackPoints.add(trackPoint);
        }

        return decodedTrackPoints;
    }

    /**
     * Reads debug records written by debuggEncodeTrackPoint: a lean flag with angle and direction,
     * then distance, average speed and acceleration, each scaled by 100000. This layout does not
     * share the track point field order, so debug strings and track point strings cannot be read
     * with each other's decoders.
     */
    public List<DebuggTrackPointValue> debuggDecode(String encodedValues) throws Exception {
        int encodedValuesLength = encodedValues.length();
        List<DebuggTrackPointValue> decodedDebuggValues = new ArrayList<>();
        mIndex = 0;

        while (mIndex < encodedValuesLength) {
            Double leanAngle = null;
            Integer leanDirection = null;
            if (decodeValue(encodedValues) == 1) {
                leanAngle = (double) decodeValue(encodedValues) * 1e-5;
                leanDirection = decodeValue(encodedValues);
            }

            double distance = (double) decodeValue(encodedValues) * 1e-5;
            double averageSpeed = (double) decodeValue(encodedValues) * 1e-5;
            double acceleration = (double) decodeValue(encodedValues) * 1e-5;

            decodedDebuggValues.add(new DebuggTrackPointValue(distance, averageSpeed, acceleration, leanAngle, leanDirection));
        }

        return decodedDebuggValues;
    }

    /**
     * Appends one debug record; here the lean group comes first, while in track point records it
     * comes last.
     */
    public static void debuggEncodeTrackPoint(StringBuffer encodedValues, DebuggTrackPointValue debuggTrackPointValue) {
        boolean hasLeanInfo = (debuggTrackPointValue.debuggLeanAngle != null) && (debuggTrackPointValue.debuggLeanDirection != null);
        encode(hasLeanInfo ? 1 : 0, encodedValues);
        if (hasLeanInfo) {
            encode(Math.round(debuggTrackPointValue.debuggLeanAngle*1e5), encodedValues);
            encode(Math.round(debuggTrackPointValue.debuggLeanDirection), encodedValues);
        }

        encode(Math.round(debuggTrackPointValue.debuggDistance*1e5), encodedValues);
        encode(Math.round(debuggTrackPointValue.debuggAverageSpeed*1e5), encodedValues);
        encode(Math.round(debuggTrackPointValue.debuggAcceleration*1e5), encodedValues);
    }
}

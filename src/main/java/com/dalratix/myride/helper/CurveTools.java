package com.dalratix.myride.helper;

import com.dalratix.myride.model.go_ride.MaxLeanAngleTrackPointResponse;
import com.dalratix.myride.model.gps.TrackPoint;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * This class provides the functionality
 * to calculate a circumference radius,
 * and left, right or straight direction
 */
public class CurveTools {

    /**
     * In meters. All three pairwise distances in a window must be strictly greater than this.
     */
    private final static double MIN_DISTANCE_BETWEEN_COORDS_FOR_LEAN_ANGLE = 5.0;
    /**
     * In meters per second: 8.3333 m/s × 3.6 = 30 km/h. A point with a lower or null speed rejects
     * the window.
     */
    public static final double LEAN_ANGLE_MIN_SPEED = 8.333333333333334;
    /**
     * Both gaps between consecutive points must lie strictly between 500 and 1500 ms.
     */
    private final static double MIN_TIME_INTERVAL_MS = 500;
    private final static double MAX_TIME_INTERVAL_MS = 1500;
    /**
     * Weight of the previous estimate: new = 0.2 × previous + 0.8 × current. For example, previous
     * 10 and current 20 give 18.
     */
    private static final double LEAN_ANGLE_FILTER_VALUE = 0.2;

    /**
     * Sentinel for degenerate triangles. calculateLeanAngle compares against it exactly, so keep
     * both uses identical.
     */
    private final static double INFINITELY_LARGE_CIRCLE = 10000.0;


    private final DistanceCalculator mDistanceCalculator;

    public CurveTools(DistanceCalculator distanceCalculator) {
        mDistanceCalculator = distanceCalculator;
    }

    /**
     * Calculate the circumference of the circle
     * A triangle ABC is given.
     * The circumcircle is a circle that passes through all three corners of a triangle.
     * The circumference center is the central point intersecting the perpendiculars bisectors of the sides of a triangle.
     * <p>
     * As a matter of fact, we use the circumference radius formula.
     * The circumference radius of triangle ABC is equal to the product of the length of the sides AB*BC*AC divided by quadruple area of the triangle.
     *
     * @param a distance between point 1 and 2
     * @param b distance between point 2 and 3
     * @param c distance between point 1 and 3
     * @return The circumference radius of the circle.
     * Caution: If the points are on the same line, then A,B,C is not a triangle, and therefore the circumference radius is perpendicular, which happens mathematically to return the large value INFINITELY_LARGE_CIRCLE (and never 0)
     */
    private double CircumCircleRadius(double a, double b, double c) {
        // A zero or negative side would make the radius undefined, so the sentinel is returned
        // instead.
        if (a <= 0 || b <= 0 || c <= 0)
            return CurveTools.INFINITELY_LARGE_CIRCLE;

        // Calculate quadruple area (Heron's formula)
        double quadrupleArea = Math.sqrt(Math.abs((a + b + c) * (b + c - a) * (c + a - b) * (a + b - c)));

        // Math.abs keeps rounding on nearly collinear points from giving sqrt of a negative
        // number. Example: sides 3, 4, 5 give sqrt(12·6·4·2) = 24, and the radius is 60/24 = 2.5.
        if (quadrupleArea == 0)
            return CurveTools.INFINITELY_LARGE_CIRCLE;

        // radius = abc/(4*area)
        double circumCircleRadius = (a * b * c) / quadrupleArea;

        // Return the radius
        return circumCircleRadius;
    }

    /**
     * Get direction
     * Calculate cross product of normal vector and find direction
     *
     * @param coordinates is the 3 coordinates in (latitude, longitude) variable.
     * @param snapped     use snapped coordinates
     * @return The direction
     */
    public Direction getDirection(ArrayList<TrackPoint> coordinates, boolean snapped) {
        // The cross product is exactly zero only for perfectly collinear points, so STRAIGHT is
        // rare with real coordinates.
        double normal = calcNormal(coordinates, snapped);

        if (normal > 0) {
            return Direction.RIGHT;
        } else if (normal < 0) {
            return Direction.LEFT;
        }

        return Direction.STRAIGHT;
    }

    public double calcNormal(ArrayList<TrackPoint> coordinates, boolean snapped) {
        // Expects exactly three points. A fourth would overflow the array, and fewer leave zero
        // coordinates.
        double[][] coords = new double[3][2];

        // Change to correct coordinate values
        for (int i = 0; i < coordinates.size(); i++) {
            TrackPoint TrackPoint = coordinates.get(i);
            // Negating longitude makes a right turn positive. Example (lon, lat): (0,0) to (0,1)
            // to (1,1) heads north then east, and the cross product is +1, which gives RIGHT.
            coords[i][0] = -(snapped ? TrackPoint.getSnapLongitude() : TrackPoint.getUnfilteredLongitude());  // -degrees because we have (0,0) in the upper left and no mirror images
            coords[i][1] = (snapped ? TrackPoint.getSnapLatitude() : TrackPoint.getUnfilteredLatitude());
        }

        // Both vectors are taken reversed (A−B and B−C). Reversing both leaves the cross product
        // unchanged.
        double[] vector1 = new double[2];
        double[] vector2 = new double[2];

        // vector1 = B - A i.e. vector1 = A B
        vector1[0] = coords[0][0] - coords[1][0];
        vector1[1] = coords[0][1] - coords[1][1];

        // vector2 = C - B i.e. vector2 = B C
        vector2[0] = coords[1][0] - coords[2][0];
        vector2[1] = coords[1][1] - coords[2][1];

        // Calculate cross product of vector1 and vector2 (z coordinate)
        double cross = vector1[0] * vector2[1] - vector1[1] * vector2[0];

        return cross;
    }

    public enum Direction {
        LEFT,
        RIGHT,
        STRAIGHT;
    }

    /**
     * Slides a three-point window over the list and writes the result onto the third point only.
     * The first two points never get a lean angle. Points are changed in place.
     */
    public void addLeanAngleValuesForSnappedLocations(List<TrackPoint> snappedCurvePoints) {
        LeanAngleValue leanAngleValuePrevious = null;
        // One list is reused for every window instead of being rebuilt.
        ArrayList<TrackPoint> coordsForCalculation = new ArrayList<>(3);

        for (int i = 2; i < snappedCurvePoints.size(); i++) {
            if (coordsForCalculation.isEmpty()) {
                coordsForCalculation.add(snappedCurvePoints.get(i - 2));
                coordsForCalculation.add(snappedCurvePoints.get(i - 1));
                coordsForCalculation.add(snappedCurvePoints.get(i));
            } else {
                coordsForCalculation.set(0, snappedCurvePoints.get(i - 2));
                coordsForCalculation.set(1, snappedCurvePoints.get(i - 1));
                coordsForCalculation.set(2, snappedCurvePoints.get(i));
            }

            double deltaDistanceFirstAndSecondMeters = mDistanceCalculator.calculationByDistance(coordsForCalculation.get(0), coordsForCalculation.get(1));
            double deltaDistanceSecondAndThirdMeters = mDistanceCalculator.calculationByDistance(coordsForCalculation.get(1), coordsForCalculation.get(2));
            double deltaDistanceFirstAndThirdMeters = mDistanceCalculator.calculationByDistance(coordsForCalculation.get(0), coordsForCalculation.get(2));

            boolean distanceCheckOk = deltaDistanceFirstAndSecondMeters > MIN_DISTANCE_BETWEEN_COORDS_FOR_LEAN_ANGLE &&
                    deltaDistanceSecondAndThirdMeters > MIN_DISTANCE_BETWEEN_COORDS_FOR_LEAN_ANGLE &&
                    deltaDistanceFirstAndThirdMeters > MIN_DISTANCE_BETWEEN_COORDS_FOR_LEAN_ANGLE;


            boolean trackPointsOk = coordsForCalculation.get(0).hasSnappedLocation() && coordsForCalculation.get(1).hasSnappedLocation() && coordsForCalculation.get(2).hasSnappedLocation();
            LeanAngleValue currentLeanAngleValue = null;

            if (trackPointsOk && distanceCheckOk) {
                // Calculate with snapped and with unfiltered coordinates, choose the one with the lowest angle
                LeanAngleValue currentLeanAngleValue1 = calculateOneLeanAngleValue(coordsForCalculation, leanAngleValuePrevious, true);
                LeanAngleValue currentLeanAngleValue2 = calculateOneLeanAngleValue(coordsForCalculation, leanAngleValuePrevious, false);

                // Both calls apply the same time and speed checks, so they are null together or
                // non-null together. The angles are magnitudes, so the smaller lean wins.
                if (currentLeanAngleValue1 != null) {
                    if (currentLeanAngleValue2 == null || currentLeanAngleValue1.mAngle < currentLeanAngleValue2.mAngle) {
                        currentLeanAngleValue = currentLeanAngleValue1;
                    } else {
                        currentLeanAngleValue = currentLeanAngleValue2;
                    }
                }
            }

            // A failed window clears the previous value, so the next filter starts again from 0.
            leanAngleValuePrevious = currentLeanAngleValue;
            if (currentLeanAngleValue != null) {
                snappedCurvePoints.get(i).setLeanAngle(currentLeanAngleValue);
                Timber.d("Lean angle: %s", currentLeanAngleValue.mAngle);
            } else {
                Timber.d("No lean angle");
            }
        }
    }

    /**
     * For callers that store angle and direction separately. Both must be non-null, or there is no
     * previous value.
     */
    public LeanAngleValue calculateOneLeanAngleValue(ArrayList<TrackPoint> coordinates, Double previousAngle, Integer previousDirection, boolean snapped) {
        if (previousAngle != null && previousDirection != null) {
            return calculateOneLeanAngleValue(coordinates, new LeanAngleValue(previousAngle, previousDirection), snapped);
        } else {
            return calculateOneLeanAngleValue(coordinates, null, snapped);
        }
    }

    private LeanAngleValue calculateOneLeanAngleValue(ArrayList<TrackPoint> coordinates, LeanAngleValue previousLeanAngleValue, boolean snapped) {
        double deltaTimeBetweenSecondAndThirdMs = coordinates.get(2).getTime() - coordinates.get(1).getTime();
        double deltaTimeBetweenFirstAndSecondMs = coordinates.get(1).getTime() - coordinates.get(0).getTime();

        boolean okInterval = deltaTimeBetweenFirstAndSecondMs > MIN_TIME_INTERVAL_MS &&
                deltaTimeBetweenFirstAndSecondMs < MAX_TIME_INTERVAL_MS &&
                deltaTimeBetweenSecondAndThirdMs > MIN_TIME_INTERVAL_MS &&
                deltaTimeBetweenSecondAndThirdMs < MAX_TIME_INTERVAL_MS;

        boolean okSpeed = coordinates.get(0).getSpeed() != null && coordinates.get(0).getSpeed() >= LEAN_ANGLE_MIN_SPEED &&
                coordinates.get(1).getSpeed() != null && coordinates.get(1).getSpeed() >= LEAN_ANGLE_MIN_SPEED &&
                coordinates.get(2).getSpeed() != null && coordinates.get(2).getSpeed() >= LEAN_ANGLE_MIN_SPEED;


        // Only intervals within the min and max limit and a speed of at least 8.3 m/s are accepted for lean angle
        if (okInterval && okSpeed) {
            return calculateLeanAngle(coordinates, previousLeanAngleValue, snapped);
        } else {
            Timber.d("lean angle calculation: Speed to low..");

            if (!okInterval) {
                Timber.i("Not okay interval: " + coordinates.get(0).getTime() + " - " + coordinates.get(1).getTime() + " - " + coordinates.get(2).getTime());
                Timber.i("deltaTimeBetweenSecondAndThirdMs: " + deltaTimeBetweenSecondAndThirdMs + "deltaTimeBetweenFirstAndSecondMs: " + deltaTimeBetweenFirstAndSecondMs);
            }

            return null;
        }
    }


    private LeanAngleValue calculateLeanAngle(ArrayList<TrackPoint> coordinates, LeanAngleValue previousLeanAngleValue, boolean snapped) {
        double curveRadius = calculateCurveRadius(coordinates.get(0), coordinates.get(1), coordinates.get(2), snapped);
        // Uses the middle point's speed.
        double leanAngle = calculateLeanAngle(coordinates.get(1).getSpeed(), curveRadius);

        // Direction is stored as an ordinal (LEFT 0, RIGHT 1, STRAIGHT 2). Reordering the enum
        // changes the meaning of saved values.
        int direction = getDirection(coordinates, snapped).ordinal();

        // Left is negative. The previous angle is stored unsigned, so its sign is restored from
        // its own direction. Example: previous 10 left and current 20 right give 0.2·(−10) +
        // 0.8·20 = 14, stored with the direction that matches the sign of the result.
        double currentLeanAngle = applySignDependingOnDirection(leanAngle, direction);
        double previousLeanAngle = previousLeanAngleValue != null ? applySignDependingOnDirection(previousLeanAngleValue.mAngle, previousLeanAngleValue.mDirection) : 0;
        double newLeanAngleFiltered = lowPassFilter(previousLeanAngle, currentLeanAngle, LEAN_ANGLE_FILTER_VALUE);
        double signedLeanAngleFiltered = (previousLeanAngle * LEAN_ANGLE_FILTER_VALUE) + (currentLeanAngle * (1.0 - LEAN_ANGLE_FILTER_VALUE));
        if (signedLeanAngleFiltered < 0) {
            direction = Direction.LEFT.ordinal();
        } else if (signedLeanAngleFiltered > 0 && direction == Direction.LEFT.ordinal()) {
            direction = Direction.RIGHT.ordinal();
        }

        return new LeanAngleValue(newLeanAngleFiltered, direction);
    }


    /**
     * Returns the curve radius through three points
     * take three points, measure the distances between them
     * and calculate the circumcircle radius.
     * Ex: (lat1,lon1) (lat2,lon2) (lat3,lon3),
     * then it measures
     * (lat1,lon1) to (lat2,lon2)
     * (lat2,lon2) to (ls3,lon3)
     * and
     * (lat1,lon1) to (ls3,lon3)
     */
    public double calculateCurveRadius(TrackPoint point1, TrackPoint point2, TrackPoint point3, boolean snapped) {
        // Get distance between two points
        double a = mDistanceCalculator.calculationByDistance(point1, point2, snapped);
        double b = mDistanceCalculator.calculationByDistance(point2, point3, snapped);
        double c = mDistanceCalculator.calculationByDistance(point1, point3, snapped);

        // Return the radius
        return CircumCircleRadius(a, b, c);
    }

    /**
     * tan θ = v² / (r·g). Example: 8.33 m/s on a 20 m radius gives 69.4/196.4 ≈ 0.354, which is
     * about 19.5 degrees.
     */
    private double calculateLeanAngle(double speedInMeterPerSec, double radiusInMeter) {
        final double gravity = 9.82; // Acceleration due to gravity on earth (m/s^2)
        if (radiusInMeter == INFINITELY_LARGE_CIRCLE) return 0.0;
        // Radii under 5 m and NaN are treated as no lean.
        if (Double.isNaN(radiusInMeter) || radiusInMeter < 5) {
            return 0.0;
        } else {
            double leanAngleDegree = Math.atan((speedInMeterPerSec * speedInMeterPerSec) / (radiusInMeter * gravity));
            leanAngleDegree = Math.toDegrees(leanAngleDegree);

            // If the curve radius is so small that the lean angle is over 90 degrees then the curve radius is likely incorrect
            // Therefore, return 0 as we cannot calculate the lean angle
            if (leanAngleDegree >= 90) {
                return 0.0;
            }

            return leanAngleDegree;
        }
    }

    private double applySignDependingOnDirection(double currentLeanAngle, int direction) {
        return direction == CurveTools.Direction.LEFT.ordinal() ? -currentLeanAngle : currentLeanAngle;
    }

    /**
     * Only strictly positive angles with LEFT or RIGHT count. With no such points both maxima stay
     * 0.
     */
    public MaxLeanAngleTrackPointResponse getMaxLeanAngles(List<TrackPoint> snappedCurvePoints) {
        double maxLeftAngle = 0;
        double maxRightAngle = 0;

        for (TrackPoint TrackPoint : snappedCurvePoints) {
            Double leanAngle = TrackPoint.getLeanAngle();
            if (leanAngle != null) {
                if (TrackPoint.getLeanDirection() == CurveTools.Direction.LEFT.ordinal() && leanAngle > maxLeftAngle) {
                    maxLeftAngle = leanAngle;
                } else if (TrackPoint.getLeanDirection() == CurveTools.Direction.RIGHT.ordinal() && leanAngle > maxRightAngle) {
                    maxRightAngle = leanAngle;
                }
            }
        }

        return new MaxLeanAngleTrackPointResponse(snappedCurvePoints, maxLeftAngle, maxRightAngle);
    }

    public double lowPassFilter(double lastEstimate, double noisyInput, double smoothingConstant) {
        //you multiply the current estimate by a certain ratio, then multiply your new input by a small ratio,
        double newEstimate = (lastEstimate * smoothingConstant) + (noisyInput * (1.0 - smoothingConstant));
        // Returns only the magnitude, so the sign must always come from the stored direction.
        return Math.abs(newEstimate);
    }

    /**
     * This is a non-static inner class, so creating one outside CurveTools needs a CurveTools
     * instance.
     */
    public class LeanAngleValue {
        public final double mAngle;
        public final int mDirection;

        public LeanAngleValue(double leanAngle, int direction) {
            mAngle = leanAngle;
            mDirection = direction;
        }
    }
}

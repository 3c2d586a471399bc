/*
 * Holds one track point's derived values (distance, average speed, acceleration, lean angle and
 * direction) as immutable public fields for an export.
 */
package com.dalratix.myride.model.gps;

public class DebuggTrackPointValue {
    public final double debuggDistance;
    public final double debuggAverageSpeed;
    public final double debuggAcceleration;
    /**
     * Lean angle and direction are boxed, unlike the other three values, so they may be null when
     * no lean was computed.
     */
    public final Double debuggLeanAngle;
    public final Integer debuggLeanDirection;

    public DebuggTrackPointValue(double debuggDistance, double debuggAverageSpeed, double debuggAcceleration, Double debuggLeanAngle, Integer debuggLeanDirection) {
        this.debuggDistance = debuggDistance;
        this.debuggAverageSpeed = debuggAverageSpeed;
        this.debuggAcceleration = debuggAcceleration;
        this.debuggLeanAngle = debuggLeanAngle;
        this.debuggLeanDirection = debuggLeanDirection;
    }
}

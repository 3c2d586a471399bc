/*
 * Immutable result of loading a rider's profile, carrying the user's details, a ride, the ride
 * count, and a success flag with an error code and message for the failed case.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.model.profile.UserDetails;
import com.dalratix.myride.model.ride.Ride;

public class RiderProfile {

    public final boolean isSuccess;
    public final UserDetails userDetails;
    public final Ride ride;
    public final int numberOfRides;
    public final String errorCode;
    public final String errorMessage;

    /**
     * The favoriteRide argument is stored in the ride field.
     */
    public RiderProfile(UserDetails userDetails,
                            Ride favoriteRide,
                            int numberOfRides,
                            boolean isSuccess,
                            String errorCode,
                            String errorMessage) {

        this.userDetails = userDetails;
        this.ride = favoriteRide;
        this.numberOfRides = numberOfRides;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

/*
 * Receives the outcome of following or unfollowing a ride, including error text on failure.
 */
package com.dalratix.myride.rides;

public interface RidesFavoriteCallback {

  void successfullyFollowing(String rideId);

  void failedToFollow(String errorTitle, String errorMessage, String oarId);

  void successfullyUnFollowed(String rideId);

  void failedToUnFollow(String oarId, String response, String args);

}

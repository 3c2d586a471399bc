/*
 * Records the greatest lean angle below 90 passed to CompareAndUpdate, with the position where it
 * was reached; MaxLeanAngleAchievement compares it against the left side.
 */
package com.dalratix.myride.model.achievements;

import com.google.android.m4b.maps.model.LatLng;

public class MaxLeanRightAchievement {
	
	private double maxLeanAngle = 0;
	LatLng location;
	
	public MaxLeanRightAchievement() {
		location = new LatLng(0,0);
	}
	
	public void CompareAndUpdate(LatLng newLocation, double newLeanAngle) {
		// Angles of 90 or more are rejected: with a record of 30, a sample of 95 changes nothing
		// while 40 replaces it.
		if(newLeanAngle < 90 && newLeanAngle > maxLeanAngle) {
			maxLeanAngle = newLeanAngle;
			location = newLocation;
		}
	}

	public double getMaxLeanAngle() {
		return maxLeanAngle;
	}

	public void setMaxLeanAngle(double maxLeanAngle) {
		this.maxLeanAngle = maxLeanAngle;
	}

	public LatLng getLocation() {
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}
	
}

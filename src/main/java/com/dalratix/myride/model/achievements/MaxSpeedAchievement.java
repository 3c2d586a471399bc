/*
 * Keeps the highest speed passed to CompareAndUpdate and where it happened, reporting 0 at
 * position (0,0) until a positive sample arrives.
 */
package com.dalratix.myride.model.achievements;

import com.google.android.m4b.maps.model.LatLng;

public class MaxSpeedAchievement {
	
	private double maxSpeed = 0;
	LatLng location;
	
	public MaxSpeedAchievement() {
		location = new LatLng(0,0);
	}
	
	public void CompareAndUpdate(LatLng newLocation, double newSpeed) {
		// Ties keep the earlier location because the comparison is strict.
		if(newSpeed > maxSpeed) {
			maxSpeed = newSpeed;
			location = newLocation;
		}
	}

	public double getSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public LatLng getLocation() {
		return location;
	}

    public String getLocationString() {
        return location.latitude +","+location.longitude;
    }

	public void setLocation(LatLng location) {
		this.location = location;
	}
	
}

/*
 * Tracks the largest acceleration passed in so far and the map position where it occurred,
 * starting at 0 and position (0,0); callers feed each sample to CompareAndUpdate.
 */
package com.dalratix.myride.model.achievements;

import com.google.android.m4b.maps.model.LatLng;

public class MaxAccelerationAchievement {
	
	private double maxAcceleration = 0;
	LatLng location;
	
	public MaxAccelerationAchievement() {
		location = new LatLng(0,0);
	}
	
	public void CompareAndUpdate(LatLng newLocation, double newAcceleration) {
		// The comparison is strict, so ties keep the earlier location, and zero or negative values
		// never replace the starting record.
		if(newAcceleration > maxAcceleration) {
			maxAcceleration = newAcceleration;
			location = newLocation;
		}
	}

	public double getAcceleration() {
		return maxAcceleration;
	}

	public void setMaxAcceleration(double maxAcceleration) {
		this.maxAcceleration = maxAcceleration;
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

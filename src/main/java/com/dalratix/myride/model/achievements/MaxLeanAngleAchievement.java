/*
 * Combines a left and a right lean record into one peak by copying the larger angle and its
 * location at construction; later changes to either input do not affect this object.
 */
package com.dalratix.myride.model.achievements;

import com.google.android.m4b.maps.model.LatLng;

public class MaxLeanAngleAchievement {
	
	private double maxLeanAngle = 0;
	LatLng location;
	
	public MaxLeanAngleAchievement(MaxLeanLeftAchievement left, MaxLeanRightAchievement right) {
		// Only a strictly larger left angle wins, so with equal angles, such as 30 and 30, the
		// right side's location is kept.
		if(left.getMaxLeanAngle()>right.getMaxLeanAngle()){
			this.location = left.getLocation();
			maxLeanAngle = left.getMaxLeanAngle();
		}
		else{
			this.location = right.getLocation();
			maxLeanAngle = right.getMaxLeanAngle();
		}
	}

	public double getLeanAngle() {
		return maxLeanAngle;
	}

	public void setMaxLeanAngle(double maxLeanAngle) {
		this.maxLeanAngle = maxLeanAngle;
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

/*
 * Connects the five view fields of a RideTrackingMapFragment to views in its inflated layout and
 * clears them again. The constructor looks up each view by id as a required view of the expected
 * type. unbind sets the fields to null and may run only once.
 */
package com.dalratix.myride.go_ride;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedImageButton;

public class RideTrackingMapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks that the bindings are already cleared.
   */
  private RideTrackingMapFragment target;

  public RideTrackingMapFragment_ViewBinding(RideTrackingMapFragment target, View source) {
    this.target = target;

    target.mFollowPositionIB = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_map_followPositionIB, "field 'mFollowPositionIB'", ThemedImageButton.class);
    target.mTotalDurationTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_map_durationTV, "field 'mTotalDurationTV'", TextView.class);
    target.mEffectiveDurationTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_map_activeDurationTV, "field 'mEffectiveDurationTV'", TextView.class);
    target.mTotalDistanceTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_map_totalDistanceTV, "field 'mTotalDistanceTV'", TextView.class);
    target.mDistanceTitle = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_map_totalDistanceTitleTV, "field 'mDistanceTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RideTrackingMapFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowPositionIB = null;
    target.mTotalDurationTV = null;
    target.mEffectiveDurationTV = null;
    target.mTotalDistanceTV = null;
    target.mDistanceTitle = null;
  }
}

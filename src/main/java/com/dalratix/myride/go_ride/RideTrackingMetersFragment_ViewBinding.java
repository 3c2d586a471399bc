/*
 * Binds RideTrackingMetersFragment's fourteen display views through ButterKnife. The constructor
 * finds each view by id under the given root, checks its type and writes it straight into the
 * fragment's field, and unbind nulls the same fields. No click listeners are attached, so
 * unbinding only releases view references.
 */
package com.dalratix.myride.go_ride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.BikeAccelerationView;
import com.dalratix.myride.views.BikeAngleView;
import com.dalratix.myride.views.themed.ThemedTextView;

public class RideTrackingMetersFragment_ViewBinding implements Unbinder {
    private RideTrackingMetersFragment target;

    /**
     * Only a two-argument constructor exists, so the caller must supply the inflated root. Every
     * lookup throws if its id is missing or its view has a different class.
     */
    @UiThread
    public RideTrackingMetersFragment_ViewBinding(RideTrackingMetersFragment target, View source) {
        this.target = target;

        // Several title views are bound as AutoResizeTextView or ThemedTextView. A layout change
        // that swaps one for a plain TextView therefore fails the type check at bind time, not
        // later at use.
        target.mEffectiveTimeTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_timeEffectiveTV, "field 'mEffectiveTimeTV'", ThemedTextView.class);
        target.mTotalTimeTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_timeTotalTV, "field 'mTotalTimeTV'", TextView.class);
        target.mDistanceTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_distanceTitleTV, "field 'mDistanceTitleTV'", AutoResizeTextView.class);
        target.mDistanceTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_totalDistanceTV, "field 'mDistanceTV'", TextView.class);
        target.mElevationTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_altitudeTitleTV, "field 'mElevationTitleTV'", AutoResizeTextView.class);
        target.mElevationTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_ElevationTV, "field 'mElevationTV'", TextView.class);
        target.mCurrentSpeedTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_currentSpeedTitleTV, "field 'mCurrentSpeedTitleTV'", AutoResizeTextView.class);
        target.mCurrentSpeedTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_currentSpeedTV, "field 'mCurrentSpeedTV'", TextView.class);
        target.mAverageSpeedTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_averageSpeedTitleTV, "field 'mAverageSpeedTitleTV'", AutoResizeTextView.class);
        target.mAverageSpeedTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_averageSpeedTV, "field 'mAverageSpeedTV'", TextView.class);
        target.mNotificationTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_notificationTV, "field 'mNotificationTV'", TextView.class);
        // These two ids lack the fragment_ride_tracking_meters prefix the others use, so renaming
        // them in the layout means changing these lookups too.
        target.mBikeAngleView = Utils.findRequiredViewAsType(source, R.id.bike_angle_view, "field 'mBikeAngleView'", BikeAngleView.class);
        target.mAccelerationTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_ride_tracking_meters_accelerationTitleTV, "field 'mAccelerationTitleTV'", TextView.class);
        target.mBikeAccelerationView = Utils.findRequiredViewAsType(source, R.id.bike_angle_acceleration_view, "field 'mBikeAccelerationView'", BikeAccelerationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before the null check lets the method clear this.target
        // first and still null the fragment's fields afterwards. A second call throws.
        RideTrackingMetersFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here. A view added to the constructor needs
        // a matching line below, or the fragment keeps holding it.
        target.mEffectiveTimeTV = null;
        target.mTotalTimeTV = null;
        target.mDistanceTitleTV = null;
        target.mDistanceTV = null;
        target.mElevationTitleTV = null;
        target.mElevationTV = null;
        target.mCurrentSpeedTitleTV = null;
        target.mCurrentSpeedTV = null;
        target.mAverageSpeedTitleTV = null;
        target.mAverageSpeedTV = null;
        target.mNotificationTV = null;
        target.mBikeAngleView = null;
        target.mAccelerationTitleTV = null;
        target.mBikeAccelerationView = null;
    }
}

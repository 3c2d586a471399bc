/*
 * Connects an AbstractProfileFragment to its layout: the constructor finds each view by id in
 * source, stores it in the matching fragment field, and hooks the follower and following
 * containers to onFollowersClicked and onFollowingsClicked. The binding keeps its own reference to
 * the fragment and to those two containers. unbind then nulls every field it set and removes both
 * click listeners. It may run only once per binding, because a second call throws.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedCompletionRing;

public class AbstractProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and also used as the guard against a second unbind.
   */
  private AbstractProfileFragment target;

  /**
   * The two containers are kept here as well as on the fragment, so unbind can still remove their
   * click listeners after it has nulled the fragment's fields.
   */
  private View followersContainerView;

  private View followingsContainerView;

  public AbstractProfileFragment_ViewBinding(final AbstractProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is not found in source and use
    // the quoted description in the message; the AsType form also casts to the given class, so a
    // layout missing any of these ids fails at bind time rather than on first use.
    target.mProfileNameTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_profileNameTV, "field 'mProfileNameTV'", TextView.class);
    target.mProfilePictureIV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_IV, "field 'mProfilePictureIV'", ImageView.class);
    target.mCompletionRing = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_completionRing, "field 'mCompletionRing'", ThemedCompletionRing.class);
    view = Utils.findRequiredView(source, R.id.layout_circle_image_view_followersContainer, "field 'mFollowersContainer' and method 'onFollowersClicked'");
    target.mFollowersContainer = view;
    followersContainerView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling the fragment's handler;
    // the anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
      }
    });
    target.mFollowersCountTV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_view_followersCountTV, "field 'mFollowersCountTV'", TextView.class);
    target.mFollowersRequestCountTV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_view_followersRequestCountTV, "field 'mFollowersRequestCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_circle_image_view_followingsContainer, "field 'mFollowingsContainer' and method 'onFollowingsClicked'");
    target.mFollowingsContainer = view;
    followingsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingsClicked();
      }
    });
    target.mFollowingCountTV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_view_followingCountTV, "field 'mFollowingCountTV'", TextView.class);
    // Containers and dividers are found as plain View, because only their visibility and listeners
    // are used.
    target.mStatsContainer = Utils.findRequiredView(source, R.id.layout_bike_stats_container, "field 'mStatsContainer'");
    target.mTotalRides = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalRidesTV, "field 'mTotalRides'", TextView.class);
    target.mTotalDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalDistanceTV, "field 'mTotalDistanceTV'", TextView.class);
    target.mTotalDurationTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalTimeTV, "field 'mTotalDurationTV'", TextView.class);
    target.mRecordsContainer = Utils.findRequiredView(source, R.id.layout_profile_recordsContainer, "field 'mRecordsContainer'");
    target.mLongestRideDivider = Utils.findRequiredView(source, R.id.layout_profile_records_longestRideDivider, "field 'mLongestRideDivider'");
    target.mLongestRideLayout = Utils.findRequiredView(source, R.id.layout_profile_records_longestRideLayout, "field 'mLongestRideLayout'");
    target.mLongestRideTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_records_longestRideTV, "field 'mLongestRideTV'", TextView.class);
    target.mTopSpeedDivider = Utils.findRequiredView(source, R.id.layout_profile_records_topSpeedDivider, "field 'mTopSpeedDivider'");
    target.mTopSpeedLayout = Utils.findRequiredView(source, R.id.layout_profile_records_topSpeedLayout, "field 'mTopSpeedLayout'");
    target.mTopSpeedTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_records_topSpeedTV, "field 'mTopSpeedTV'", TextView.class);
    target.mMaxLeanAngleDivider = Utils.findRequiredView(source, R.id.layout_profile_records_maxLeanAngleDivider, "field 'mMaxLeanAngleDivider'");
    target.mMaxLeanAngleLayout = Utils.findRequiredView(source, R.id.layout_profile_records_maxLeanAngleLayout, "field 'mMaxLeanAngleLayout'");
    target.mMaxLeanAngleTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_records_maxLeanAngleTV, "field 'mMaxLeanAngleTV'", TextView.class);
    target.mBestAccelerationDivider = Utils.findRequiredView(source, R.id.layout_profile_records_bestAccelerationDivider, "field 'mBestAccelerationDivider'");
    target.mBestAccelerationLayout = Utils.findRequiredView(source, R.id.layout_profile_records_bestAcceleration_layout, "field 'mBestAccelerationLayout'");
    target.mBestAccelerationTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_records_bestAccelerationTV, "field 'mBestAccelerationTV'", TextView.class);
    target.mRidesLayout = Utils.findRequiredView(source, R.id.layout_profile_ridesLayout, "field 'mRidesLayout'");
  }

  @Override
  public void unbind() {
    // target is copied to a local so the field can be cleared first; a second call then finds null
    // and throws.
    AbstractProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any show method on the fragment that touches these fields would throw
    // NullPointerException until it is bound again.
    target.mProfileNameTV = null;
    target.mProfilePictureIV = null;
    target.mCompletionRing = null;
    target.mFollowersContainer = null;
    target.mFollowersCountTV = null;
    target.mFollowersRequestCountTV = null;
    target.mFollowingsContainer = null;
    target.mFollowingCountTV = null;
    target.mStatsContainer = null;
    target.mTotalRides = null;
    target.mTotalDistanceTV = null;
    target.mTotalDurationTV = null;
    target.mRecordsContainer = null;
    target.mLongestRideDivider = null;
    target.mLongestRideLayout = null;
    target.mLongestRideTV = null;
    target.mTopSpeedDivider = null;
    target.mTopSpeedLayout = null;
    target.mTopSpeedTV = null;
    target.mMaxLeanAngleDivider = null;
    target.mMaxLeanAngleLayout = null;
    target.mMaxLeanAngleTV = null;
    target.mBestAccelerationDivider = null;
    target.mBestAccelerationLayout = null;
    target.mBestAccelerationTV = null;
    target.mRidesLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reference it.
    followersContainerView.setOnClickListener(null);
    followersContainerView = null;
    followingsContainerView.setOnClickListener(null);
    followingsContainerView = null;
  }
}

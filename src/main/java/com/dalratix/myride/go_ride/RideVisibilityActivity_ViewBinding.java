/*
 * Binds the views of the ride visibility screen into fields of the activity and releases them
 * again, following the Butter Knife Unbinder contract. The constructor looks up each view by
 * resource id under a root view and assigns it straight to the activity's fields, so those fields
 * must not be private. unbind clears the stored target first and then nulls every bound field, so
 * the activity holds no view references after teardown. A second call to unbind throws instead of
 * doing nothing.
 */
package com.dalratix.myride.go_ride;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RideVisibilityActivity_ViewBinding implements Unbinder {
  private RideVisibilityActivity target;

  public RideVisibilityActivity_ViewBinding(RideVisibilityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RideVisibilityActivity_ViewBinding(RideVisibilityActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class; the quoted field name only goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_ride_visibility_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mVisibilityRG = Utils.findRequiredViewAsType(source, R.id.activity_ride_visibility_radioGroup, "field 'mVisibilityRG'", RadioGroup.class);
    target.mPublicRB = Utils.findRequiredViewAsType(source, R.id.activity_ride_visibility_publicRideRB, "field 'mPublicRB'", ThemedRadioButton.class);
    target.mPrivateRB = Utils.findRequiredViewAsType(source, R.id.activity_ride_visibility_privateRideRB, "field 'mPrivateRB'", ThemedRadioButton.class);
    target.mBackgroundIV = Utils.findRequiredViewAsType(source, R.id.activity_ride_visibility_backgroundImageView, "field 'mBackgroundIV'", ImageView.class);
    target.mMaxLeanAngleIV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_leanAngleIV, "field 'mMaxLeanAngleIV'", ImageView.class);
    // Looked up without a type check, so this field stays a plain View.
    target.mTopSpeedIconView = Utils.findRequiredView(source, R.id.layout_map_share_stats_speedIconView, "field 'mTopSpeedIconView'");
    target.mMaxLeanAngleTitleTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_leanAngleTitleTV, "field 'mMaxLeanAngleTitleTV'", TextView.class);
    target.mTopSpeedTitleTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_speedTitleTV, "field 'mTopSpeedTitleTV'", TextView.class);
    target.mMaxLeanAngleTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_maxLeanAngleTV, "field 'mMaxLeanAngleTV'", TextView.class);
    target.mTopSpeedTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_topSpeedTV, "field 'mTopSpeedTV'", TextView.class);
    target.mDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_distanceTV, "field 'mDistanceTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_timeTV, "field 'mTimeTV'", TextView.class);
    target.mDefaultChoiceCB = Utils.findRequiredViewAsType(source, R.id.activity_ride_visibility_defaultChoiceCB, "field 'mDefaultChoiceCB'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    RideVisibilityActivity target = this.target;
    // Guards against a second unbind; clearing target on the next line makes this check fire on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the constructor's assignments one for one, so a field bound there needs a
    // matching line here.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCoordinator = null;
    target.mVisibilityRG = null;
    target.mPublicRB = null;
    target.mPrivateRB = null;
    target.mBackgroundIV = null;
    target.mMaxLeanAngleIV = null;
    target.mTopSpeedIconView = null;
    target.mMaxLeanAngleTitleTV = null;
    target.mTopSpeedTitleTV = null;
    target.mMaxLeanAngleTV = null;
    target.mTopSpeedTV = null;
    target.mDistanceTV = null;
    target.mTimeTV = null;
    target.mDefaultChoiceCB = null;
  }
}

/*
 * Binds RidePrivacySettingsActivity's view fields by looking up each id in a source view and
 * assigning the cast result. unbind clears every field and the target reference, and a second
 * unbind throws.
 */
package com.dalratix.myride.main;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RidePrivacySettingsActivity_ViewBinding implements Unbinder {
  private RidePrivacySettingsActivity target;

  public RidePrivacySettingsActivity_ViewBinding(RidePrivacySettingsActivity target) {
    // Uses the window's decor view as the source, so it only works after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public RidePrivacySettingsActivity_ViewBinding(RidePrivacySettingsActivity target,
      View source) {
    this.target = target;

    // A required lookup fails with an exception that names the field in the given description if
    // the id is missing or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_ride_privacy_settings_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    // No type is given because the field is a plain View, so any view with this id fits.
    target.mContentContainer = Utils.findRequiredView(source, R.id.activity_ride_privacy_settings_contentContainer, "field 'mContentContainer'");
    target.mVisibilitySwitch = Utils.findRequiredViewAsType(source, R.id.activity_ride_privacy_visibilitySwitch, "field 'mVisibilitySwitch'", SwitchCompat.class);
    target.mSpeedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_ride_privacy_speedSwitch, "field 'mSpeedSwitch'", SwitchCompat.class);
    target.mAccelerationSwitch = Utils.findRequiredViewAsType(source, R.id.activity_ride_privacy_accelerationSwitch, "field 'mAccelerationSwitch'", SwitchCompat.class);
    target.mLeanAngleSwitch = Utils.findRequiredViewAsType(source, R.id.activity_ride_privacy_leanAngleSwitch, "field 'mLeanAngleSwitch'", SwitchCompat.class);
    target.mLeanAngleSwitchDivider = Utils.findRequiredView(source, R.id.activity_ride_privacy_leanAngleSwitch_divider, "field 'mLeanAngleSwitchDivider'");
  }

  @Override
  public void unbind() {
    RidePrivacySettingsActivity target = this.target;
    // The target is cleared first, so binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCoordinator = null;
    target.mContentContainer = null;
    target.mVisibilitySwitch = null;
    target.mSpeedSwitch = null;
    target.mAccelerationSwitch = null;
    target.mLeanAngleSwitch = null;
    target.mLeanAngleSwitchDivider = null;
  }
}

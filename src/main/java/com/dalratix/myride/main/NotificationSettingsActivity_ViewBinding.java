/*
 * Binds the activity's annotated view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one takes any
 * root view. Each lookup throws an exception naming the field when the id is missing or the view
 * has the wrong type, so the layout must contain all thirteen ids. unbind nulls every field and
 * may run only once.
 */
package com.dalratix.myride.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedSwitchWithProgress;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound. unbind sets this to null, which is how a second call detects
   * that the bindings are already cleared.
   */
  private NotificationSettingsActivity target;

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    // The decor view is the root of the window, so every id in the content layout set by
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_progressBar, "field 'mProgressBar'", ProgressBar.class);
    // This field and mContentContainer are declared as plain View, so they are looked up without a
    // type check.
    target.mDisabledView = Utils.findRequiredView(source, R.id.activity_notification_settings_disabledNotificationsView, "field 'mDisabledView'");
    target.mDisabledInfoTV = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_disabledNotificationsTV, "field 'mDisabledInfoTV'", TextView.class);
    target.mSystemSettingsTV = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_disabledNotificationsLinkTV, "field 'mSystemSettingsTV'", TextView.class);
    target.mContentContainer = Utils.findRequiredView(source, R.id.activity_notification_settings_contentContainer, "field 'mContentContainer'");
    target.mNewRidesSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_newRideSwitch, "field 'mNewRidesSwitch'", ThemedSwitchWithProgress.class);
    target.mCoRidesSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_coRiderSwitch, "field 'mCoRidesSwitch'", ThemedSwitchWithProgress.class);
    target.mFollowerSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_followerSwitch, "field 'mFollowerSwitch'", ThemedSwitchWithProgress.class);
    target.mApprovedFollowerSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_approvedFollowRequestSwitch, "field 'mApprovedFollowerSwitch'", ThemedSwitchWithProgress.class);
    // The failed-ride switch field has no m prefix, and the error text repeats the field name
    // exactly as it is declared.
    target.failedRideUploadSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notification_settings_failedRideUploadsSwitch, "field 'failedRideUploadSwitch'", ThemedSwitchWithProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // A second call throws instead of doing nothing, which shows up any unbind that runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so it no longer holds them
    // after unbinding.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCoordinator = null;
    target.mProgressBar = null;
    target.mDisabledView = null;
    target.mDisabledInfoTV = null;
    target.mSystemSettingsTV = null;
    target.mContentContainer = null;
    target.mNewRidesSwitch = null;
    target.mCoRidesSwitch = null;
    target.mFollowerSwitch = null;
    target.mApprovedFollowerSwitch = null;
    target.failedRideUploadSwitch = null;
  }
}

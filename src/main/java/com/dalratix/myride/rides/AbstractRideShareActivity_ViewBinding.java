/*
 * Binds the views of a ride-share screen into the fields of an AbstractRideShareActivity and wires
 * its share button to shareImage(). The one-argument constructor looks views up under the activity
 * window's decor view and hands off to the two-argument constructor, which fills every field from
 * the given root view. unbind() then clears those fields and the click listener, and it may run
 * only once per binding.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class AbstractRideShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which lets a second unbind()
   * call be detected.
   */
  private AbstractRideShareActivity target;

  /**
   * Keeps the share button so unbind() can remove the click listener the constructor put on it.
   */
  private View view7f0a0120;

  @UiThread
  public AbstractRideShareActivity_ViewBinding(AbstractRideShareActivity target) {
    // The decor view is the root, so any id in the activity's window can be found; the content
    // view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractRideShareActivity_ViewBinding(
      final AbstractRideShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id throws, and the AsType calls also throw if the view is
    // of another class. The quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_ride_share_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.activity_ride_share_contentView, "field 'mContentView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_ride_share_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mBackgroundIV = Utils.findRequiredViewAsType(source, R.id.activity_ride_share_backgroundImageView, "field 'mBackgroundIV'", ImageView.class);
    target.mCanvas = Utils.findRequiredView(source, R.id.activity_ride_share_shareContainer, "field 'mCanvas'");
    target.mMaxLeanAngleIV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_leanAngleIV, "field 'mMaxLeanAngleIV'", ImageView.class);
    target.mTopSpeedIconView = Utils.findRequiredView(source, R.id.layout_map_share_stats_speedIconView, "field 'mTopSpeedIconView'");
    target.mMaxLeanAngleTitleTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_leanAngleTitleTV, "field 'mMaxLeanAngleTitleTV'", TextView.class);
    target.mTopSpeedTitleTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_speedTitleTV, "field 'mTopSpeedTitleTV'", TextView.class);
    target.mMaxLeanAngleTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_maxLeanAngleTV, "field 'mMaxLeanAngleTV'", TextView.class);
    target.mTopSpeedTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_topSpeedTV, "field 'mTopSpeedTV'", TextView.class);
    target.mDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_distanceTV, "field 'mDistanceTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_map_share_stats_timeTV, "field 'mTimeTV'", TextView.class);
    target.mBackgroundRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_ride_share_picturesRV, "field 'mBackgroundRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so its description names both uses.
    view = Utils.findRequiredView(source, R.id.activity_ride_share_shareButton, "field 'mShareButton' and method 'shareImage'");
    target.mShareButton = Utils.castView(view, R.id.activity_ride_share_shareButton, "field 'mShareButton'", Button.class);
    view7f0a0120 = view;
    // DebouncingOnClickListener drops further clicks that arrive while one is still being handled,
    // so a quick double tap calls shareImage() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractRideShareActivity target = this.target;
    // A second unbind() finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer holds the activity.
    this.target = null;

    // Nulling each view field drops the activity's references to views that belong to the released
    // layout.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCoordinator = null;
    target.mContentView = null;
    target.mProgressBar = null;
    target.mBackgroundIV = null;
    target.mCanvas = null;
    target.mMaxLeanAngleIV = null;
    target.mTopSpeedIconView = null;
    target.mMaxLeanAngleTitleTV = null;
    target.mTopSpeedTitleTV = null;
    target.mMaxLeanAngleTV = null;
    target.mTopSpeedTV = null;
    target.mDistanceTV = null;
    target.mTimeTV = null;
    target.mBackgroundRecyclerView = null;
    target.mShareButton = null;

    // Removes the listener, so a later tap cannot call shareImage() on the unbound activity.
    view7f0a0120.setOnClickListener(null);
    view7f0a0120 = null;
  }
}

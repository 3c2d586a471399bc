/*
 * Connects an AbstractRideViewingActivity to its inflated layout. The constructor looks up each
 * required view by id, assigns it to the matching activity field and wires two image buttons to
 * the activity's handleMapSize and reloadMap methods. unbind reverses this by nulling every field
 * and detaching both click listeners, and it may run only once per binding.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class AbstractRideViewingActivity_ViewBinding implements Unbinder {
  private AbstractRideViewingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the map expand button.
   */
  private View view7f0a03a7;

  /**
   * Same role for the map retry button.
   */
  private View view7f0a03fe;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public AbstractRideViewingActivity_ViewBinding(AbstractRideViewingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbstractRideViewingActivity_ViewBinding(final AbstractRideViewingActivity target,
      View source) {
    this.target = target;

    // Shared temporary for the two views that need both a field and a click listener; it is
    // reassigned before its second use.
    View view;
    // A required lookup throws, quoting the field description, when the id is missing or the view
    // has the wrong type, so one missing id fails the whole binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mSideStatsLayout = Utils.findRequiredView(source, R.id.layout_map_side_stats_layout, "field 'mSideStatsLayout'");
    target.mSideStatsContainer = Utils.findRequiredView(source, R.id.layout_map_side_stats_statsContainer, "field 'mSideStatsContainer'");
    target.mAmountImagesTV = Utils.findRequiredViewAsType(source, R.id.layout_map_side_stats_amountImagesTV, "field 'mAmountImagesTV'", TextView.class);
    target.mAmountStarsTV = Utils.findRequiredViewAsType(source, R.id.layout_map_side_stats_amountStarsTV, "field 'mAmountStarsTV'", TextView.class);
    target.mAmountTrophiesTV = Utils.findRequiredViewAsType(source, R.id.layout_map_side_stats_amountAchievementsTV, "field 'mAmountTrophiesTV'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field, kept for unbind
    // and given the click handler.
    view = Utils.findRequiredView(source, R.id.layout_map_side_stats_expandMapIB, "field 'mMapExpandIB' and method 'handleMapSize'");
    target.mMapExpandIB = Utils.castView(view, R.id.layout_map_side_stats_expandMapIB, "field 'mMapExpandIB'", ImageButton.class);
    view7f0a03a7 = view;
    // The debouncing listener ignores further clicks until the main thread has run its queue
    // again, so a quick double tap calls handleMapSize once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMapSize();
      }
    });
    target.mMapProgressbar = Utils.findRequiredViewAsType(source, R.id.layout_ride_map_view_progressBar, "field 'mMapProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_ride_map_view_retryIB, "field 'mReloadIB' and method 'reloadMap'");
    target.mReloadIB = Utils.castView(view, R.id.layout_ride_map_view_retryIB, "field 'mReloadIB'", ImageButton.class);
    view7f0a03fe = view;
    // Same debouncing for the retry button, which calls reloadMap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadMap();
      }
    });
    target.mMapDateRideTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_dateTextView, "field 'mMapDateRideTV'", TextView.class);
    target.mMapWeatherTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_weatherTV, "field 'mMapWeatherTV'", TextView.class);
    target.mMapWeatherIV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_weatherIV, "field 'mMapWeatherIV'", ImageView.class);
    target.mMapDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_distanceTV, "field 'mMapDistanceTV'", TextView.class);
    target.mMapDateTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_rideTimeTextView, "field 'mMapDateTV'", TextView.class);
    target.mDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_distanceTV, "field 'mDistanceTV'", AutoResizeTextView.class);
    target.mRideTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_timeTV, "field 'mRideTimeTV'", AutoResizeTextView.class);
    target.elevationContainer = Utils.findRequiredViewAsType(source, R.id.elevation_layout, "field 'elevationContainer'", LinearLayout.class);
    target.mElevationTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_elevationTV, "field 'mElevationTV'", AutoResizeTextView.class);
    target.AutoResizeBikeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_bikeLayout, "field 'AutoResizeBikeLayout'", LinearLayout.class);
    target.mNameBikeTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_bikeTV, "field 'mNameBikeTV'", AutoResizeTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind finds null
    // and throws.
    AbstractRideViewingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity instance is still
    // referenced.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSideStatsLayout = null;
    target.mSideStatsContainer = null;
    target.mAmountImagesTV = null;
    target.mAmountStarsTV = null;
    target.mAmountTrophiesTV = null;
    target.mMapExpandIB = null;
    target.mMapProgressbar = null;
    target.mReloadIB = null;
    target.mMapDateRideTV = null;
    target.mMapWeatherTV = null;
    target.mMapWeatherIV = null;
    target.mMapDistanceTV = null;
    target.mMapDateTV = null;
    target.mDistanceTV = null;
    target.mRideTimeTV = null;
    target.elevationContainer = null;
    target.mElevationTV = null;
    target.AutoResizeBikeLayout = null;
    target.mNameBikeTV = null;

    // Detaching the listeners drops their captured reference to the activity. Both views are
    // non-null here because the constructor either assigned them or threw.
    view7f0a03a7.setOnClickListener(null);
    view7f0a03a7 = null;
    view7f0a03fe.setOnClickListener(null);
    view7f0a03fe = null;
  }
}

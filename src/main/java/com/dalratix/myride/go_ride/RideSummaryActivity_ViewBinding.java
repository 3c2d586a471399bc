/*
 * Looks up forty views of a RideSummaryActivity by id and stores them in the activity's fields. It
 * also attaches debounced click handlers to two of those views. Lookups either take a bare View or
 * check the view against a class, and they throw if an id is missing or the type does not match.
 * unbind reverses everything: it clears the target, nulls the same forty fields, detaches both
 * listeners and drops the two kept view references. It may run only once.
 */
package com.dalratix.myride.go_ride;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;
import com.dalratix.myride.R;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.LockableScrollView;
import com.dalratix.myride.views.themed.ThemedStandardButton;
import com.dalratix.myride.views.themed.ThemedSwitch;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RideSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null target marks the bindings as
   * already cleared.
   */
  private RideSummaryActivity target;

  /**
   * Kept only so unbind can detach the click listener from the expand-map button. view2131296566
   * plays the same role for the edit start-and-finish button.
   */
  private View view2131296373;

  private View view2131296566;

  /**
   * Uses the window's decor view as the root for every lookup. The activity's layout must already
   * be in the window, or the first required lookup throws.
   */
  public RideSummaryActivity_ViewBinding(RideSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RideSummaryActivity_ViewBinding(final RideSummaryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an instance of the
    // given class. The quoted text names the field only for that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_scrollView, "field 'mScrollView'", LockableScrollView.class);
    // Some containers are looked up with findRequiredView, which checks only that the view exists.
    // These fields stay plain Views with no type check.
    target.mContent = Utils.findRequiredView(source, R.id.activity_ride_summary_fullScreenContainerLL, "field 'mContent'");
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.mMapViewHolderRL = Utils.findRequiredViewAsType(source, R.id.layout_edit_map_view_mapViewHolderRL, "field 'mMapViewHolderRL'", RelativeLayout.class);
    target.mNameTripTV = Utils.findRequiredViewAsType(source, R.id.layout_edit_map_view_summaryNameRideTV, "field 'mNameTripTV'", EditText.class);
    target.mRideStatsContainer = Utils.findRequiredView(source, R.id.activity_ride_summary_rideStatsContainer, "field 'mRideStatsContainer'");
    target.mSideStatsLayout = Utils.findRequiredView(source, R.id.layout_map_side_stats_layout, "field 'mSideStatsLayout'");
    target.mSideStatsContainer = Utils.findRequiredView(source, R.id.layout_map_side_stats_statsContainer, "field 'mSideStatsContainer'");
    // One view serves both as a field and as a click target. It is found once, castView checks it
    // is an ImageButton before storing it, and then the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.layout_map_side_stats_expandMapIB, "field 'mMapExpandIB' and method 'handleMapSize'");
    target.mMapExpandIB = Utils.castView(view, R.id.layout_map_side_stats_expandMapIB, "field 'mMapExpandIB'", ImageButton.class);
    view2131296373 = view;
    // The debouncing listener forwards a tap to handleMapSize through the captured target, not
    // through the field. The call therefore still reaches the activity after the field is cleared,
    // as long as the listener is attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleMapSize();
      }
    });
    // The remaining lookups use the same source root. Each one fails fast, so a missing id
    // anywhere stops binding at that line and leaves later fields unassigned.
    target.mNotesET = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_notesET, "field 'mNotesET'", EditText.class);
    target.mVisibilityLayout = Utils.findRequiredView(source, R.id.layout_edit_map_view_publicRideSwitchLayout, "field 'mVisibilityLayout'");
    target.mVisibilitySW = Utils.findRequiredViewAsType(source, R.id.layout_edit_map_view_publicRideSW, "field 'mVisibilitySW'", ThemedSwitch.class);
    target.mCoRidersRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_co_riders_recyclerView, "field 'mCoRidersRecyclerView'", RecyclerView.class);
    target.mRecyclerViewPictures = Utils.findRequiredViewAsType(source, R.id.layout_ride_images_recyclerView, "field 'mRecyclerViewPictures'", RecyclerView.class);
    target.mMapDateRideTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_dateTextView, "field 'mMapDateRideTV'", TextView.class);
    target.mMapWeatherTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_weatherTV, "field 'mMapWeatherTV'", TextView.class);
    target.mMapWeatherIV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_weatherIV, "field 'mMapWeatherIV'", ImageView.class);
    target.mMapDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_distanceTV, "field 'mMapDistanceTV'", TextView.class);
    target.mMapDateTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_rideTimeTextView, "field 'mMapDateTV'", TextView.class);
    target.mDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_distanceTV, "field 'mDistanceTV'", AutoResizeTextView.class);
    target.mRideTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_timeTV, "field 'mRideTimeTV'", AutoResizeTextView.class);
    target.mSpeedTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_speedTV, "field 'mSpeedTV'", AutoResizeTextView.class);
    target.mAccelerationTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_accelerationTV, "field 'mAccelerationTV'", AutoResizeTextView.class);
    target.mLeanAngleContainer = Utils.findRequiredView(source, R.id.layout_ride_stats_leanAngleLayout, "field 'mLeanAngleContainer'");
    target.mLeanAngleTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_leanAngleTV, "field 'mLeanAngleTV'", AutoResizeTextView.class);
    target.mLeanAngleDivider = Utils.findRequiredView(source, R.id.layout_ride_stats_leanAngleDivider, "field 'mLeanAngleDivider'");
    target.elevationContainer = Utils.findRequiredViewAsType(source, R.id.elevation_layout, "field 'elevationContainer'", LinearLayout.class);
    target.mElevationTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_elevationTV, "field 'mElevationTV'", AutoResizeTextView.class);
    target.mBikeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_bikeLayout, "field 'mBikeLayout'", LinearLayout.class);
    target.mNameBikeTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_bikeTV, "field 'mNameBikeTV'", AutoResizeTextView.class);
    target.mBikeArrow = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_bikeArrowIV, "field 'mBikeArrow'", ImageView.class);
    target.mHighlightsHolder = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_layoutRideHighlights, "field 'mHighlightsHolder'", LinearLayout.class);
    target.mHighlightsCarouselView = Utils.findRequiredViewAsType(source, R.id.layout_ride_highlights_carouselView, "field 'mHighlightsCarouselView'", CarouselView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_short_warning, "field 'warningView'", LinearLayout.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_edit_warning_text, "field 'warningText'", TextView.class);
    // Handled the same way as the expand-map button, with castView checking for a
    // ThemedStandardButton before the listener is attached.
    view = Utils.findRequiredView(source, R.id.activity_ride_summary_editStartAndFinish, "field 'editStartFinishButton' and method 'editStartAndFinish'");
    target.editStartFinishButton = Utils.castView(view, R.id.activity_ride_summary_editStartAndFinish, "field 'editStartFinishButton'", ThemedStandardButton.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editStartAndFinish();
      }
    });
    target.editedTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_map_view_editedText, "field 'editedTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared before the fields are nulled. Any repeated
    // unbind then throws at the check even if clearing the fields fails partway.
    RideSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind. A field added to the constructor must also be added to this list.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCoordinator = null;
    target.mScrollView = null;
    target.mContent = null;
    target.mProgressbar = null;
    target.mMapViewHolderRL = null;
    target.mNameTripTV = null;
    target.mRideStatsContainer = null;
    target.mSideStatsLayout = null;
    target.mSideStatsContainer = null;
    target.mMapExpandIB = null;
    target.mNotesET = null;
    target.mVisibilityLayout = null;
    target.mVisibilitySW = null;
    target.mCoRidersRecyclerView = null;
    target.mRecyclerViewPictures = null;
    target.mMapDateRideTV = null;
    target.mMapWeatherTV = null;
    target.mMapWeatherIV = null;
    target.mMapDistanceTV = null;
    target.mMapDateTV = null;
    target.mDistanceTV = null;
    target.mRideTimeTV = null;
    target.mSpeedTV = null;
    target.mAccelerationTV = null;
    target.mLeanAngleContainer = null;
    target.mLeanAngleTV = null;
    target.mLeanAngleDivider = null;
    target.elevationContainer = null;
    target.mElevationTV = null;
    target.mBikeLayout = null;
    target.mNameBikeTV = null;
    target.mBikeArrow = null;
    target.mHighlightsHolder = null;
    target.mHighlightsCarouselView = null;
    target.warningView = null;
    target.warningText = null;
    target.editStartFinishButton = null;
    target.editedTV = null;

    // Detaching the listeners removes the anonymous listeners, which hold the activity through the
    // captured target parameter. The view references are dropped right after.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}

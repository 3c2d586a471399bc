/*
 * Fills the ride details screen's view fields from its layout after the parent binding has done
 * its own part, and wires the profile view's click to onProfileClicked. Each lookup throws if its
 * id is missing, so the layout and these fields must change together. unbind works in reverse: it
 * nulls every field set here, removes the click listener, and then lets the parent binding clear
 * its part. The activity must not use these fields after unbind.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;
import com.dalratix.myride.R;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.themed.ThemedProgressBar;

public class RideDetailsActivity_ViewBinding extends AbstractRideViewingActivity_ViewBinding {
  /**
   * Set to null on the first unbind, so a later call sees null and throws.
   */
  private RideDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the same profile view it was set on.
   */
  private View view7f0a03ea;

  public RideDetailsActivity_ViewBinding(RideDetailsActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window, which must already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  public RideDetailsActivity_ViewBinding(final RideDetailsActivity target, View source) {
    // The parent binding runs first and looks up its own views under the same source.
    super(target, source);

    this.target = target;

    // Used only for the one view that gets a click handler.
    View view;
    // findRequiredViewAsType looks the id up under source and casts it. A missing view, or one of
    // another class, throws IllegalStateException naming the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNameTripTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_details_map_nameTrip, "field 'mNameTripTV'", TextView.class);
    target.mNotesTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_commentsTV, "field 'mNotesTV'", TextView.class);
    target.userPictureView = Utils.findRequiredViewAsType(source, R.id.layout_ride_details_map_UserPictureCircleView, "field 'userPictureView'", ImageView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.layout_ride_details_map_UserNameTextView, "field 'mUserNameTextView'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.layout_ride_details_map_starIB, "field 'mStar'", ImageButton.class);
    target.mStarProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_ride_details_map_starProgressBar, "field 'mStarProgressBar'", ThemedProgressBar.class);
    // findRequiredView does the same lookup without a cast, so fields filled this way stay typed
    // as View.
    target.mMinimizedMapContentView = Utils.findRequiredView(source, R.id.activity_ride_details_minimizedMapContent, "field 'mMinimizedMapContentView'");
    target.mCoRidersLayout = Utils.findRequiredView(source, R.id.activity_ride_details_coRidersLayout, "field 'mCoRidersLayout'");
    target.mCoRiderTitle = Utils.findRequiredViewAsType(source, R.id.layout_ride_coriders_titleTV, "field 'mCoRiderTitle'", TextView.class);
    target.mCoRiderLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_ride_coriders_ridersLinearLayout, "field 'mCoRiderLinearLayout'", LinearLayout.class);
    target.mPhotosHolderLL = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_photosHolderLL, "field 'mPhotosHolderLL'", LinearLayout.class);
    target.mNotesHolderLL = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_notesHolderLL, "field 'mNotesHolderLL'", LinearLayout.class);
    target.mRecyclerViewPictures = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_picturesRV, "field 'mRecyclerViewPictures'", RecyclerView.class);
    target.mSpeedContainer = Utils.findRequiredView(source, R.id.layout_ride_stats_speedLayout, "field 'mSpeedContainer'");
    target.mSpeedTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_speedTV, "field 'mSpeedTV'", AutoResizeTextView.class);
    target.mSpeedDivider = Utils.findRequiredView(source, R.id.layout_ride_stats_speedDivider, "field 'mSpeedDivider'");
    target.mAccelerationContainer = Utils.findRequiredView(source, R.id.layout_ride_stats_acccelerationLayout, "field 'mAccelerationContainer'");
    target.mAccelerationTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_accelerationTV, "field 'mAccelerationTV'", AutoResizeTextView.class);
    target.mAccelerationDivider = Utils.findRequiredView(source, R.id.layout_ride_stats_accelerationDivider, "field 'mAccelerationDivider'");
    target.mLeanAngleContainer = Utils.findRequiredView(source, R.id.layout_ride_stats_leanAngleLayout, "field 'mLeanAngleContainer'");
    target.mLeanAngleTV = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_leanAngleTV, "field 'mLeanAngleTV'", AutoResizeTextView.class);
    target.mLeanAngleDivider = Utils.findRequiredView(source, R.id.layout_ride_stats_leanAngleDivider, "field 'mLeanAngleDivider'");
    target.mHighlightsHolder = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_layoutRideHighlights, "field 'mHighlightsHolder'", LinearLayout.class);
    target.mHighlightsCarouselView = Utils.findRequiredViewAsType(source, R.id.layout_ride_highlights_carouselView, "field 'mHighlightsCarouselView'", CarouselView.class);
    target.mRateContainer = Utils.findRequiredView(source, R.id.activity_ride_details_rateContainer, "field 'mRateContainer'");
    target.mRatingSeekBar = Utils.findRequiredViewAsType(source, R.id.layout_rate_ratingSeekBar, "field 'mRatingSeekBar'", SeekBar.class);
    target.mRatingTitleTV = Utils.findRequiredViewAsType(source, R.id.layout_rate_titleTV, "field 'mRatingTitleTV'", TextView.class);
    target.mAverageRatingTV = Utils.findRequiredViewAsType(source, R.id.layout_rate_averageRatingTV, "field 'mAverageRatingTV'", TextView.class);
    target.mNumberOfRatingsTV = Utils.findRequiredViewAsType(source, R.id.layout_rate_numberOfRatingsTV, "field 'mNumberOfRatingsTV'", TextView.class);
    target.mExportContainer = Utils.findRequiredView(source, R.id.activity_ride_details_exportContainer, "field 'mExportContainer'");
    target.mRideRouteContainer = Utils.findRequiredView(source, R.id.activity_ride_details_rideRouteContainer, "field 'mRideRouteContainer'");
    target.mRideRouteFullMapBtn = Utils.findRequiredViewAsType(source, R.id.activity_ride_details_rideRouteFullMapBtn, "field 'mRideRouteFullMapBtn'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.layout_ride_map_view_editedText, "field 'editText'", TextView.class);
    // The description names the method, so a missing profile view reports which click binding
    // failed.
    view = Utils.findRequiredView(source, R.id.layout_ride_details_map_profileView, "method 'onProfileClicked'");
    view7f0a03ea = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just passed on,
    // so a fast double tap calls onProfileClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RideDetailsActivity target = this.target;
    // The check comes before any clearing, so a second call changes no field and never reaches the
    // parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mNameTripTV = null;
    target.mNotesTV = null;
    target.userPictureView = null;
    target.mUserNameTextView = null;
    target.mStar = null;
    target.mStarProgressBar = null;
    target.mMinimizedMapContentView = null;
    target.mCoRidersLayout = null;
    target.mCoRiderTitle = null;
    target.mCoRiderLinearLayout = null;
    target.mPhotosHolderLL = null;
    target.mNotesHolderLL = null;
    target.mRecyclerViewPictures = null;
    target.mSpeedContainer = null;
    target.mSpeedTV = null;
    target.mSpeedDivider = null;
    target.mAccelerationContainer = null;
    target.mAccelerationTV = null;
    target.mAccelerationDivider = null;
    target.mLeanAngleContainer = null;
    target.mLeanAngleTV = null;
    target.mLeanAngleDivider = null;
    target.mHighlightsHolder = null;
    target.mHighlightsCarouselView = null;
    target.mRateContainer = null;
    target.mRatingSeekBar = null;
    target.mRatingTitleTV = null;
    target.mAverageRatingTV = null;
    target.mNumberOfRatingsTV = null;
    target.mExportContainer = null;
    target.mRideRouteContainer = null;
    target.mRideRouteFullMapBtn = null;
    target.editText = null;

    // Detaching the listener drops the reference to target that the anonymous listener captured.
    view7f0a03ea.setOnClickListener(null);
    view7f0a03ea = null;

    // The parent's fields are cleared last, the reverse of the order in which the constructor
    // bound them.
    super.unbind();
  }
}

/*
 * Binds a ride card's views into a RideViewHolder and wires two of them to click handlers. The
 * constructor looks up each view in the given root and stores it in the matching holder field. The
 * star button calls followRide() and the retry button calls reloadMap(). unbind() reverses this
 * once: it clears every holder field and detaches both click listeners, and a second call throws.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedImageButton;
import com.dalratix.myride.views.themed.ThemedProgressBar;

public class RideViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind() sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RideViewHolder target;

  /**
   * Kept only so that unbind() can remove the click listener set on the star button.
   */
  private View starView;

  /**
   * Kept for the same reason as starView, for the retry button.
   */
  private View reloadView;

  /**
   * Every lookup is a required one. If the layout under source lacks one of these ids, ButterKnife
   * throws an exception whose message names the field, rather than leaving the field null.
   */
  public RideViewHolder_ViewBinding(final RideViewHolder target, View source) {
    this.target = target;

    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_UserNameTextView, "field 'mUserNameTV'", TextView.class);
    View view;
    // The star button is fetched once as a plain View and serves two uses: it is cast for the
    // typed field and it receives the click listener. The description string names both uses so
    // that a lookup error points at either one.
    view = Utils.findRequiredView(source, R.id.layout_card_ride_map_starIB, "field 'mStar' and method 'followRide'");
    target.mStar = Utils.castView(view, R.id.layout_card_ride_map_starIB, "field 'mStar'", ImageButton.class);
    starView = view;
    // A debouncing listener drops repeat clicks that arrive before the next frame, so a quick
    // double tap triggers followRide() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.followRide();
      }
    });
    target.mStarProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_starProgressBar, "field 'mStarProgressBar'", ThemedProgressBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_imageView, "field 'mMapView'", ImageView.class);
    target.mProfileContainer = Utils.findRequiredView(source, R.id.layout_card_ride_map_profileInfoContainer, "field 'mProfileContainer'");
    target.mRideNameTV = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_AreaTextView, "field 'mRideNameTV'", TextView.class);
    target.mProfilePictureIV = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_UserPictureImageView, "field 'mProfilePictureIV'", ImageView.class);
    target.mAmountImagesTV = Utils.findRequiredViewAsType(source, R.id.layout_map_side_stats_amountImagesTV, "field 'mAmountImagesTV'", TextView.class);
    target.mAmountStarsTV = Utils.findRequiredViewAsType(source, R.id.layout_map_side_stats_amountStarsTV, "field 'mAmountStarsTV'", TextView.class);
    target.mAmountTrophiesTV = Utils.findRequiredViewAsType(source, R.id.layout_map_side_stats_amountAchievementsTV, "field 'mAmountTrophiesTV'", TextView.class);
    target.mExpandButton = Utils.findRequiredView(source, R.id.layout_map_side_stats_expandMapIB, "field 'mExpandButton'");
    target.mMapProgress = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_progressBar, "field 'mMapProgress'", ProgressBar.class);
    // Handled the same way as the star button: one lookup, then a cast to ThemedImageButton for
    // mReloadIB and a debounced listener that calls reloadMap().
    view = Utils.findRequiredView(source, R.id.layout_ride_map_view_retryIB, "field 'mReloadIB' and method 'reloadMap'");
    target.mReloadIB = Utils.castView(view, R.id.layout_ride_map_view_retryIB, "field 'mReloadIB'", ThemedImageButton.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reloadMap();
      }
    });
    target.mDateRideTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_dateTextView, "field 'mDateRideTV'", TextView.class);
    target.mWeatherTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_weatherTV, "field 'mWeatherTV'", TextView.class);
    target.mWeatherIV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_weatherIV, "field 'mWeatherIV'", ImageView.class);
    target.mDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_distanceTV, "field 'mDistanceTV'", TextView.class);
    target.mRideTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_map_stats_rideTimeTextView, "field 'mRideTimeTV'", TextView.class);
    target.mEditedTV = Utils.findRequiredViewAsType(source, R.id.layout_card_ride_map_editedText, "field 'mEditedTV'", TextView.class);
    target.mDistanceLayout = Utils.findRequiredView(source, R.id.layout_map_stats_distanceLayout, "field 'mDistanceLayout'");
    target.mRideTimeLayout = Utils.findRequiredView(source, R.id.layout_map_stats_rideTimeLayout, "field 'mRideTimeLayout'");
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so any later unbind() call
    // hits the check and throws.
    RideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTV = null;
    target.mStar = null;
    target.mStarProgressBar = null;
    target.mMapView = null;
    target.mProfileContainer = null;
    target.mRideNameTV = null;
    target.mProfilePictureIV = null;
    target.mAmountImagesTV = null;
    target.mAmountStarsTV = null;
    target.mAmountTrophiesTV = null;
    target.mExpandButton = null;
    target.mMapProgress = null;
    target.mReloadIB = null;
    target.mDateRideTV = null;
    target.mWeatherTV = null;
    target.mWeatherIV = null;
    target.mDistanceTV = null;
    target.mRideTimeTV = null;
    target.mEditedTV = null;
    target.mDistanceLayout = null;
    target.mRideTimeLayout = null;

    // Only these two views got listeners in the constructor, so they are the only ones to detach.
    starView.setOnClickListener(null);
    starView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}

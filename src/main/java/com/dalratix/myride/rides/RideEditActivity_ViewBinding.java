/*
 * Connects RideEditActivity's fields and two click handlers to views in the inflated layout. The
 * constructor looks up each view by id and fails at once if a required one is missing or has the
 * wrong type. unbind nulls every field and detaches both listeners so the views no longer reach
 * the activity, and a second call throws.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedStandardButton;
import com.dalratix.myride.views.themed.ThemedSwitch;

/**
 * Binds RideEditActivity's own views on top of the parent binding. The super constructor runs
 * first, and unbind calls super last.
 */
public class RideEditActivity_ViewBinding extends AbstractRideViewingActivity_ViewBinding {
  private RideEditActivity target;

  private View viewEditStartAndFinish;

  private View viewBikeLayout;

  public RideEditActivity_ViewBinding(RideEditActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RideEditActivity_ViewBinding(final RideEditActivity target, View source) {
    // The parent binding runs first, so the inherited fields are already set before this class
    // binds its own.
    super(target, source);

    this.target = target;

    View view;
    // One view serves as both the field and the click target, which is why it is also kept in
    // viewEditStartAndFinish for unbind.
    view = Utils.findRequiredView(source, R.id.activity_ride_edit_editStartAndFinish, "field 'mEditStartAndFinish' and method 'editStartAndFinish'");
    target.mEditStartAndFinish = Utils.castView(view, R.id.activity_ride_edit_editStartAndFinish, "field 'mEditStartAndFinish'", ThemedStandardButton.class);
    viewEditStartAndFinish = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not trigger the
    // edit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editStartAndFinish();
      }
    });
    target.mVisibilitySW = Utils.findRequiredViewAsType(source, R.id.layout_edit_map_view_publicRideSW, "field 'mVisibilitySW'", ThemedSwitch.class);
    target.mNameTripTV = Utils.findRequiredViewAsType(source, R.id.layout_edit_map_view_summaryNameRideTV, "field 'mNameTripTV'", EditText.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.layout_ride_map_view_editedText, "field 'editText'", TextView.class);
    // The bike arrow is bound here to match the clickable bike row; the details screen hides the
    // same view.
    target.mBikeArrow = Utils.findRequiredViewAsType(source, R.id.layout_ride_stats_bikeArrowIV, "field 'mBikeArrow'", ImageView.class);
    target.mRecyclerViewPictures = Utils.findRequiredViewAsType(source, R.id.layout_ride_images_recyclerView, "field 'mRecyclerViewPictures'", RecyclerView.class);
    target.mVisibilityLayout = Utils.findRequiredView(source, R.id.layout_edit_map_view_publicRideSwitchLayout, "field 'mVisibilityLayout'");
    target.notesLayout = Utils.findRequiredViewAsType(source, R.id.activity_ride_edit_notesLayout, "field 'notesLayout'", FrameLayout.class);
    target.notesET = Utils.findRequiredViewAsType(source, R.id.activity_ride_edit_notesET, "field 'notesET'", EditText.class);
    target.notesTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_edit_notesPlaceholderTV, "field 'notesTV'", TextView.class);
    target.mAccelerationVisibilitySW = Utils.findRequiredViewAsType(source, R.id.layout_ride_field_visibility_accelerationSW, "field 'mAccelerationVisibilitySW'", ThemedSwitch.class);
    target.mLeanAngleVisibilitySW = Utils.findRequiredViewAsType(source, R.id.layout_ride_field_visibility_leanAngleSW, "field 'mLeanAngleVisibilitySW'", ThemedSwitch.class);
    target.mSpeedVisibilitySW = Utils.findRequiredViewAsType(source, R.id.layout_ride_field_visibility_speedSW, "field 'mSpeedVisibilitySW'", ThemedSwitch.class);
    target.mLeanAngleContainer = Utils.findRequiredViewAsType(source, R.id.layout_edit_ride_leanAngleLayout, "field 'mLeanAngleContainer'", ConstraintLayout.class);
    target.mCoRidersContainer = Utils.findRequiredView(source, R.id.layout_co_riders_container, "field 'mCoRidersContainer'");
    target.mCoRidersRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_co_riders_recyclerView, "field 'mCoRidersRecyclerView'", RecyclerView.class);
    // The parent binding already holds the bike row as a field; this class adds its click.
    view = Utils.findRequiredView(source, R.id.layout_ride_stats_bikeLayout, "method 'selectBike'");
    viewBikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBike();
      }
    });
  }

  @Override
  public void unbind() {
    RideEditActivity target = this.target;
    // A second unbind, or one after clearing, throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditStartAndFinish = null;
    target.mVisibilitySW = null;
    target.mNameTripTV = null;
    target.editText = null;
    target.mBikeArrow = null;
    target.mRecyclerViewPictures = null;
    target.mVisibilityLayout = null;
    target.notesLayout = null;
    target.notesET = null;
    target.notesTV = null;
    target.mAccelerationVisibilitySW = null;
    target.mLeanAngleVisibilitySW = null;
    target.mSpeedVisibilitySW = null;
    target.mLeanAngleContainer = null;
    target.mCoRidersContainer = null;
    target.mCoRidersRecyclerView = null;

    // Listeners are detached so the kept views no longer reference the activity through the click
    // handlers.
    viewEditStartAndFinish.setOnClickListener(null);
    viewEditStartAndFinish = null;
    viewBikeLayout.setOnClickListener(null);
    viewBikeLayout = null;

    // The parent is cleared last, which reverses the order used in the constructor.
    super.unbind();
  }
}

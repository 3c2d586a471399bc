/*
 * The constructor looks up every row view by id and stores it in the matching holder field,
 * failing at once if a view is absent or of the wrong type. The status button also gets a
 * debounced listener that calls the holder's onConnectionStatusButtonClicked. The holder and the
 * button are kept only so unbind can detach that listener; unbind works once and throws on a
 * second call.
 */
package com.dalratix.myride.bikes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.BikeConnectivityView;
import com.dalratix.myride.views.themed.ThemedCompletionRing;
import com.dalratix.myride.views.themed.ThemedProgressBar;

/**
 * Binds the views of one bike row (item_list_bikes) to its BikeViewHolder and wires the
 * connection status button.
 */
public class BikesAdapter$BikeViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind checks whether this is null to tell whether the bindings were already cleared.
   */
  private BikesAdapter.BikeViewHolder target;

  private View viewConnectionStatusButton;

  @UiThread
  public BikesAdapter$BikeViewHolder_ViewBinding(final BikesAdapter.BikeViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException quoting its description string when the id is
    // missing from the row or the view has a different type.
    target.mBikeIV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_IV, "field 'mBikeIV'", ImageView.class);
    target.mImageProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_progressBar, "field 'mImageProgressBar'", ThemedProgressBar.class);
    target.mNameContainer = Utils.findRequiredView(source, R.id.item_list_bikes_nameContainer, "field 'mNameContainer'");
    target.mModelTV = Utils.findRequiredViewAsType(source, R.id.item_list_bikes_modelTV, "field 'mModelTV'", TextView.class);
    target.mNickNameTV = Utils.findRequiredViewAsType(source, R.id.item_list_bikes_nickTV, "field 'mNickNameTV'", TextView.class);
    target.mStatsContainer = Utils.findRequiredView(source, R.id.item_list_bikes_bottomRow, "field 'mStatsContainer'");
    // The three stats fields are typed AutoResizeTextView, so the layout views with these ids must
    // be of that class.
    target.mAmountRidesTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalRidesTV, "field 'mAmountRidesTV'", AutoResizeTextView.class);
    target.mTotalDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalDistanceTV, "field 'mTotalDistanceTV'", AutoResizeTextView.class);
    target.mTotalTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalTimeTV, "field 'mTotalTimeTV'", AutoResizeTextView.class);
    target.mDefaultBikeIndicatorIV = Utils.findRequiredViewAsType(source, R.id.item_list_bikes_standardBikeIndicatorImageView, "field 'mDefaultBikeIndicatorIV'", ImageView.class);
    target.mCompletionRing = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_completionRing, "field 'mCompletionRing'", ThemedCompletionRing.class);
    target.mBleStatusBar = Utils.findRequiredViewAsType(source, R.id.ble_status_bar, "field 'mBleStatusBar'", ConstraintLayout.class);
    target.mConnectionStatusIcon = Utils.findRequiredViewAsType(source, R.id.connection_status_icon, "field 'mConnectionStatusIcon'", ImageView.class);
    target.mConnectionStatusText = Utils.findRequiredViewAsType(source, R.id.connection_status_text, "field 'mConnectionStatusText'", TextView.class);
    target.mConnection_status_progress_bar = Utils.findRequiredViewAsType(source, R.id.connection_status_progress_bar, "field 'mConnection_status_progress_bar'", ProgressBar.class);
    // Looked up untyped first so the same view serves both the cast for the field and the click
    // listener; its description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.connection_status_button, "field 'mConnectionStatusButton' and method 'onConnectionStatusButtonClicked'");
    target.mConnectionStatusButton = Utils.castView(view, R.id.connection_status_button, "field 'mConnectionStatusButton'", Button.class);
    viewConnectionStatusButton = view;
    // Butter Knife's debouncing listener drops further clicks, on any view that uses it, until the
    // main thread has re-enabled it after the last click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the final constructor parameter, not the field, so it still reaches the
        // holder after unbind has cleared the field.
        target.onConnectionStatusButtonClicked();
      }
    });
    target.mBikeConnectivityView = Utils.findRequiredViewAsType(source, R.id.bike_connectivity_view, "field 'mBikeConnectivityView'", BikeConnectivityView.class);
    target.mLastKnownLocationTextView = Utils.findRequiredViewAsType(source, R.id.last_known_location_text, "field 'mLastKnownLocationTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikesAdapter.BikeViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are non-null Kotlin properties, so they keep their views; only the
    // listener is dropped.
    viewConnectionStatusButton.setOnClickListener(null);
    viewConnectionStatusButton = null;
  }
}

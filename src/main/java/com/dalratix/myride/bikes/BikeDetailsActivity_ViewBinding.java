/*
 * Connects BikeDetailsActivity's view fields to views in its layout and routes the
 * connection-status button's clicks to the activity. The constructor looks up each view by
 * resource id under a root view, checks its type and stores it on the activity. unbind reverses
 * this: it sets every field to null and removes the click listener. The binding holds the activity
 * in target until unbind, which may run only once.
 */
package com.dalratix.myride.bikes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedCompletionRing;
import com.dalratix.myride.views.themed.ThemedProgressBar;
import com.dalratix.myride.views.themed.ThemedRiderBar;
import com.dalratix.myride.views.themed.ThemedSwitch;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public final class BikeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind uses a null value here to tell that it has already run.
   */
  private BikeDetailsActivity target;

  /**
   * Holds the connection-status button separately from the activity's field, so unbind can still
   * detach its click listener after that field is cleared.
   */
  private View view7f0a01d1;

  @UiThread
  public BikeDetailsActivity_ViewBinding(BikeDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BikeDetailsActivity_ViewBinding(final BikeDetailsActivity target, View source) {
    // Each lookup below throws IllegalStateException if its id is not found under source. Each
    // AsType lookup also throws if the view cannot be cast to the given class. So the layout must
    // contain every id with a compatible type. The first failure stops binding, and the fields
    // after it stay unset.
    this.target = target;

    View view;
    // The quoted description appears only in the exception message, so keep it matching the field
    // name when renaming fields.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mThemedRiderBar = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_riderBar, "field 'mThemedRiderBar'", ThemedRiderBar.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    // mContent, mNameContainer, mBikeStatsContainer, mVinNumberContainer and
    // mLicensePlateContainer use the untyped lookup because their fields accept any View.
    target.mContent = Utils.findRequiredView(source, R.id.activity_bike_details_content, "field 'mContent'");
    target.mDetailsPB = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_detailsPB, "field 'mDetailsPB'", ThemedProgressBar.class);
    target.mBikeIV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_BikeIV, "field 'mBikeIV'", ImageView.class);
    target.mNameContainer = Utils.findRequiredView(source, R.id.activity_bike_details_nameContainer, "field 'mNameContainer'");
    target.mBikeTypeModelTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_BikeTypeModelTV, "field 'mBikeTypeModelTV'", TextView.class);
    target.mNickNameTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_nickNameTV, "field 'mNickNameTV'", TextView.class);
    // This id and the layout_bike_stats ids below do not use the activity_bike_details prefix, but
    // they must still be findable under source for binding to succeed.
    target.mCompletionRing = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_completionRing, "field 'mCompletionRing'", ThemedCompletionRing.class);
    target.mBikeStatsContainer = Utils.findRequiredView(source, R.id.activity_bike_details_statsContainer, "field 'mBikeStatsContainer'");
    target.mBikeRemindersContainer = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_remindersContainer, "field 'mBikeRemindersContainer'", LinearLayout.class);
    target.mBikeRemindersContent = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_remindersContent, "field 'mBikeRemindersContent'", LinearLayout.class);
    target.mAmountRidesTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalRidesTV, "field 'mAmountRidesTV'", TextView.class);
    target.mTotalDistanceTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalDistanceTV, "field 'mTotalDistanceTV'", TextView.class);
    target.mTotalTimeTV = Utils.findRequiredViewAsType(source, R.id.layout_bike_stats_totalTimeTV, "field 'mTotalTimeTV'", TextView.class);
    target.mTitleRemindersTV = Utils.findRequiredViewAsType(source, R.id.title_reminders, "field 'mTitleRemindersTV'", TextView.class);
    target.mTitleGeneralTV = Utils.findRequiredViewAsType(source, R.id.title_details, "field 'mTitleGeneralTV'", TextView.class);
    // The four section title lines are bound with the same ThemedRiderBar type as mThemedRiderBar,
    // so their layout views must be that class or a subclass.
    target.mTitleRemindersLine1 = Utils.findRequiredViewAsType(source, R.id.title_reminders_line1, "field 'mTitleRemindersLine1'", ThemedRiderBar.class);
    target.mTitleRemindersLine2 = Utils.findRequiredViewAsType(source, R.id.title_reminders_line2, "field 'mTitleRemindersLine2'", ThemedRiderBar.class);
    target.mTitleDetailsLine1 = Utils.findRequiredViewAsType(source, R.id.title_details_line1, "field 'mTitleDetailsLine1'", ThemedRiderBar.class);
    target.mTitleDetailsLine2 = Utils.findRequiredViewAsType(source, R.id.title_details_line2, "field 'mTitleDetailsLine2'", ThemedRiderBar.class);
    target.mYearTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_yearTV, "field 'mYearTV'", TextView.class);
    target.mTitleYearTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_yearTitleTV, "field 'mTitleYearTV'", TextView.class);
    target.mOwningStatusTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_owningStatusTextView, "field 'mOwningStatusTV'", TextView.class);
    target.mTitleOwningStatusTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_owningStatusTitleTV, "field 'mTitleOwningStatusTV'", TextView.class);
    target.mVinNumberContainer = Utils.findRequiredView(source, R.id.activity_bike_details_vin_layout, "field 'mVinNumberContainer'");
    target.mVinNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_vinTextView, "field 'mVinNumberTV'", TextView.class);
    target.mTitleVinNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_vinTitleTV, "field 'mTitleVinNumberTV'", TextView.class);
    target.mLicensePlateContainer = Utils.findRequiredView(source, R.id.activity_bike_details_license_layout, "field 'mLicensePlateContainer'");
    target.mLicensePlateNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_licenseTextView, "field 'mLicensePlateNumberTV'", TextView.class);
    target.mTitleLicensePlateNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_licenseTitleTV, "field 'mTitleLicensePlateNumberTV'", TextView.class);
    target.mNotesET = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_notesTextView, "field 'mNotesET'", TextView.class);
    target.mTitleNotesET = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_notesTitleTV, "field 'mTitleNotesET'", TextView.class);
    target.mDefaultBikeTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_defaultBikeSwitchTV, "field 'mDefaultBikeTV'", TextView.class);
    target.mDefaultBikeSW = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_defaultBikeSwitch, "field 'mDefaultBikeSW'", ThemedSwitch.class);
    target.mDefaultBikeProgress = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_defaultBikeProgressBar, "field 'mDefaultBikeProgress'", ThemedProgressBar.class);
    target.mDefaultBikeContainerLL = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_defaultBikeContainerLL, "field 'mDefaultBikeContainerLL'", LinearLayout.class);
    target.mImagePB = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_progressBar, "field 'mImagePB'", ThemedProgressBar.class);
    target.mNoImageTV = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_noPhotoTV, "field 'mNoImageTV'", TextView.class);
    // The status bar, icon, text and progress bar are bound without listeners. Only the button
    // below reacts to clicks.
    target.mBleStatusBar = Utils.findRequiredViewAsType(source, R.id.ble_status_bar, "field 'mBleStatusBar'", ConstraintLayout.class);
    target.mConnectionStatusIcon = Utils.findRequiredViewAsType(source, R.id.connection_status_icon, "field 'mConnectionStatusIcon'", ImageView.class);
    target.mConnectionStatusText = Utils.findRequiredViewAsType(source, R.id.connection_status_text, "field 'mConnectionStatusText'", TextView.class);
    target.mConnection_status_progress_bar = Utils.findRequiredViewAsType(source, R.id.connection_status_progress_bar, "field 'mConnection_status_progress_bar'", ProgressBar.class);
    // The button is looked up once and used twice: it is cast to Button for the activity field and
    // kept as a plain View in view7f0a01d1 for the listener.
    view = Utils.findRequiredView(source, R.id.connection_status_button, "field 'mConnectionStatusButton' and method 'onConnectionStatusButtonPressed'");
    target.mConnectionStatusButton = Utils.castView(view, R.id.connection_status_button, "field 'mConnectionStatusButton'", Button.class);
    view7f0a01d1 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onConnectionStatusButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This target is the constructor's final parameter, not the field. The listener therefore
        // keeps a reference to the activity even after unbind sets this.target to null, which is
        // why unbind also removes the listener.
        target.onConnectionStatusButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BikeDetailsActivity target = this.target;
    // A second unbind fails here, because this.target is set to null right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null in the same order. A binding added
    // to the constructor needs a matching line here.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mThemedRiderBar = null;
    target.mCoordinator = null;
    target.mContent = null;
    target.mDetailsPB = null;
    target.mBikeIV = null;
    target.mNameContainer = null;
    target.mBikeTypeModelTV = null;
    target.mNickNameTV = null;
    target.mCompletionRing = null;
    target.mBikeStatsContainer = null;
    target.mBikeRemindersContainer = null;
    target.mBikeRemindersContent = null;
    target.mAmountRidesTV = null;
    target.mTotalDistanceTV = null;
    target.mTotalTimeTV = null;
    target.mTitleRemindersTV = null;
    target.mTitleGeneralTV = null;
    target.mTitleRemindersLine1 = null;
    target.mTitleRemindersLine2 = null;
    target.mTitleDetailsLine1 = null;
    target.mTitleDetailsLine2 = null;
    target.mYearTV = null;
    target.mTitleYearTV = null;
    target.mOwningStatusTV = null;
    target.mTitleOwningStatusTV = null;
    target.mVinNumberContainer = null;
    target.mVinNumberTV = null;
    target.mTitleVinNumberTV = null;
    target.mLicensePlateContainer = null;
    target.mLicensePlateNumberTV = null;
    target.mTitleLicensePlateNumberTV = null;
    target.mNotesET = null;
    target.mTitleNotesET = null;
    target.mDefaultBikeTV = null;
    target.mDefaultBikeSW = null;
    target.mDefaultBikeProgress = null;
    target.mDefaultBikeContainerLL = null;
    target.mImagePB = null;
    target.mNoImageTV = null;
    target.mBleStatusBar = null;
    target.mConnectionStatusIcon = null;
    target.mConnectionStatusText = null;
    target.mConnection_status_progress_bar = null;
    target.mConnectionStatusButton = null;

    // Removing the listener drops the anonymous class, which still holds the activity through the
    // captured parameter.
    view7f0a01d1.setOnClickListener(null);
    view7f0a01d1 = null;
  }
}

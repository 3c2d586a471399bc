/*
 * Binds the views of BikeEditSetReminderActivity's layout to the activity's fields, wires two
 * click handlers, and undoes all of it on unbind. The one-argument constructor uses the window's
 * decor view as the search root and passes it to the two-argument constructor. That constructor
 * looks up each view by id and fails at once if a required view is absent or has the wrong type.
 * The two clickable views are also kept in this binding's own fields, so unbind can detach their
 * listeners after nulling the activity's fields. unbind may run only once.
 */
package com.dalratix.myride.bikes;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedRiderBar;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public final class BikeEditSetReminderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BikeEditSetReminderActivity target;

  /**
   * Holds the title container view so that unbind can remove its click listener.
   */
  private View view7f0a04d3;

  /**
   * Holds the delete-reminder view so that unbind can remove its click listener.
   */
  private View view7f0a01a8;

  public BikeEditSetReminderActivity_ViewBinding(BikeEditSetReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BikeEditSetReminderActivity_ViewBinding(final BikeEditSetReminderActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mSetReminderRiderBar = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_set_reminder_riderBar, "field 'mSetReminderRiderBar'", ThemedRiderBar.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // handler. The description string names both, so a failure message points at each use.
    view = Utils.findRequiredView(source, R.id.reminderTitleContainer, "field 'reminderTitleContainer' and method 'reminderTitleClicked'");
    target.reminderTitleContainer = Utils.castView(view, R.id.reminderTitleContainer, "field 'reminderTitleContainer'", RelativeLayout.class);
    view7f0a04d3 = view;
    // ButterKnife's debouncing listener drops clicks that arrive too close together, so a quick
    // double tap calls reminderTitleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reminderTitleClicked();
      }
    });
    target.reminderTitleTV = Utils.findRequiredViewAsType(source, R.id.reminderTitle, "field 'reminderTitleTV'", TextView.class);
    target.reminderHintTV = Utils.findRequiredViewAsType(source, R.id.reminderHintName, "field 'reminderHintTV'", TextView.class);
    target.deleteReminderLL = Utils.findRequiredViewAsType(source, R.id.buttonDeleteReminderContainer, "field 'deleteReminderLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonDeleteReminder, "field 'deleteReminderTV' and method 'deleteReminderClicked'");
    target.deleteReminderTV = Utils.castView(view, R.id.buttonDeleteReminder, "field 'deleteReminderTV'", TextView.class);
    view7f0a01a8 = view;
    // Uses the same debouncing as the title container, here for deleteReminderClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteReminderClicked();
      }
    });
    target.reminderExpirationDateRow = Utils.findRequiredViewAsType(source, R.id.add_reminder_expiration_date_row, "field 'reminderExpirationDateRow'", RelativeLayout.class);
    target.reminderExpirationDatePicker = Utils.findRequiredViewAsType(source, R.id.reminderExpirationDatePicker, "field 'reminderExpirationDatePicker'", DatePicker.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.bike_set_reminder_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    BikeEditSetReminderActivity target = this.target;
    // A second call throws instead of returning quietly, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSetReminderRiderBar = null;
    target.reminderTitleContainer = null;
    target.reminderTitleTV = null;
    target.reminderHintTV = null;
    target.deleteReminderLL = null;
    target.deleteReminderTV = null;
    target.reminderExpirationDateRow = null;
    target.reminderExpirationDatePicker = null;
    target.mCoordinator = null;

    // The listeners are detached before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    view7f0a04d3.setOnClickListener(null);
    view7f0a04d3 = null;
    view7f0a01a8.setOnClickListener(null);
    view7f0a01a8 = null;
  }
}

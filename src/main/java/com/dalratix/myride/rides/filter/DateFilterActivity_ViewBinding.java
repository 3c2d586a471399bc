/*
 * Attaches each view field of DateFilterActivity to its view in the layout, and clears the fields
 * again on unbind. The constructor searches the given root by id and assigns the typed result to
 * the matching field. unbind nulls the fields and may run only once.
 */
package com.dalratix.myride.rides.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedCalendarView;
import com.dalratix.myride.views.themed.ThemedCheckBox;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class DateFilterActivity_ViewBinding implements Unbinder {
  private DateFilterActivity target;

  public DateFilterActivity_ViewBinding(DateFilterActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public DateFilterActivity_ViewBinding(DateFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout mismatch shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mCalendarContainer = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_calendarContainer, "field 'mCalendarContainer'", LinearLayout.class);
    target.mFromCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_fromCheckBox, "field 'mFromCheckBox'", ThemedCheckBox.class);
    target.mFromTV = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_fromTV, "field 'mFromTV'", TextView.class);
    target.mFromCalendarView = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_fromCalendarView, "field 'mFromCalendarView'", ThemedCalendarView.class);
    target.mToCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_toCheckBox, "field 'mToCheckBox'", ThemedCheckBox.class);
    target.mToTV = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_toTV, "field 'mToTV'", TextView.class);
    target.mToCalendarView = Utils.findRequiredViewAsType(source, R.id.activity_date_filter_toCalendarView, "field 'mToCalendarView'", ThemedCalendarView.class);
  }

  @Override
  public void unbind() {
    DateFilterActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to its views after unbinding.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCalendarContainer = null;
    target.mFromCheckBox = null;
    target.mFromTV = null;
    target.mFromCalendarView = null;
    target.mToCheckBox = null;
    target.mToTV = null;
    target.mToCalendarView = null;
  }
}

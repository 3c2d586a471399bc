/*
 * Binds BikeEditSetReminderTitleActivity's edit field, toolbar, toolbar title and rider bar by id,
 * from the window's decor view or a given root. Clicks on the clear control go to
 * clearTitleClicked. The clear control has no field in the activity, so this binding keeps it in
 * view7f0a04da only to remove its listener in unbind. unbind nulls the activity's four view
 * fields, detaches that listener, and throws IllegalStateException on a second call.
 */
package com.dalratix.myride.bikes;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedRiderBar;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class BikeEditSetReminderTitleActivity_ViewBinding implements Unbinder {
  private BikeEditSetReminderTitleActivity target;

  private View view7f0a04da;

  public BikeEditSetReminderTitleActivity_ViewBinding(BikeEditSetReminderTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BikeEditSetReminderTitleActivity_ViewBinding(final BikeEditSetReminderTitleActivity target,
      View source) {
    this.target = target;

    View view;
    target.reminderTitleEditText = Utils.findRequiredViewAsType(source, R.id.reminderTitleEditText, "field 'reminderTitleEditText'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mSetReminderRiderBar = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_set_reminder_title_riderBar, "field 'mSetReminderRiderBar'", ThemedRiderBar.class);
    // The description names only the method, because this view is not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.reminder_title_clear, "method 'clearTitleClicked'");
    view7f0a04da = view;
    // Debouncing means a quick double tap clears the field only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTitleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BikeEditSetReminderTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminderTitleEditText = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSetReminderRiderBar = null;

    view7f0a04da.setOnClickListener(null);
    view7f0a04da = null;
  }
}

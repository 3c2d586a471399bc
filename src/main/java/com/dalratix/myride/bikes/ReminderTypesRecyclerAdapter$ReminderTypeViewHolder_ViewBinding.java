/*
 * Binds and releases the text view of one reminder-type row: the constructor finds the view in the
 * row layout and stores it on the holder, and unbind clears that reference.
 */
package com.dalratix.myride.bikes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class ReminderTypesRecyclerAdapter$ReminderTypeViewHolder_ViewBinding implements Unbinder {
  private ReminderTypesRecyclerAdapter.ReminderTypeViewHolder target;

  @UiThread
  public ReminderTypesRecyclerAdapter$ReminderTypeViewHolder_ViewBinding(
      ReminderTypesRecyclerAdapter.ReminderTypeViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id, or if that view is not a TextView.
    target.reminderTypeText = Utils.findRequiredViewAsType(source, R.id.reminder_type_item_text, "field 'reminderTypeText'", TextView.class);
  }

  @Override
  public void unbind() {
    ReminderTypesRecyclerAdapter.ReminderTypeViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminderTypeText = null;
  }
}

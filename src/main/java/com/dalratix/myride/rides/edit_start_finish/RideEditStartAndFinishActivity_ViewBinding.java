/*
 * Connects RideEditStartAndFinishActivity's fields to views looked up by id in a source view, and
 * routes clicks on the done and cancel buttons to onDoneClick and onCancelClick. The binding keeps
 * the target and both button views. unbind clears the fields, detaches the click listeners and
 * drops those references, and it may run only once.
 */
package com.dalratix.myride.rides.edit_start_finish;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.slider.RangeSlider;
import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;

public class RideEditStartAndFinishActivity_ViewBinding implements Unbinder {
  private RideEditStartAndFinishActivity target;

  private View viewDoneButton;

  private View viewCancelButton;

  public RideEditStartAndFinishActivity_ViewBinding(RideEditStartAndFinishActivity target) {
    // Binds against the window's decor view, so it must run after the activity's content view is
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RideEditStartAndFinishActivity_ViewBinding(final RideEditStartAndFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.totalDistanceOldText = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_totalDistanceOld, "field 'totalDistanceOldText'", TextView.class);
    target.totalDistanceNewText = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_totalDistanceNew, "field 'totalDistanceNewText'", TextView.class);
    target.rideDistanceInfoView = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_rideDistanceInfoView, "field 'rideDistanceInfoView'", LinearLayout.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_rangeSlider, "field 'slider'", RangeSlider.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.edit_star_finish_bottom_view, "field 'bottomView'", LinearLayout.class);
    target.startDistanceDiffTitle = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_startDistanceDiffTitle, "field 'startDistanceDiffTitle'", TextView.class);
    target.startDistanceDiffText = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_startDistanceDiff, "field 'startDistanceDiffText'", TextView.class);
    target.finishDistanceDiffTitle = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_finishDistanceDiffTitle, "field 'finishDistanceDiffTitle'", TextView.class);
    target.finishDistanceDiffText = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_finishDistanceDiff, "field 'finishDistanceDiffText'", TextView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.edit_star_finish_short_warning, "field 'warningView'", LinearLayout.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.edit_star_finish_short_warning_text, "field 'warningText'", TextView.class);
    // The button is looked up as a plain View first, so the same reference gets the listener and
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_start_finish_doneButton, "field 'doneButton' and method 'onDoneClick'");
    target.doneButton = Utils.castView(view, R.id.edit_start_finish_doneButton, "field 'doneButton'", Button.class);
    viewDoneButton = view;
    // The debouncing listener ignores a click that comes right after one it already accepted, so a
    // double tap runs onDoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_start_finish_cancelButton, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.edit_start_finish_cancelButton, "field 'cancelButton'", Button.class);
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.edit_start_finish_progressBar, "field 'progressBar'", ThemedProgressBar.class);
  }

  @Override
  public void unbind() {
    RideEditStartAndFinishActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the activity drop its view references after unbinding.
    target.totalDistanceOldText = null;
    target.totalDistanceNewText = null;
    target.rideDistanceInfoView = null;
    target.slider = null;
    target.bottomView = null;
    target.startDistanceDiffTitle = null;
    target.startDistanceDiffText = null;
    target.finishDistanceDiffTitle = null;
    target.finishDistanceDiffText = null;
    target.warningView = null;
    target.warningText = null;
    target.doneButton = null;
    target.cancelButton = null;
    target.progressBar = null;

    // The anonymous click listeners hold target, so they are removed from the kept button views
    // before those are dropped.
    viewDoneButton.setOnClickListener(null);
    viewDoneButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}

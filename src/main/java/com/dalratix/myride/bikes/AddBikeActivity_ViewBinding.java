/*
 * Extends the shared add-bike bindings with AddBikeActivity's text views and add button. The
 * superclass constructor binds the common views first. unbind clears this class's fields and
 * listener, then calls super.unbind.
 */
package com.dalratix.myride.bikes;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedStandardButton;
import com.dalratix.myride.views.themed.ThemedTextView;

public class AddBikeActivity_ViewBinding extends AbstractAddBikeActivity_ViewBinding {
  /**
   * Kept apart from the superclass target because the fields set here belong to AddBikeActivity;
   * it is null after unbind.
   */
  private AddBikeActivity target;

  private View view2131296286;

  @UiThread
  public AddBikeActivity_ViewBinding(AddBikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBikeActivity_ViewBinding(final AddBikeActivity target, View source) {
    super(target, source);

    // Assigned after super, so the shared views are already bound. A missing required view in
    // either part throws during construction.
    this.target = target;

    View view;
    target.mNowTV = Utils.findRequiredViewAsType(source, R.id.activity_add_bike_nowTV, "field 'mNowTV'", TextView.class);
    target.mWhatTV = Utils.findRequiredViewAsType(source, R.id.activity_add_bike_whatTV, "field 'mWhatTV'", ThemedTextView.class);
    target.mDoYouRideTV = Utils.findRequiredViewAsType(source, R.id.activity_add_bike_doYouRideTV, "field 'mDoYouRideTV'", ThemedTextView.class);
    target.mBestExperience = Utils.findRequiredViewAsType(source, R.id.activity_add_bike_bestExperienceTV, "field 'mBestExperience'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_add_bike_addButton, "field 'mAddButton' and method 'addBike'");
    target.mAddButton = Utils.castView(view, R.id.activity_add_bike_addButton, "field 'mAddButton'", ThemedStandardButton.class);
    view2131296286 = view;
    // Clicks on the add button go to addBike, debounced like the shared views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addBike();
      }
    });
  }

  @Override
  public void unbind() {
    AddBikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNowTV = null;
    target.mWhatTV = null;
    target.mDoYouRideTV = null;
    target.mBestExperience = null;
    target.mAddButton = null;

    view2131296286.setOnClickListener(null);
    view2131296286 = null;

    // Called last, after this class's own references are cleared; super.unbind also throws if
    // called twice.
    super.unbind();
  }
}

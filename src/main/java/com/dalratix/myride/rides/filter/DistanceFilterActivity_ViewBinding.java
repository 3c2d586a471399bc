/*
 * Assigns DistanceFilterActivity's toolbar, title and four range checkboxes from the layout by id,
 * and clears them again in unbind.
 */
package com.dalratix.myride.rides.filter;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class DistanceFilterActivity_ViewBinding implements Unbinder {
  private DistanceFilterActivity target;

  public DistanceFilterActivity_ViewBinding(DistanceFilterActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DistanceFilterActivity_ViewBinding(DistanceFilterActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception with the field named in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mShorterThanCB = Utils.findRequiredViewAsType(source, R.id.activity_distance_filter_shorterThanCB, "field 'mShorterThanCB'", CheckBox.class);
    target.mFirstBetweenCB = Utils.findRequiredViewAsType(source, R.id.activity_distance_filter_firstBetweenCB, "field 'mFirstBetweenCB'", CheckBox.class);
    target.mSecondBetweenCB = Utils.findRequiredViewAsType(source, R.id.activity_distance_filter_secondBetweenCB, "field 'mSecondBetweenCB'", CheckBox.class);
    target.mLongerThanCB = Utils.findRequiredViewAsType(source, R.id.activity_distance_filter_longerThanCB, "field 'mLongerThanCB'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DistanceFilterActivity target = this.target;
    // Nulling the target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mShorterThanCB = null;
    target.mFirstBetweenCB = null;
    target.mSecondBetweenCB = null;
    target.mLongerThanCB = null;
  }
}

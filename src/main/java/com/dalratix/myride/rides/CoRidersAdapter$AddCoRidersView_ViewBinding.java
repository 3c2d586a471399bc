/*
 * Looks up the title text view of the add-co-riders cell, stores it in the holder, and clears that
 * reference again on unbind.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class CoRidersAdapter$AddCoRidersView_ViewBinding implements Unbinder {
  private CoRidersAdapter.AddCoRidersView target;

  public CoRidersAdapter$AddCoRidersView_ViewBinding(CoRidersAdapter.AddCoRidersView target,
      View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_summary_addCoRidersTitleTV, "field 'mTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    CoRidersAdapter.AddCoRidersView target = this.target;
    // The first unbind nulls the target, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
  }
}

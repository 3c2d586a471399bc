/*
 * Connects the three clickable views of a rider row to the row holder's click handlers, and
 * disconnects them again. The constructor finds each view by id in the source view and keeps it in
 * a field. It gives each view a debouncing click listener that calls onRiderClicked,
 * onFollowerAccept or onFollowerDecline on the target. unbind clears those listeners and fields
 * before the parent binding releases its own.
 */
package com.dalratix.myride.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.profile.RidersListFragment.RidersViewHolder;

public class RidersListFragment$RidersViewHolder_ViewBinding extends AbstractRidersViewHolder_ViewBinding {
  private RidersViewHolder target;

  private View view7f0a0358;

  private View view7f0a0352;

  private View view7f0a0354;

  @UiThread
  public RidersListFragment$RidersViewHolder_ViewBinding(final RidersViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source layout, and puts the given
    // description into the error.
    view = Utils.findRequiredView(source, R.id.item_rider_viewholder_rootView, "method 'onRiderClicked'");
    view7f0a0358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRiderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rider_viewholder_acceptIV, "method 'onFollowerAccept'");
    view7f0a0352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rider_viewholder_declineIV, "method 'onFollowerDecline'");
    view7f0a0354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerDecline();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind fails here instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0358.setOnClickListener(null);
    view7f0a0358 = null;
    view7f0a0352.setOnClickListener(null);
    view7f0a0352 = null;
    view7f0a0354.setOnClickListener(null);
    view7f0a0354 = null;

    super.unbind();
  }
}

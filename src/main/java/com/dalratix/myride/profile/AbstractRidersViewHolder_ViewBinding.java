/*
 * Looks up each row view by id under the given source view and assigns it to the matching field of
 * the view holder. A missing id or wrong view type throws an exception naming the field. unbind
 * sets all those fields back to null and throws if it is called a second time.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class AbstractRidersViewHolder_ViewBinding implements Unbinder {
  private AbstractRidersViewHolder target;

  /**
   * The source is the row's item view, as passed by the holder's constructor. Only views inside
   * the row are found.
   */
  public AbstractRidersViewHolder_ViewBinding(AbstractRidersViewHolder target, View source) {
    this.target = target;

    target.mViewHolderRootView = Utils.findRequiredView(source, R.id.item_rider_viewholder_rootView, "field 'mViewHolderRootView'");
    target.mRiderContainer = Utils.findRequiredView(source, R.id.item_rider_viewholder_riderContainer, "field 'mRiderContainer'");
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_profileIV, "field 'mProfileIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_nameTV, "field 'mNameTV'", TextView.class);
    target.mFollowCheckIV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_followCheckIV, "field 'mFollowCheckIV'", ImageView.class);
    target.mAcceptIV = Utils.findRequiredViewAsType(source, R.id.item_rider_viewholder_acceptIV, "field 'mAcceptIV'", ImageView.class);
    target.mDeclineIV = Utils.findRequiredViewAsType(source, R.id.item_rider_viewholder_declineIV, "field 'mDeclineIV'", ImageView.class);
    target.mChevronIV = Utils.findRequiredViewAsType(source, R.id.item_rider_viewholder_chevronIV, "field 'mChevronIV'", ImageView.class);
    target.mRequestProgressBar = Utils.findRequiredViewAsType(source, R.id.item_rider_viewholder_progressBar, "field 'mRequestProgressBar'", ProgressBar.class);
    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.item_rider_viewholder_headerTV, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractRidersViewHolder target = this.target;
    // Clearing the target first makes any later unbind fail instead of touching a holder that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set here, so unbinding only drops the view references.
    target.mViewHolderRootView = null;
    target.mRiderContainer = null;
    target.mProfileIV = null;
    target.mNameTV = null;
    target.mFollowCheckIV = null;
    target.mAcceptIV = null;
    target.mDeclineIV = null;
    target.mChevronIV = null;
    target.mRequestProgressBar = null;
    target.mHeaderTV = null;
  }
}

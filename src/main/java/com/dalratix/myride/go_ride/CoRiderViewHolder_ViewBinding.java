/*
 * Binds a CoRiderViewHolder's fields through ButterKnife by looking up each view by id in the row
 * layout. It sends checkbox clicks to the holder's onChecked. unbind clears those fields and the
 * click listener, and can run only once.
 */
package com.dalratix.myride.go_ride;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedCheckBox;

public class CoRiderViewHolder_ViewBinding implements Unbinder {
  private CoRiderViewHolder target;

  /**
   * Keeps the checkbox view so that unbind can remove its listener after the holder's field has
   * been cleared.
   */
  private View view7f0a033b;

  @UiThread
  public CoRiderViewHolder_ViewBinding(final CoRiderViewHolder target, View source) {
    this.target = target;

    View view;
    target.mRiderContainer = Utils.findRequiredView(source, R.id.item_co_rider_riderContainer, "field 'mRiderContainer'");
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_profileIV, "field 'mProfileIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_nameTV, "field 'mNameTV'", TextView.class);
    target.mFollowCheckIV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_followCheckIV, "field 'mFollowCheckIV'", ImageView.class);
    // Throws if the id is not in the layout; the message names both the field and the click method
    // bound to this view.
    view = Utils.findRequiredView(source, R.id.item_co_rider_checkBox, "field 'mCheckBox' and method 'onChecked'");
    target.mCheckBox = Utils.castView(view, R.id.item_co_rider_checkBox, "field 'mCheckBox'", ThemedCheckBox.class);
    view7f0a033b = view;
    // A debouncing listener filters out rapid repeat clicks before they call onChecked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChecked();
      }
    });
    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.item_co_rider_headerTV, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoRiderViewHolder target = this.target;
    // target is cleared straight after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderContainer = null;
    target.mProfileIV = null;
    target.mNameTV = null;
    target.mFollowCheckIV = null;
    target.mCheckBox = null;
    target.mHeaderTV = null;

    // Removing the listener drops the reference to the holder that the anonymous listener
    // captured.
    view7f0a033b.setOnClickListener(null);
    view7f0a033b = null;
  }
}

/*
 * Looks up the remove button, profile picture and name views of a co-rider row and stores them in
 * the holder's fields. unbind sets all three back to null and drops its hold on the holder.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class CoRidersAdapter$RemoveCoRiderView_ViewBinding implements Unbinder {
  private CoRidersAdapter.RemoveCoRiderView target;

  public CoRidersAdapter$RemoveCoRiderView_ViewBinding(CoRidersAdapter.RemoveCoRiderView target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row's view or the view found has another
    // class.
    target.mRemoveIV = Utils.findRequiredViewAsType(source, R.id.item_remove_co_rider_removeIV, "field 'mRemoveIV'", ImageView.class);
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_profileIV, "field 'mProfileIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.layout_rider_list_view_nameTV, "field 'mNameTV'", TextView.class);
  }

  @Override
  public void unbind() {
    CoRidersAdapter.RemoveCoRiderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemoveIV = null;
    target.mProfileIV = null;
    target.mNameTV = null;
  }
}

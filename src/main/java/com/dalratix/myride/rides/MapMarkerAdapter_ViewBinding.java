/*
 * Looks up the title and extra-info text views in an inflated info window and stores them in the
 * adapter's fields; unbind sets both back to null.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class MapMarkerAdapter_ViewBinding implements Unbinder {
  private MapMarkerAdapter target;

  public MapMarkerAdapter_ViewBinding(MapMarkerAdapter target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.item_marker_info_titleTV, "field 'mTitleTV'", TextView.class);
    target.mMarkerInfoTV = Utils.findRequiredViewAsType(source, R.id.item_marker_info_markerInfoTV, "field 'mMarkerInfoTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MapMarkerAdapter target = this.target;
    // Unbinding twice throws, since the first call nulls the target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mMarkerInfoTV = null;
  }
}

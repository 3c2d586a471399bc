/*
 * Finds twelve views of the rides list layout inside a given root view and writes them into fields
 * of AbstractRidesListFragment, then clears those fields again on unbind. The constructor does
 * every lookup at once, and unbind may be called only once per binding.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalratix.myride.R;

public class AbstractRidesListFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null and uses that null as the already-unbound
   * marker.
   */
  private AbstractRidesListFragment target;

  public AbstractRidesListFragment_ViewBinding(AbstractRidesListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws with the quoted field description in its
    // message, and the AsType variants also fail when the view is not of the given class. The
    // three plain findRequiredView calls keep their result as a bare View.
    target.sortAndFilterContainer = Utils.findRequiredViewAsType(source, R.id.fragment_rides_sortAndFilterContainer, "field 'sortAndFilterContainer'", AppBarLayout.class);
    target.sortAndFilterCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.fragment_rides_collapsing_toolbar_layout, "field 'sortAndFilterCollapsingLayout'", CollapsingToolbarLayout.class);
    target.sortContainer = Utils.findRequiredView(source, R.id.fragment_rides_sortContainer, "field 'sortContainer'");
    target.filterContainer = Utils.findRequiredView(source, R.id.fragment_rides_filterContainer, "field 'filterContainer'");
    target.filtersDivider = Utils.findRequiredView(source, R.id.fragment_rides_filtersDivider, "field 'filtersDivider'");
    target.filtersLayout = Utils.findRequiredViewAsType(source, R.id.fragment_rides_filtersLayout, "field 'filtersLayout'", LinearLayout.class);
    target.filtersAllReset = Utils.findRequiredViewAsType(source, R.id.fragment_rides_filtersClearAllTV, "field 'filtersAllReset'", TextView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.fragment_rides_coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.fm_rides_swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.noRidesTV = Utils.findRequiredViewAsType(source, R.id.fm_rides_noRidesTV, "field 'noRidesTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fm_rides_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fm_rides_progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AbstractRidesListFragment target = this.target;
    // A second unbind finds target null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its view hierarchy without keeping the old
    // views reachable through these fields.
    target.sortAndFilterContainer = null;
    target.sortAndFilterCollapsingLayout = null;
    target.sortContainer = null;
    target.filterContainer = null;
    target.filtersDivider = null;
    target.filtersLayout = null;
    target.filtersAllReset = null;
    target.coordinator = null;
    target.swipeContainer = null;
    target.noRidesTV = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}

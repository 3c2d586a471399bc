/*
 * Binds five views of BikesFragment's layout into its fields from the given root: the root view,
 * the swipe-to-refresh container, the empty-list text, the list and the progress bar. Lookup fails
 * fast if any view is missing or has the wrong type. There is no click wiring, so unbind only
 * nulls those fields and throws if called twice.
 */
package com.dalratix.myride.bikes;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public final class BikesFragment_ViewBinding implements Unbinder {
  private BikesFragment target;

  public BikesFragment_ViewBinding(BikesFragment target, View source) {
    this.target = target;

    // The root is taken as a plain View, so no type check is made for it.
    target.mRootView = Utils.findRequiredView(source, R.id.fragment_bikes_rootView, "field 'mRootView'");
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.fm_bikes_swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mNoBikesTV = Utils.findRequiredViewAsType(source, R.id.fm_bikes_noBikesTV, "field 'mNoBikesTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fm_bikes_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fm_bikes_pageProgressPB, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mSwipeContainer = null;
    target.mNoBikesTV = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}

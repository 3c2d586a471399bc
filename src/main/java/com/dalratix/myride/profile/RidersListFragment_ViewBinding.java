/*
 * Keeps the fragment until unbind, which clears the four view fields so the fragment no longer
 * holds the views. unbind can run only once for each binding.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

/**
 * Binds RidersListFragment's list, progress bar, empty text and swipe layout from the fragment's
 * inflated view. Any missing id throws during construction.
 */
public class RidersListFragment_ViewBinding implements Unbinder {
  private RidersListFragment target;

  @UiThread
  public RidersListFragment_ViewBinding(RidersListFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so a view of another type throws as well.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_riders_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_riders_list_progressBar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mNoRidersTV = Utils.findRequiredViewAsType(source, R.id.fragment_riders_list_noRiders, "field 'mNoRidersTV'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_riders_list_swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidersListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its own reference to the fragment.
    this.target = null;

    // The fragment's four view fields are null from here on, so the fragment must not use them
    // until a new binding is made.
    target.mRecyclerView = null;
    target.mLoadingProgressBar = null;
    target.mNoRidersTV = null;
    target.mSwipeRefreshLayout = null;
  }
}

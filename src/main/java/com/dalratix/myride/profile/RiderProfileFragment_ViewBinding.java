/*
 * Binds RiderProfileFragment's annotated view fields and click handlers to views found under a
 * given root, and clears them again. The constructor first lets
 * AbstractProfileFragment_ViewBinding bind the base class's fields. It then looks up each id,
 * failing when a required view is missing or has the wrong type. The follow and show-all layouts
 * are wired to followRider and onShowAllRidesClicked through debouncing listeners. unbind nulls
 * every field, detaches both listeners and then calls the parent unbind; it may run only once per
 * binding.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedBorderLayout;
import com.dalratix.myride.views.themed.ThemedTextView;

public class RiderProfileFragment_ViewBinding extends AbstractProfileFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RiderProfileFragment target;

  /**
   * Keeps the follow layout so unbind can remove its click listener.
   */
  private View view7f0a03b3;

  /**
   * Keeps the show-all layout for the same reason.
   */
  private View view7f0a03d2;

  public RiderProfileFragment_ViewBinding(RiderProfileFragment target, View source) {
    // The base class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_rider_profile_swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_rider_profile_mainProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentView = Utils.findRequiredView(source, R.id.fragment_rider_profile_content, "field 'mContentView'");
    View view;
    view = Utils.findRequiredView(source, R.id.layout_profile_followLayout, "field 'mFollowLayout' and method 'followRider'");
    // The view is found first and then type-checked as ThemedBorderLayout, so it can be kept as a
    // plain View for the listener.
    target.mFollowLayout = Utils.castView(view, R.id.layout_profile_followLayout, "field 'mFollowLayout'", ThemedBorderLayout.class);
    view7f0a03b3 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls followRider only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followRider();
      }
    });
    target.mFollowTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_followTV, "field 'mFollowTV'", ThemedTextView.class);
    target.mFollowProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_profile_followProgressBar, "field 'mFollowProgressBar'", ProgressBar.class);
    target.mStatsAndHighlightsContainer = Utils.findRequiredView(source, R.id.layout_profile_statsAndHighlightsContainer, "field 'mStatsAndHighlightsContainer'");
    target.mPrivateContainer = Utils.findRequiredViewAsType(source, R.id.layout_profile_privateContainer, "field 'mPrivateContainer'", LinearLayout.class);
    target.mPrivateTitleTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_privateTitleTV, "field 'mPrivateTitleTV'", TextView.class);
    target.mPrivateInfoTV = Utils.findRequiredViewAsType(source, R.id.layout_profile_privateInfoTV, "field 'mPrivateInfoTV'", TextView.class);
    target.mRideLayout = Utils.findRequiredView(source, R.id.layout_profile_rides_rideLayout, "field 'mRideLayout'");
    view = Utils.findRequiredView(source, R.id.layout_profile_rides_showAllLayout, "field 'mShowAllRidesLayout' and method 'onShowAllRidesClicked'");
    target.mShowAllRidesLayout = view;
    view7f0a03d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllRidesClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RiderProfileFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mContentView = null;
    target.mFollowLayout = null;
    target.mFollowTV = null;
    target.mFollowProgressBar = null;
    target.mStatsAndHighlightsContainer = null;
    target.mPrivateContainer = null;
    target.mPrivateTitleTV = null;
    target.mPrivateInfoTV = null;
    target.mRideLayout = null;
    target.mShowAllRidesLayout = null;

    // Removing the listeners means the views no longer hold on to the fragment.
    view7f0a03b3.setOnClickListener(null);
    view7f0a03b3 = null;
    view7f0a03d2.setOnClickListener(null);
    view7f0a03d2 = null;

    // The parent unbind runs last and clears the base class fields.
    super.unbind();
  }
}

/*
 * Binds UserProfileFragment views from a root view using Butter Knife. The constructor first lets
 * the parent binding handle its own views, then looks up the required views, stores them on the
 * fragment and attaches debounced click listeners that call editProfile and showSignOutDialog. The
 * two clicked views are kept in fields so that unbind can detach their listeners. unbind clears
 * the fragment's view fields and then delegates to the parent.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public final class UserProfileFragment_ViewBinding extends AbstractProfileFragment_ViewBinding {
  private UserProfileFragment target;

  private View view7f0a02ca;

  private View view7f0a01ef;

  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fm_profile_mainProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_profile_swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvBikes = Utils.findRequiredViewAsType(source, R.id.fm_profile_currentBikesRV, "field 'rvBikes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fm_profile_completeProfileBT, "field 'mCompleteProfileButton' and method 'editProfile'");
    target.mCompleteProfileButton = Utils.castView(view, R.id.fm_profile_completeProfileBT, "field 'mCompleteProfileButton'", Button.class);
    view7f0a02ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_profile_logoutButton, "method 'showSignOutDialog'");
    view7f0a01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSignOutDialog();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // The target is set to null below, so a second unbind fails fast instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.rvBikes = null;
    target.mCompleteProfileButton = null;

    view7f0a02ca.setOnClickListener(null);
    view7f0a02ca = null;
    view7f0a01ef.setOnClickListener(null);
    view7f0a01ef = null;

    super.unbind();
  }
}

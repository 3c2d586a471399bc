/*
 * Connects the activity's view fields to views in its layout, and routes the invite button's
 * clicks to onInviteClicked. unbind reverses both. The one-argument constructor searches from the
 * window's decor view, so the content view must already be set. Each lookup throws an exception
 * naming the field if the id is missing or the view has the wrong type.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class AbstractRiderSearchActivity_ViewBinding implements Unbinder {
  private AbstractRiderSearchActivity target;

  /**
   * The button is kept here so unbind can remove its click listener after the activity's field is
   * set to null.
   */
  private View riderInviteButtonView;

  public AbstractRiderSearchActivity_ViewBinding(AbstractRiderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbstractRiderSearchActivity_ViewBinding(final AbstractRiderSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_rider_search_rootView, "field 'mRootView'", RelativeLayout.class);
    target.mSelectionTV = Utils.findRequiredViewAsType(source, R.id.activity_rider_search_selectionTV, "field 'mSelectionTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_rider_search_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNotEnoughCharactersTV = Utils.findRequiredViewAsType(source, R.id.activity_rider_search_notEnoughCharactersTV, "field 'mNotEnoughCharactersTV'", TextView.class);
    target.mNoRidersContainer = Utils.findRequiredView(source, R.id.activity_rider_search_noRidersContainer, "field 'mNoRidersContainer'");
    target.mNoRidersTV = Utils.findRequiredViewAsType(source, R.id.activity_rider_search_noRidersTV, "field 'mNoRidersTV'", TextView.class);
    // A single lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.activity_rider_search_noRidersButton, "field 'mRiderInviteButton' and method 'onInviteClicked'");
    target.mRiderInviteButton = Utils.castView(view, R.id.activity_rider_search_noRidersButton, "field 'mRiderInviteButton'", Button.class);
    riderInviteButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_rider_search_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
  }

  @Override
  public void unbind() {
    AbstractRiderSearchActivity target = this.target;
    // A second unbind throws. The target is cleared first, which marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mSelectionTV = null;
    target.mRecyclerView = null;
    target.mNotEnoughCharactersTV = null;
    target.mNoRidersContainer = null;
    target.mNoRidersTV = null;
    target.mRiderInviteButton = null;
    target.mProgressBar = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    riderInviteButtonView.setOnClickListener(null);
    riderInviteButtonView = null;
  }
}

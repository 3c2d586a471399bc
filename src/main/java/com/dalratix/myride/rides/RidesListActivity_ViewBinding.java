/*
 * Fills the toolbar and title fields of RidesListActivity, either from the window's decor view or
 * from a given root, and sets them to null again on unbind. findRequiredViewAsType fails at bind
 * time if a view is missing or has the wrong type.
 */
package com.dalratix.myride.rides;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RidesListActivity_ViewBinding implements Unbinder {
  private RidesListActivity target;

  public RidesListActivity_ViewBinding(RidesListActivity target) {
    // The single-argument form searches the whole window, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public RidesListActivity_ViewBinding(RidesListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
  }

  @Override
  public void unbind() {
    RidesListActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}

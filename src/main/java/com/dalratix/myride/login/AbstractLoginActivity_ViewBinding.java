/*
 * Binds the five view fields of AbstractLoginActivity and its two login button handlers to views
 * in the layout, and undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view, while the other accepts any root view. Each lookup fails with an error
 * naming the field or method when a required view is missing or has the wrong type. Button clicks
 * go through debouncing listeners, which filter rapid repeated clicks.
 */
package com.dalratix.myride.login;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;

public class AbstractLoginActivity_ViewBinding implements Unbinder {
  private AbstractLoginActivity target;

  /**
   * Kept so unbind can detach the click listener from the Facebook button; the next field does the
   * same for the Google button.
   */
  private View view7f0a042a;

  private View view7f0a042b;

  public AbstractLoginActivity_ViewBinding(AbstractLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbstractLoginActivity_ViewBinding(final AbstractLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_login_scrollView, "field 'mScrollView'", ScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_login_progressBar, "field 'mProgressBar'", ThemedProgressBar.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_login_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.login_facebookButton, "method 'loginFacebook'");
    view7f0a042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_googleButton, "method 'loginGoogle'");
    view7f0a042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginGoogle();
      }
    });
  }

  /**
   * Can be called only once: target is cleared first, so a second call throws
   * IllegalStateException. Fields and listeners are cleared so the views and the activity no
   * longer reference each other through this binding.
   */
  @Override
  public void unbind() {
    AbstractLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.mCoordinator = null;

    view7f0a042a.setOnClickListener(null);
    view7f0a042a = null;
    view7f0a042b.setOnClickListener(null);
    view7f0a042b = null;
  }
}

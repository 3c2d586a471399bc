/*
 * Binds LoginToSaveActivity's toolbar, toolbar title and title views, and sends clicks on the
 * sign-up, login and no-thanks buttons to goToSignUpActivity, goToLoginActivity and
 * removeTrialRide. The three buttons are not stored on the activity, which finds them itself to
 * set their text. Only this binder keeps them, so that unbind can reach them. unbind may run once;
 * it clears the three fields and detaches all three listeners.
 */
package com.dalratix.myride;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginToSaveActivity_ViewBinding implements Unbinder {
  private LoginToSaveActivity target;

  private View view2131361983;

  private View view2131361980;

  private View view2131361982;

  public LoginToSaveActivity_ViewBinding(LoginToSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginToSaveActivity_ViewBinding(final LoginToSaveActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_login_to_save_titleTV, "field 'mTitleTV'", TextView.class);
    // Found by id with no cast, since only setOnClickListener is needed.
    view = Utils.findRequiredView(source, R.id.activity_login_to_save_signUpBT, "method 'goToSignUpActivity'");
    view2131361983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSignUpActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_to_save_loginBT, "method 'goToLoginActivity'");
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_to_save_noThanksBT, "method 'removeTrialRide'");
    view2131361982 = view;
    // Debouncing keeps a rapid double tap from opening two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeTrialRide();
      }
    });
  }

  @Override
  public void unbind() {
    LoginToSaveActivity target = this.target;
    // Unbinding twice throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTitleTV = null;

    view2131361983.setOnClickListener(null);
    view2131361983 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131361982.setOnClickListener(null);
    view2131361982 = null;
  }
}

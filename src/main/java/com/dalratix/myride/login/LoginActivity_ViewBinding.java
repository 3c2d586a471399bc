/*
 * Wires the LoginActivity email button to loginAccount through a debouncing click listener, after
 * the base class has bound its shared views. unbind detaches that listener before calling the base
 * unbind.
 */
package com.dalratix.myride.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class LoginActivity_ViewBinding extends AbstractLoginActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View view7f0a0429;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_accountButton, "method 'loginAccount'");
    view7f0a0429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginAccount();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0429.setOnClickListener(null);
    view7f0a0429 = null;

    super.unbind();
  }
}

/*
 * Looks up each @BindView id in a root view and assigns the result to the matching activity field.
 * The one-argument constructor uses the window's decor view as that root. findRequiredView and
 * findRequiredViewAsType fail when an id is absent or has the wrong view type, and the message
 * names the field. unbind clears all the fields and the target.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.mCoordinator = Utils.findRequiredView(source, R.id.activity_change_password_coordinator, "field 'mCoordinator'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNewPasswordTV = Utils.findRequiredViewAsType(source, R.id.activity_change_password_newPasswordTV, "field 'mNewPasswordTV'", EditText.class);
    target.mRepeatPasswordTV = Utils.findRequiredViewAsType(source, R.id.activity_change_password_repeatPasswordTV, "field 'mRepeatPasswordTV'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Nulling target makes unbind single-use, so a second call throws instead of silently running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinator = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mNewPasswordTV = null;
    target.mRepeatPasswordTV = null;
  }
}

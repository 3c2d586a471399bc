/*
 * Declares the views of the permission disclaimer layout, two AppCompatButtons and a TextView, and
 * the static factories that create this binding. The overloads without a component pass
 * DataBindingUtil's default component on. The overloads that take a component call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_permission_disclaimer, and the
 * generated subclass supplies the views to the protected constructor.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class ActivityPermissionDisclaimerBinding extends ViewDataBinding {
  /**
   * buttonFirst and buttonSecond come from the layout ids button_first and button_second.
   */
  public final AppCompatButton buttonFirst;

  public final AppCompatButton buttonSecond;

  public final TextView textView;

  protected ActivityPermissionDisclaimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonFirst, AppCompatButton buttonSecond,
      TextView textView) {
    // The subclass passes 0 for _localFieldCount because this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.textView = textView;
  }

  @NonNull
  public static ActivityPermissionDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the views are added to root at
    // once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPermissionDisclaimerBinding>inflateInternal(inflater, R.layout.activity_permission_disclaimer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityPermissionDisclaimerBinding>inflateInternal(inflater, R.layout.activity_permission_disclaimer, null, false, component);
  }

  @NonNull
  public static ActivityPermissionDisclaimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionDisclaimerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_permission_disclaimer, and the result is cast to this
    // type.
    return (ActivityPermissionDisclaimerBinding)bind(component, view, R.layout.activity_permission_disclaimer);
  }
}

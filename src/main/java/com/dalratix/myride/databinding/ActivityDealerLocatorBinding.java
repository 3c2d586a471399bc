/*
 * Gives typed access to the views of the activity_dealer_locator layout: the container_dealer
 * FrameLayout and the binding of the included menu toolbar, both fixed in the constructor. An
 * instance comes from an inflate overload, which creates new views, or from bind, which wraps
 * views already inflated. The overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated ones, which call into ViewDataBinding. The concrete subclass
 * maps the views and runs the rebinding.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class ActivityDealerLocatorBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerDealer;

  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  protected ActivityDealerLocatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerDealer, IncludeMenuToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerDealer = containerDealer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_dealer_locator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<ActivityDealerLocatorBinding>inflateInternal(inflater, R.layout.activity_dealer_locator, null, false, component);
  }

  public static ActivityDealerLocatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDealerLocatorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to views that already exist instead of inflating new ones; the cast assumes view is
    // the root of this layout.
    return (ActivityDealerLocatorBinding)bind(component, view, R.layout.activity_dealer_locator);
  }
}

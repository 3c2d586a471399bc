/*
 * Holds typed references to the app bar views of include_menu_toolbar and offers static factories
 * that make a binding, either by inflating that layout or by wrapping a view already inflated from
 * it. Each factory without a component argument fetches DataBindingUtil's default component and
 * forwards it to the deprecated overload that takes one. That overload hands the layout id to
 * inflateInternal or bind, and the concrete class chosen there fills the three final fields
 * through the protected constructor.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

/**
 * The shared app bar: its toolbar and the themed title inside it.
 */
public abstract class IncludeMenuToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar menuToolbar;

  @NonNull
  public final ThemedToolbarTitleTextView menuToolbarTitle;

  @NonNull
  public final AppBarLayout menuWrapper;

  /**
   * Only subclasses call this, passing views they have already looked up; _localFieldCount is the
   * number of observable fields the subclass watches and goes straight to ViewDataBinding.
   */
  protected IncludeMenuToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar menuToolbar, ThemedToolbarTitleTextView menuToolbarTitle, AppBarLayout menuWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuToolbar = menuToolbar;
    this.menuToolbarTitle = menuToolbarTitle;
    this.menuWrapper = menuWrapper;
  }

  @NonNull
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<IncludeMenuToolbarBinding>inflateInternal(inflater, R.layout.include_menu_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is not attached and gets no layout parameters from a parent.
    return ViewDataBinding.<IncludeMenuToolbarBinding>inflateInternal(inflater, R.layout.include_menu_toolbar, null, false, component);
  }

  @NonNull
  public static IncludeMenuToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMenuToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the factory returning a binding made for include_menu_toolbar.
    return (IncludeMenuToolbarBinding)bind(component, view, R.layout.include_menu_toolbar);
  }
}

/*
 * Gives typed access to the views of the activity_fuel_consumption layout: a FrameLayout named
 * container, the CoordinatorLayout mainContent and the included menu toolbar binding, all fixed in
 * the constructor. Instances come from the inflate overloads, which create the views, or from
 * bind, which wraps views already inflated. Each overload without a component forwards
 * DataBindingUtil's default component to its deprecated twin, which calls ViewDataBinding.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class ActivityFuelConsumptionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the subclass passes 1, used
   * for the toolbar.
   */
  protected ActivityFuelConsumptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, CoordinatorLayout mainContent,
      IncludeMenuToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFuelConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFuelConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or whether root only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fuel_consumption, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFuelConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFuelConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<ActivityFuelConsumptionBinding>inflateInternal(inflater, R.layout.activity_fuel_consumption, null, false, component);
  }

  public static ActivityFuelConsumptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFuelConsumptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFuelConsumptionBinding)bind(component, view, R.layout.activity_fuel_consumption);
  }
}

/*
 * Abstract binding for item_fuel_consumption_data: it holds the item variable and the static
 * factories, and leaves the views and how the item is shown to the subclass. Inflating and binding
 * are both keyed by the layout id, and the overloads without a component forward DataBindingUtil's
 * default component. Callers feed data through setItem, whose implementation marks the binding
 * dirty.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.ui.model.FuelConsumptionDataItem;

/**
 * One fuel consumption row, bound to the item variable (id 1).
 */
public abstract class ItemFuelConsumptionDataBinding extends ViewDataBinding {
  @Bindable
  protected FuelConsumptionDataItem mItem;

  protected ItemFuelConsumptionDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No views are passed up, since none of this layout's views are exposed as fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFuelConsumptionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumptionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFuelConsumptionDataBinding>inflateInternal(inflater, R.layout.item_fuel_consumption_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFuelConsumptionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumptionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFuelConsumptionDataBinding>inflateInternal(inflater, R.layout.item_fuel_consumption_data, null, false, component);
  }

  @NonNull
  public static ItemFuelConsumptionDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFuelConsumptionDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemFuelConsumptionDataBinding)bind(component, view, R.layout.item_fuel_consumption_data);
  }

  @Nullable
  public FuelConsumptionDataItem getItem() {
    // Returns the last item set, or null before any has been set.
    return mItem;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind.
   */
  public abstract void setItem(@Nullable FuelConsumptionDataItem item);
}

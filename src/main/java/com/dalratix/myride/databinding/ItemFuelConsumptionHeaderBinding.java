/*
 * Abstract binding for item_fuel_consumption_header, which uses the same FuelConsumptionDataItem
 * type as the data rows. It keeps the item variable and the static factories, while the subclass
 * owns the views and the display. The factories are keyed by the header layout id, and those
 * without a component forward DataBindingUtil's default component to the deprecated overloads.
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
 * The summary row above the fuel consumption rows, bound to the item variable (id 1).
 */
public abstract class ItemFuelConsumptionHeaderBinding extends ViewDataBinding {
  @Bindable
  protected FuelConsumptionDataItem mItem;

  protected ItemFuelConsumptionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the base state is set up; there are no view fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFuelConsumptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFuelConsumptionHeaderBinding>inflateInternal(inflater, R.layout.item_fuel_consumption_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFuelConsumptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching.
    return ViewDataBinding.<ItemFuelConsumptionHeaderBinding>inflateInternal(inflater, R.layout.item_fuel_consumption_header, null, false, component);
  }

  @NonNull
  public static ItemFuelConsumptionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFuelConsumptionHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemFuelConsumptionHeaderBinding)bind(component, view, R.layout.item_fuel_consumption_header);
  }

  @Nullable
  public FuelConsumptionDataItem getItem() {
    // Null until setItem is called, and again after setItem(null).
    return mItem;
  }

  /**
   * Setting the item is what makes the header texts update.
   */
  public abstract void setItem(@Nullable FuelConsumptionDataItem item);
}

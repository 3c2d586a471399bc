/*
 * Gives typed access to the item_fuel_consumption_header_description layout through the data
 * binding library. Each inflate and bind overload without a component argument forwards to its
 * deprecated twin, passing DataBindingUtil's default component. That twin hands the layout id to
 * ViewDataBinding, which picks and builds the concrete binding for that id.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Metric column captions of the fuel consumption list; nothing is bound.
 */
public abstract class ItemFuelConsumptionHeaderDescriptionBinding extends ViewDataBinding {
  /**
   * Only subclasses call this; the local field count is the number of observable slots the
   * subclass watches, and the implementation in this package passes zero.
   */
  protected ItemFuelConsumptionHeaderDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFuelConsumptionHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumptionHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent supplies only layout parameters; the layout id decides
    // which binding class is instantiated.
    return ViewDataBinding.<ItemFuelConsumptionHeaderDescriptionBinding>inflateInternal(inflater, R.layout.item_fuel_consumption_header_description, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFuelConsumptionHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumptionHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<ItemFuelConsumptionHeaderDescriptionBinding>inflateInternal(inflater, R.layout.item_fuel_consumption_header_description, null, false, component);
  }

  @NonNull
  public static ItemFuelConsumptionHeaderDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFuelConsumptionHeaderDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, since the library chooses
    // the binding class by the layout id.
    return (ItemFuelConsumptionHeaderDescriptionBinding)bind(component, view, R.layout.item_fuel_consumption_header_description);
  }
}

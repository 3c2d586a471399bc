/*
 * Gives typed access to the item_fuel_consumtion_header_imperial_description layout. The overloads
 * without a component argument use DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those pass the layout id to ViewDataBinding, which creates the binding
 * class registered for it. bind works on a view inflated earlier instead of inflating a new one.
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
 * Imperial column captions of the fuel consumption list; nothing is bound.
 */
public abstract class ItemFuelConsumtionHeaderImperialDescriptionBinding extends ViewDataBinding {
  /**
   * Called by subclasses only; the implementation in this package registers no observable fields
   * and so passes a local field count of zero.
   */
  protected ItemFuelConsumtionHeaderImperialDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFuelConsumtionHeaderImperialDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumtionHeaderImperialDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, lends its layout parameters; it is attached to only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemFuelConsumtionHeaderImperialDescriptionBinding>inflateInternal(inflater, R.layout.item_fuel_consumtion_header_imperial_description, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFuelConsumtionHeaderImperialDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuelConsumtionHeaderImperialDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places the returned root view itself.
    return ViewDataBinding.<ItemFuelConsumtionHeaderImperialDescriptionBinding>inflateInternal(inflater, R.layout.item_fuel_consumtion_header_imperial_description, null, false, component);
  }

  @NonNull
  public static ItemFuelConsumtionHeaderImperialDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFuelConsumtionHeaderImperialDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout, because the library builds the binding
    // class chosen by that layout id.
    return (ItemFuelConsumtionHeaderImperialDescriptionBinding)bind(component, view, R.layout.item_fuel_consumtion_header_imperial_description);
  }
}

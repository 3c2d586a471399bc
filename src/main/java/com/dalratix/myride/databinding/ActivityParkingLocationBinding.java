/*
 * Declares the public view fields of the parking-location layout and the static factories that
 * create this binding. The overloads without a component pass DataBindingUtil's default component
 * to the overloads that take one. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_parking_location, and the generated subclass hands the found views to the
 * protected constructor.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class ActivityParkingLocationBinding extends ViewDataBinding {
  public final ImageView imageView3;

  public final ImageView imageView4;

  public final CoordinatorLayout mainContent;

  public final FrameLayout mapLayout;

  public final TextView parkingDate;

  public final TextView parkingDateTitle;

  public final TextView parkingTime;

  public final TextView parkingTimeTitle;

  /**
   * The included toolbar is exposed as its own binding object, not as a view, so its views are
   * reached through it.
   */
  public final IncludeMenuToolbarBinding toolbar;

  protected ActivityParkingLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView3, ImageView imageView4, CoordinatorLayout mainContent,
      FrameLayout mapLayout, TextView parkingDate, TextView parkingDateTitle, TextView parkingTime,
      TextView parkingTimeTitle, IncludeMenuToolbarBinding toolbar) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, for
    // the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.mainContent = mainContent;
    this.mapLayout = mapLayout;
    this.parkingDate = parkingDate;
    this.parkingDateTitle = parkingDateTitle;
    this.parkingTime = parkingTime;
    this.parkingTimeTitle = parkingTimeTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityParkingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent; attachToRoot decides whether the new views are added to it
    // right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParkingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityParkingLocationBinding>inflateInternal(inflater, R.layout.activity_parking_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParkingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParkingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityParkingLocationBinding>inflateInternal(inflater, R.layout.activity_parking_location, null, false, component);
  }

  @NonNull
  public static ActivityParkingLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityParkingLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of activity_parking_location, and the base result is
    // cast to this type.
    return (ActivityParkingLocationBinding)bind(component, view, R.layout.activity_parking_location);
  }
}

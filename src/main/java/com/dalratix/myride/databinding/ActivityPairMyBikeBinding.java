/*
 * Holds typed references to the views of the activity_pair_my_bike layout and to the binding of
 * its included toolbar. It also offers static factories that either inflate that layout or attach
 * to a view already inflated from it. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_pair_my_bike, and that step produces the concrete
 * subclass. The subclass passes the located views to the protected constructor, so the public
 * fields are set once and are final from then on.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class ActivityPairMyBikeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout barCode;

  @NonNull
  public final ConstraintLayout constraintLayoutTitle;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ConstraintLayout qrCode;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitleQr;

  @NonNull
  public final TextView subtitleVin;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBarcode;

  @NonNull
  public final TextView titleQr;

  @NonNull
  public final TextView titleVin;

  /**
   * The binding object of the included toolbar layout, not a View; the toolbar's own views and
   * pending work are reached through it.
   */
  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  @NonNull
  public final ConstraintLayout vinNumber;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed objects from it.
   * The view arguments arrive already cast by the subclass, in the order listed here.
   */
  protected ActivityPairMyBikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout barCode, ConstraintLayout constraintLayoutTitle,
      CoordinatorLayout mainContent, ConstraintLayout qrCode, TextView subtitle,
      TextView subtitleQr, TextView subtitleVin, TextView title, TextView titleBarcode,
      TextView titleQr, TextView titleVin, IncludeMenuToolbarBinding toolbar,
      ConstraintLayout vinNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barCode = barCode;
    this.constraintLayoutTitle = constraintLayoutTitle;
    this.mainContent = mainContent;
    this.qrCode = qrCode;
    this.subtitle = subtitle;
    this.subtitleQr = subtitleQr;
    this.subtitleVin = subtitleVin;
    this.title = title;
    this.titleBarcode = titleBarcode;
    this.titleQr = titleQr;
    this.titleVin = titleVin;
    this.toolbar = toolbar;
    this.vinNumber = vinNumber;
  }

  @NonNull
  public static ActivityPairMyBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairMyBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, a non-null
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityPairMyBikeBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPairMyBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairMyBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the returned root view is detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ActivityPairMyBikeBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike, null, false, component);
  }

  public static ActivityPairMyBikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPairMyBikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout. The cast is
    // needed because the base bind returns ViewDataBinding.
    return (ActivityPairMyBikeBinding)bind(component, view, R.layout.activity_pair_my_bike);
  }
}

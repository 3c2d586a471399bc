/*
 * Gives typed access to the views of activity_pair_my_bike_barcode: three Buttons, an ImageView,
 * the CoordinatorLayout mainContent, the ConstraintLayout qrCode, three plain View fields space1
 * to space3, two TextViews and the included menu toolbar binding. Every field is final and set
 * once by the constructor after ViewDataBinding has taken the component, root and local field
 * count. Instances come from the inflate overloads or from bind on views already inflated.
 * Overloads without a component forward DataBindingUtil's default one to their deprecated twins.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class ActivityPairMyBikeBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnWhere;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ConstraintLayout qrCode;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView titleQr;

  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  /**
   * Parameters run in alphabetical field order; the subclass maps each one to its own slot of the
   * array it built.
   */
  protected ActivityPairMyBikeBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNo, Button btnScan, Button btnWhere, ImageView imageView,
      CoordinatorLayout mainContent, ConstraintLayout qrCode, View space1, View space2, View space3,
      TextView textView4, TextView titleQr, IncludeMenuToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnScan = btnScan;
    this.btnWhere = btnWhere;
    this.imageView = imageView;
    this.mainContent = mainContent;
    this.qrCode = qrCode;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.textView4 = textView4;
    this.titleQr = titleQr;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPairMyBikeBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPairMyBikeBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPairMyBikeBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPairMyBikeBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree stays detached until the caller adds getRoot()
    // somewhere.
    return ViewDataBinding.<ActivityPairMyBikeBarcodeBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike_barcode, null, false, component);
  }

  public static ActivityPairMyBikeBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPairMyBikeBarcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps views that already exist; the cast assumes view is the root of this layout.
    return (ActivityPairMyBikeBarcodeBinding)bind(component, view, R.layout.activity_pair_my_bike_barcode);
  }
}

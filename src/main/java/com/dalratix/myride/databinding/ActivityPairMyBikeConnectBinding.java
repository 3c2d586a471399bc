/*
 * Declares the view fields and the model variable of the activity_pair_my_bike_connect layout,
 * along with static factories that inflate that layout or attach to a view already inflated from
 * it. The concrete subclass fills the final view fields through the protected constructor and
 * implements setModel, which stores the PairMyBikeConnectViewModel in mModel. Its binding step
 * then reads mModel to show connection progress and status in these views.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModel;

public abstract class ActivityPairMyBikeConnectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ConstraintLayout qrCode;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final TextView subtitleConnected;

  @NonNull
  public final TextView subtitleConnecting;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView titleConnected;

  @NonNull
  public final TextView titleConnecting;

  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  /**
   * Held here so getModel can return it. The subclass's setModel writes it, and it is null until a
   * model is set.
   */
  @Bindable
  protected PairMyBikeConnectViewModel mModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observed objects to track. The concrete
   * subclass passes 3: the toolbar and the two LiveData fields of the model.
   */
  protected ActivityPairMyBikeConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, TextView connectionStatus, ImageView imageView,
      CoordinatorLayout mainContent, ProgressBar progressCircular, ConstraintLayout qrCode,
      View space1, View space2, View space3, TextView subtitleConnected,
      TextView subtitleConnecting, ConstraintLayout textContainer, TextView titleConnected,
      TextView titleConnecting, IncludeMenuToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.connectionStatus = connectionStatus;
    this.imageView = imageView;
    this.mainContent = mainContent;
    this.progressCircular = progressCircular;
    this.qrCode = qrCode;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.subtitleConnected = subtitleConnected;
    this.subtitleConnecting = subtitleConnecting;
    this.textContainer = textContainer;
    this.titleConnected = titleConnected;
    this.titleConnecting = titleConnecting;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model and schedules a rebind. Null is accepted, and then the
   * views show their disconnected state with an Idle status.
   */
  public abstract void setModel(@Nullable PairMyBikeConnectViewModel model);

  @Nullable
  public PairMyBikeConnectViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityPairMyBikeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairMyBikeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_pair_my_bike_connect and returns the binding
    // created for its root view.
    return ViewDataBinding.<ActivityPairMyBikeConnectBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike_connect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPairMyBikeConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairMyBikeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityPairMyBikeConnectBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike_connect, null, false, component);
  }

  public static ActivityPairMyBikeConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPairMyBikeConnectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from this layout; the cast narrows the
    // ViewDataBinding the base method returns.
    return (ActivityPairMyBikeConnectBinding)bind(component, view, R.layout.activity_pair_my_bike_connect);
  }
}

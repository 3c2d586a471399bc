/*
 * Holds typed references to the views of the bike connectivity layout, one final field per view
 * with an id, and offers static entry points that either inflate that layout or bind to a view
 * already inflated from it. Every entry point goes through ViewDataBinding with
 * R.layout.layout_bike_connectivity_view, and the concrete binding that comes back fills these
 * fields through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones let the caller supply the
 * component.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class LayoutBikeConnectivityViewBinding extends ViewDataBinding {
  /**
   * Views come in three parallel groups, battery, oil and consumption, and each group has a
   * button, a bubble card with its count text, an image, a label text and a status text.
   */
  @NonNull
  public final CardView batteryBubble;

  @NonNull
  public final TextView batteryBubbleCount;

  @NonNull
  public final ImageButton batteryButton;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView bikeCanBePairedText;

  @NonNull
  public final CardView consumptionBubble;

  @NonNull
  public final TextView consumptionBubbleCount;

  @NonNull
  public final ImageButton consumptionButton;

  @NonNull
  public final ImageView consumptionImage;

  @NonNull
  public final TextView consumptionStatus;

  @NonNull
  public final TextView consumptionText;

  @NonNull
  public final ConstraintLayout dashboardMeters;

  @NonNull
  public final CardView oilBubble;

  @NonNull
  public final TextView oilBubbleCount;

  @NonNull
  public final ImageButton oilButton;

  @NonNull
  public final ImageView oilImage;

  @NonNull
  public final TextView oilStatus;

  @NonNull
  public final TextView oilText;

  /**
   * Root view of the layout; LayoutBikeConnectivityViewBindingImpl passes the view from binding
   * slot 0 here.
   */
  @NonNull
  public final ConstraintLayout pairBikeViewLayout;

  @NonNull
  public final Button pairMyBikeButton;

  /**
   * Stores each view reference exactly as passed; _localFieldCount is the number of observable
   * locals the subclass tracks, and LayoutBikeConnectivityViewBindingImpl passes 0.
   */
  protected LayoutBikeConnectivityViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView batteryBubble, TextView batteryBubbleCount, ImageButton batteryButton,
      ImageView batteryImage, TextView batteryStatus, TextView batteryText,
      TextView bikeCanBePairedText, CardView consumptionBubble, TextView consumptionBubbleCount,
      ImageButton consumptionButton, ImageView consumptionImage, TextView consumptionStatus,
      TextView consumptionText, ConstraintLayout dashboardMeters, CardView oilBubble,
      TextView oilBubbleCount, ImageButton oilButton, ImageView oilImage, TextView oilStatus,
      TextView oilText, ConstraintLayout pairBikeViewLayout, Button pairMyBikeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryBubble = batteryBubble;
    this.batteryBubbleCount = batteryBubbleCount;
    this.batteryButton = batteryButton;
    this.batteryImage = batteryImage;
    this.batteryStatus = batteryStatus;
    this.batteryText = batteryText;
    this.bikeCanBePairedText = bikeCanBePairedText;
    this.consumptionBubble = consumptionBubble;
    this.consumptionBubbleCount = consumptionBubbleCount;
    this.consumptionButton = consumptionButton;
    this.consumptionImage = consumptionImage;
    this.consumptionStatus = consumptionStatus;
    this.consumptionText = consumptionText;
    this.dashboardMeters = dashboardMeters;
    this.oilBubble = oilBubble;
    this.oilBubbleCount = oilBubbleCount;
    this.oilButton = oilButton;
    this.oilImage = oilImage;
    this.oilStatus = oilStatus;
    this.oilText = oilText;
    this.pairBikeViewLayout = pairBikeViewLayout;
    this.pairMyBikeButton = pairMyBikeButton;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only supplies layout
   * parameters, following LayoutInflater.inflate rules.
   */
  @NonNull
  public static LayoutBikeConnectivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBikeConnectivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBikeConnectivityViewBinding>inflateInternal(inflater, R.layout.layout_bike_connectivity_view, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the returned root gets no layout parameters
   * from a container until the caller adds it to one.
   */
  @NonNull
  public static LayoutBikeConnectivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBikeConnectivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBikeConnectivityViewBinding>inflateInternal(inflater, R.layout.layout_bike_connectivity_view, null, false, component);
  }

  /**
   * Reuses a view already inflated from layout_bike_connectivity_view instead of inflating again;
   * the cast in the two-argument overload relies on the view coming from that layout.
   */
  public static LayoutBikeConnectivityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBikeConnectivityViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutBikeConnectivityViewBinding)bind(component, view, R.layout.layout_bike_connectivity_view);
  }
}

/*
 * Holds typed references to the views of the activity_pair_my_bike_help layout: text views named
 * one to five, each with a matching *Number view, a title, a title container and the included
 * toolbar binding. Static factories inflate that layout or attach to a view already inflated from
 * it, each going through ViewDataBinding with R.layout.activity_pair_my_bike_help. The resulting
 * concrete binding sets every final field once through the protected constructor.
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

public abstract class ActivityPairMyBikeHelpBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutTitle;

  @NonNull
  public final TextView five;

  @NonNull
  public final TextView fiveNumber;

  @NonNull
  public final TextView four;

  @NonNull
  public final TextView fourNumber;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView one;

  @NonNull
  public final TextView oneNumber;

  @NonNull
  public final TextView three;

  @NonNull
  public final TextView threeNumber;

  @NonNull
  public final TextView title;

  /**
   * The binding of the included toolbar, not a View; its views are reached through its own fields.
   */
  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  @NonNull
  public final TextView two;

  @NonNull
  public final TextView twoNumber;

  /**
   * The view arguments arrive already cast by the subclass, and _localFieldCount sizes
   * ViewDataBinding's table of observed objects.
   */
  protected ActivityPairMyBikeHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutTitle, TextView five,
      TextView fiveNumber, TextView four, TextView fourNumber, CoordinatorLayout mainContent,
      TextView one, TextView oneNumber, TextView three, TextView threeNumber, TextView title,
      IncludeMenuToolbarBinding toolbar, TextView two, TextView twoNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutTitle = constraintLayoutTitle;
    this.five = five;
    this.fiveNumber = fiveNumber;
    this.four = four;
    this.fourNumber = fourNumber;
    this.mainContent = mainContent;
    this.one = one;
    this.oneNumber = oneNumber;
    this.three = three;
    this.threeNumber = threeNumber;
    this.title = title;
    this.toolbar = toolbar;
    this.two = two;
    this.twoNumber = twoNumber;
  }

  @NonNull
  public static ActivityPairMyBikeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairMyBikeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; otherwise a non-null root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPairMyBikeHelpBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPairMyBikeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairMyBikeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<ActivityPairMyBikeHelpBinding>inflateInternal(inflater, R.layout.activity_pair_my_bike_help, null, false, component);
  }

  public static ActivityPairMyBikeHelpBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPairMyBikeHelpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from this layout; the cast is needed
    // because the base bind returns ViewDataBinding.
    return (ActivityPairMyBikeHelpBinding)bind(component, view, R.layout.activity_pair_my_bike_help);
  }
}

/*
 * Holds typed references to the views of the activity_add_bike layout and offers static ways to
 * obtain them. The inflate overloads load that layout through ViewDataBinding.inflateInternal,
 * while bind wraps a view tree already inflated from it. Both paths end in the concrete subclass,
 * which fills the public final fields through this constructor. Overloads without a component
 * argument substitute DataBindingUtil.getDefaultComponent().
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;
import com.dalratix.myride.views.themed.ThemedStandardButton;
import com.dalratix.myride.views.themed.ThemedTextView;

public abstract class ActivityAddBikeBinding extends ViewDataBinding {
  @NonNull
  public final ThemedStandardButton activityAddBikeAddButton;

  @NonNull
  public final TextView activityAddBikeBestExperienceTV;

  @NonNull
  public final ThemedTextView activityAddBikeDoYouRideTV;

  @NonNull
  public final TextView activityAddBikeNowTV;

  @NonNull
  public final ThemedProgressBar activityAddBikeProgressBar;

  @NonNull
  public final ThemedTextView activityAddBikeWhatTV;

  @NonNull
  public final LinearLayout activityAddContent;

  @NonNull
  public final CoordinatorLayout activityAddCoordinator;

  /**
   * The first three arguments go unchanged to ViewDataBinding. The remaining eight are the located
   * views, stored once and never reassigned because the fields are final.
   */
  protected ActivityAddBikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThemedStandardButton activityAddBikeAddButton, TextView activityAddBikeBestExperienceTV,
      ThemedTextView activityAddBikeDoYouRideTV, TextView activityAddBikeNowTV,
      ThemedProgressBar activityAddBikeProgressBar, ThemedTextView activityAddBikeWhatTV,
      LinearLayout activityAddContent, CoordinatorLayout activityAddCoordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddBikeAddButton = activityAddBikeAddButton;
    this.activityAddBikeBestExperienceTV = activityAddBikeBestExperienceTV;
    this.activityAddBikeDoYouRideTV = activityAddBikeDoYouRideTV;
    this.activityAddBikeNowTV = activityAddBikeNowTV;
    this.activityAddBikeProgressBar = activityAddBikeProgressBar;
    this.activityAddBikeWhatTV = activityAddBikeWhatTV;
    this.activityAddContent = activityAddContent;
    this.activityAddCoordinator = activityAddCoordinator;
  }

  @NonNull
  public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. If root is null, nothing is
    // attached whatever the flag says.
    return ViewDataBinding.<ActivityAddBikeBinding>inflateInternal(inflater, R.layout.activity_add_bike, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root view is detached and gets
    // no layout params from a parent.
    return ViewDataBinding.<ActivityAddBikeBinding>inflateInternal(inflater, R.layout.activity_add_bike, null, false, component);
  }

  public static ActivityAddBikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBikeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_add_bike, since the superclass bind looks up
    // the binding by that layout id.
    return (ActivityAddBikeBinding)bind(component, view, R.layout.activity_add_bike);
  }
}

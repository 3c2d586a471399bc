/*
 * Exposes the views of the activity_bike_edit layout as 26 public final fields, one of which is an
 * IncludeMenuToolbarBinding for the toolbar layout included inside it. The static inflate
 * overloads load that layout via ViewDataBinding.inflateInternal, and bind attaches to a tree
 * already inflated from it. In both cases the concrete subclass locates the entries by slot and
 * passes them to the constructor here. Calls without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedRiderBar;
import com.dalratix.myride.views.themed.ThemedTabLayout;
import com.dalratix.myride.views.themed.ThemedTextInputLayout;
import com.dalratix.myride.views.themed.ThemedView;

public abstract class ActivityBikeEditBinding extends ViewDataBinding {
  /**
   * Slot 1 of the bindings array. The coordinator field below is slot 0, the root of the layout.
   */
  @NonNull
  public final LinearLayout activityBikeEditContent;

  @NonNull
  public final CoordinatorLayout activityBikeEditCoordinator;

  @NonNull
  public final AppCompatEditText activityBikeEditLicenePlateET;

  @NonNull
  public final ThemedTextInputLayout activityBikeEditLicenePlateInputLayout;

  @NonNull
  public final AppCompatEditText activityBikeEditNickNameET;

  @NonNull
  public final ThemedTextInputLayout activityBikeEditNickNameInputLayout;

  @NonNull
  public final AppCompatEditText activityBikeEditNotesET;

  @NonNull
  public final ThemedTextInputLayout activityBikeEditNotesInputLayout;

  @NonNull
  public final ThemedRadioButton activityBikeEditOwnedRB;

  @NonNull
  public final LinearLayout activityBikeEditOwnershipLayout;

  @NonNull
  public final TextView activityBikeEditOwnershipTitleTV;

  @NonNull
  public final ThemedRadioButton activityBikeEditPreOwnedRB;

  @NonNull
  public final ThemedProgressBar activityBikeEditProgressBar;

  @NonNull
  public final RadioGroup activityBikeEditRadioGroup;

  @NonNull
  public final ThemedRiderBar activityBikeEditRiderBar;

  @NonNull
  public final ThemedRadioButton activityBikeEditTestedRB;

  @NonNull
  public final AppCompatEditText activityBikeEditVINET;

  @NonNull
  public final ThemedTextInputLayout activityBikeEditVINInputLayout;

  @NonNull
  public final AppCompatEditText activityBikeEditYearET;

  @NonNull
  public final ThemedTextInputLayout activityBikeEditYearInputLayout;

  /**
   * Slot 2 of the bindings array. The subclass clears its tag along with the tags of the root and
   * content layouts.
   */
  @NonNull
  public final LinearLayout bikeEditGeneralInfo;

  @NonNull
  public final LinearLayout bikeEditRemindersInfo;

  @NonNull
  public final ThemedView bikeEditTabLine;

  @NonNull
  public final ThemedTabLayout bikeEditTabWidget;

  /**
   * A nested binding rather than a view. Callers reach the toolbar's own views through it.
   */
  @NonNull
  public final IncludeMenuToolbarBinding includeLayoutToolbar;

  /**
   * A second rider bar, located at slot 5, while activityBikeEditRiderBar takes slot 4.
   */
  @NonNull
  public final ThemedRiderBar riderBarUnderBikePhoto;

  /**
   * Receives the views in field-name order, not slot order. The subclass casts each slot
   * positionally, so the argument order here must match those casts.
   */
  protected ActivityBikeEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityBikeEditContent, CoordinatorLayout activityBikeEditCoordinator,
      AppCompatEditText activityBikeEditLicenePlateET,
      ThemedTextInputLayout activityBikeEditLicenePlateInputLayout,
      AppCompatEditText activityBikeEditNickNameET,
      ThemedTextInputLayout activityBikeEditNickNameInputLayout,
      AppCompatEditText activityBikeEditNotesET,
      ThemedTextInputLayout activityBikeEditNotesInputLayout,
      ThemedRadioButton activityBikeEditOwnedRB, LinearLayout activityBikeEditOwnershipLayout,
      TextView activityBikeEditOwnershipTitleTV, ThemedRadioButton activityBikeEditPreOwnedRB,
      ThemedProgressBar activityBikeEditProgressBar, RadioGroup activityBikeEditRadioGroup,
      ThemedRiderBar activityBikeEditRiderBar, ThemedRadioButton activityBikeEditTestedRB,
      AppCompatEditText activityBikeEditVINET,
      ThemedTextInputLayout activityBikeEditVINInputLayout, AppCompatEditText activityBikeEditYearET,
      ThemedTextInputLayout activityBikeEditYearInputLayout, LinearLayout bikeEditGeneralInfo,
      LinearLayout bikeEditRemindersInfo, ThemedView bikeEditTabLine,
      ThemedTabLayout bikeEditTabWidget, IncludeMenuToolbarBinding includeLayoutToolbar,
      ThemedRiderBar riderBarUnderBikePhoto) {
    // Only the first three arguments reach ViewDataBinding. _localFieldCount sizes the set of
    // observed fields, which the subclass sets to one for the toolbar binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBikeEditContent = activityBikeEditContent;
    this.activityBikeEditCoordinator = activityBikeEditCoordinator;
    this.activityBikeEditLicenePlateET = activityBikeEditLicenePlateET;
    this.activityBikeEditLicenePlateInputLayout = activityBikeEditLicenePlateInputLayout;
    this.activityBikeEditNickNameET = activityBikeEditNickNameET;
    this.activityBikeEditNickNameInputLayout = activityBikeEditNickNameInputLayout;
    this.activityBikeEditNotesET = activityBikeEditNotesET;
    this.activityBikeEditNotesInputLayout = activityBikeEditNotesInputLayout;
    this.activityBikeEditOwnedRB = activityBikeEditOwnedRB;
    this.activityBikeEditOwnershipLayout = activityBikeEditOwnershipLayout;
    this.activityBikeEditOwnershipTitleTV = activityBikeEditOwnershipTitleTV;
    this.activityBikeEditPreOwnedRB = activityBikeEditPreOwnedRB;
    this.activityBikeEditProgressBar = activityBikeEditProgressBar;
    this.activityBikeEditRadioGroup = activityBikeEditRadioGroup;
    this.activityBikeEditRiderBar = activityBikeEditRiderBar;
    this.activityBikeEditTestedRB = activityBikeEditTestedRB;
    this.activityBikeEditVINET = activityBikeEditVINET;
    this.activityBikeEditVINInputLayout = activityBikeEditVINInputLayout;
    this.activityBikeEditYearET = activityBikeEditYearET;
    this.activityBikeEditYearInputLayout = activityBikeEditYearInputLayout;
    this.bikeEditGeneralInfo = bikeEditGeneralInfo;
    this.bikeEditRemindersInfo = bikeEditRemindersInfo;
    this.bikeEditTabLine = bikeEditTabLine;
    this.bikeEditTabWidget = bikeEditTabWidget;
    this.includeLayoutToolbar = includeLayoutToolbar;
    this.riderBarUnderBikePhoto = riderBarUnderBikePhoto;
  }

  @NonNull
  public static ActivityBikeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. With attachToRoot true, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBikeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_bike_edit and returns its binding, typed here by the
    // explicit type argument.
    return ViewDataBinding.<ActivityBikeEditBinding>inflateInternal(inflater, R.layout.activity_bike_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBikeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, routed through the
    // component variant below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBikeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root unattached, so the caller
    // must add it to a window or parent.
    return ViewDataBinding.<ActivityBikeEditBinding>inflateInternal(inflater, R.layout.activity_bike_edit, null, false, component);
  }

  public static ActivityBikeEditBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_bike_edit, supplying the default component as
    // inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBikeEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind selects the binding by layout id, so the cast holds only for views from
    // activity_bike_edit.
    return (ActivityBikeEditBinding)bind(component, view, R.layout.activity_bike_edit);
  }
}

/*
 * Declares the binding for the malfunction dialog layout: six public view fields for its button,
 * icons and text views, filled by a subclass constructor, and static factories that inflate the
 * layout or bind an already inflated view. Each overload without a component argument fetches the
 * default binding component and delegates to the deprecated overload that takes one. That overload
 * calls ViewDataBinding with the dialog_fragment_malfunction layout id.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public abstract class DialogFragmentMalfunctionBinding extends ViewDataBinding {
  @NonNull
  public final Button ctaButton;

  @NonNull
  public final ImageView malfunctionAlertIcon;

  @NonNull
  public final TextView malfunctionAlertTitle;

  @NonNull
  public final ImageView malfunctionClose;

  @NonNull
  public final TextView malfunctionDescription;

  @NonNull
  public final TextView malfunctionHeading;

  /**
   * The subclass passes the views in already cast; _localFieldCount tells ViewDataBinding how many
   * observable local fields to track.
   */
  protected DialogFragmentMalfunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ctaButton, ImageView malfunctionAlertIcon, TextView malfunctionAlertTitle,
      ImageView malfunctionClose, TextView malfunctionDescription, TextView malfunctionHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaButton = ctaButton;
    this.malfunctionAlertIcon = malfunctionAlertIcon;
    this.malfunctionAlertTitle = malfunctionAlertTitle;
    this.malfunctionClose = malfunctionClose;
    this.malfunctionDescription = malfunctionDescription;
    this.malfunctionHeading = malfunctionHeading;
  }

  @NonNull
  public static DialogFragmentMalfunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentMalfunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates the dialog layout under parent, attaching it only when
    // attachToParent is true, and returns the binding created for it.
    return ViewDataBinding.<DialogFragmentMalfunctionBinding>inflateInternal(inflater, R.layout.dialog_fragment_malfunction, parent, attachToParent, component);
  }

  @NonNull
  public static DialogFragmentMalfunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentMalfunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<DialogFragmentMalfunctionBinding>inflateInternal(inflater, R.layout.dialog_fragment_malfunction, null, false, component);
  }

  @NonNull
  public static DialogFragmentMalfunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentMalfunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a dialog_fragment_malfunction layout, the
    // layout id that ViewDataBinding.bind is given here.
    return (DialogFragmentMalfunctionBinding)bind(component, view, R.layout.dialog_fragment_malfunction);
  }
}

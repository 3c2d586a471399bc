/*
 * Gives typed access to the views of the activity_inquiry layout, among them the name, e-mail and
 * inquiry EditText and TextView pairs, the submit Button, the ThemedProgressBar and the included
 * menu toolbar binding. All eleven fields are final and set once by the constructor, which first
 * passes the binding component, root and local field count on to ViewDataBinding. Instances come
 * from the inflate overloads or from bind on an already inflated view. The overloads without a
 * component use DataBindingUtil's default one.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;

public abstract class ActivityInquiryBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView activityLoginScrollView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final EditText eMailET;

  @NonNull
  public final TextView eMailTV;

  @NonNull
  public final EditText inquiryET;

  @NonNull
  public final TextView inquiryTV;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ThemedProgressBar progressBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  /**
   * Parameters follow alphabetical field order, not layout order; the subclass picks each one from
   * its own slot of the mapped array.
   */
  protected ActivityInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView activityLoginScrollView, TextView descriptionTV, EditText eMailET, TextView eMailTV,
      EditText inquiryET, TextView inquiryTV, EditText nameET, TextView nameTV,
      ThemedProgressBar progressBar, Button submitButton, IncludeMenuToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLoginScrollView = activityLoginScrollView;
    this.descriptionTV = descriptionTV;
    this.eMailET = eMailET;
    this.eMailTV = eMailTV;
    this.inquiryET = inquiryET;
    this.inquiryTV = inquiryTV;
    this.nameET = nameET;
    this.nameTV = nameTV;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_inquiry under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_inquiry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller is responsible for placing getRoot() in a view
    // hierarchy.
    return ViewDataBinding.<ActivityInquiryBinding>inflateInternal(inflater, R.layout.activity_inquiry, null, false, component);
  }

  public static ActivityInquiryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInquiryBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps existing views; the cast assumes view is the root of activity_inquiry.
    return (ActivityInquiryBinding)bind(component, view, R.layout.activity_inquiry);
  }
}

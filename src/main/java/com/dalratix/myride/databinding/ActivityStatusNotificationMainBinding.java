/*
 * Gives typed access to the maintenance status screen's views, with the included toolbar held as a
 * binding, not a view. A subclass passes the found views to the protected constructor, which
 * stores them in final fields. Callers get an instance through the static inflate and bind
 * methods. The shorter forms fill in the default binding component, and every form targets
 * activity_status_notification_main.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Views of the maintenance status screen under the included toolbar.
 */
public abstract class ActivityStatusNotificationMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityDealerLocation;

  @NonNull
  public final Button archivedStatusButton;

  @NonNull
  public final Button findDealerButton;

  @NonNull
  public final TextView lastTimeSinceTextView;

  @NonNull
  public final Button resetMaintenanceButton;

  @NonNull
  public final TextView statusDetailTextView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusTextView;

  /**
   * The toolbar's own views are reached through this binding object.
   */
  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  @NonNull
  public final Guideline verticalCenter;

  protected ActivityStatusNotificationMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout activityDealerLocation, Button archivedStatusButton,
      Button findDealerButton, TextView lastTimeSinceTextView, Button resetMaintenanceButton,
      TextView statusDetailTextView, ImageView statusIcon, TextView statusTextView,
      IncludeMenuToolbarBinding toolbar, Guideline verticalCenter) {
    // _localFieldCount goes to the superclass, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given with no null check. Because the fields are final, this is
    // the only place they are set.
    this.activityDealerLocation = activityDealerLocation;
    this.archivedStatusButton = archivedStatusButton;
    this.findDealerButton = findDealerButton;
    this.lastTimeSinceTextView = lastTimeSinceTextView;
    this.resetMaintenanceButton = resetMaintenanceButton;
    this.statusDetailTextView = statusDetailTextView;
    this.statusIcon = statusIcon;
    this.statusTextView = statusTextView;
    this.toolbar = toolbar;
    this.verticalCenter = verticalCenter;
  }

  @NonNull
  public static ActivityStatusNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless the app sets one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatusNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it. When attachToRoot
    // is false, root only supplies layout params.
    return ViewDataBinding.<ActivityStatusNotificationMainBinding>inflateInternal(inflater, R.layout.activity_status_notification_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatusNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatusNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree comes back detached, and the root's layout params from the
    // XML have nothing to resolve against.
    return ViewDataBinding.<ActivityStatusNotificationMainBinding>inflateInternal(inflater, R.layout.activity_status_notification_main, null, false, component);
  }

  @NonNull
  public static ActivityStatusNotificationMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatusNotificationMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_status_notification_main. The
    // binding returned for it is cast to this type.
    return (ActivityStatusNotificationMainBinding)bind(component, view, R.layout.activity_status_notification_main);
  }
}

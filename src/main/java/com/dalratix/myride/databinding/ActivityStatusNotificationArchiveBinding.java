/*
 * Declares the typed view fields for activity_status_notification_archive and the static ways to
 * obtain them. The inflate overloads build a new tree from that layout, while bind attaches to a
 * tree already inflated. Both paths end in the library, which picks the concrete subclass for the
 * layout and fills these fields through the protected constructor.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;

/**
 * The archived status list under the included toolbar, with its clear button and empty text.
 */
public abstract class ActivityStatusNotificationArchiveBinding extends ViewDataBinding {
  @NonNull
  public final Button archivedStatusClearButton;

  @NonNull
  public final RecyclerView archivedStatusList;

  @NonNull
  public final TextView archivedStatusNoData;

  @NonNull
  public final IncludeMenuToolbarBinding toolbar;

  /**
   * Subclasses pass the views in this parameter order; the toolbar argument is the included
   * layout's own binding, not a view.
   */
  protected ActivityStatusNotificationArchiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button archivedStatusClearButton, RecyclerView archivedStatusList,
      TextView archivedStatusNoData, IncludeMenuToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archivedStatusClearButton = archivedStatusClearButton;
    this.archivedStatusList = archivedStatusList;
    this.archivedStatusNoData = archivedStatusNoData;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStatusNotificationArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot false the root is only
    // used for layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatusNotificationArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStatusNotificationArchiveBinding>inflateInternal(inflater, R.layout.activity_status_notification_archive, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatusNotificationArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatusNotificationArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, no parent supplies layout params for the root view.
    return ViewDataBinding.<ActivityStatusNotificationArchiveBinding>inflateInternal(inflater, R.layout.activity_status_notification_archive, null, false, component);
  }

  @NonNull
  public static ActivityStatusNotificationArchiveBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout, since its tag decides which
    // binding is made.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatusNotificationArchiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityStatusNotificationArchiveBinding)bind(component, view, R.layout.activity_status_notification_archive);
  }
}

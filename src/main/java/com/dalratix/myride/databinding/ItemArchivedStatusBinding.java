/*
 * Gives typed access to the date text, type icon and status text of item_archived_status, plus
 * static factories for it. The inflate overloads inflate that layout through inflateInternal, and
 * the bind overloads wrap a view already inflated from it. Those without a component argument
 * forward DataBindingUtil's default component to the deprecated ones.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * One archived maintenance status: type icon, status text and date.
 */
public abstract class ItemArchivedStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemArchivedStatusDate;

  @NonNull
  public final ImageView itemArchivedStatusIcon;

  @NonNull
  public final TextView itemArchivedStatusText;

  /**
   * The order date, icon, text is the field order; a subclass must pass the views in this order,
   * whatever slots they sit in.
   */
  protected ItemArchivedStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemArchivedStatusDate, ImageView itemArchivedStatusIcon,
      TextView itemArchivedStatusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemArchivedStatusDate = itemArchivedStatusDate;
    this.itemArchivedStatusIcon = itemArchivedStatusIcon;
    this.itemArchivedStatusText = itemArchivedStatusText;
  }

  @NonNull
  public static ItemArchivedStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemArchivedStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout parameters come from root even when attachToRoot is false.
    return ViewDataBinding.<ItemArchivedStatusBinding>inflateInternal(inflater, R.layout.item_archived_status, root, attachToRoot, component);
  }

  @NonNull
  public static ItemArchivedStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemArchivedStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller attaches the row.
    return ViewDataBinding.<ItemArchivedStatusBinding>inflateInternal(inflater, R.layout.item_archived_status, null, false, component);
  }

  @NonNull
  public static ItemArchivedStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemArchivedStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding comes from the factory keyed on the layout id and is then narrowed to this type.
    return (ItemArchivedStatusBinding)bind(component, view, R.layout.item_archived_status);
  }
}

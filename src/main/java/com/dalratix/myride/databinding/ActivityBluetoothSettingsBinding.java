/*
 * Exposes the views of the Bluetooth settings layout as typed final fields. These include the
 * CoordinatorLayout root, a help text, two ThemedSwitch rows each with a TextView and a View, rows
 * switch0 to switch3 with view0 to view4, and the included toolbar binding. A concrete subclass
 * supplies all of them through the protected constructor. The static inflate and bind overloads
 * target R.layout.activity_bluetooth_settings via ViewDataBinding. The forms without a component
 * fall back to DataBindingUtil.getDefaultComponent().
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedSwitch;

/**
 * Abstract, so instances come only from a subclass through the factories below.
 */
public abstract class ActivityBluetoothSettingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView help;

    @NonNull
    public final CoordinatorLayout mainContent;

    /**
     * This and malfNotificationsSwitch are the only fields typed as ThemedSwitch; switch0 to
     * switch3 are plain TextViews.
     */
    @NonNull
    public final ThemedSwitch maintNotificationsSwitch;

    @NonNull
    public final TextView maintNotificationsTv;

    @NonNull
    public final View maintNotificationsView;

    @NonNull
    public final ThemedSwitch malfNotificationsSwitch;

    @NonNull
    public final TextView malfNotificationsTv;

    @NonNull
    public final View malfNotificationsView;

    @NonNull
    public final TextView switch0;

    @NonNull
    public final TextView switch1;

    @NonNull
    public final TextView switch2;

    @NonNull
    public final TextView switch3;

    /**
     * Binding of the included toolbar layout, not a view; the toolbar's views are reached through
     * its fields.
     */
    @NonNull
    public final IncludeMenuToolbarBinding toolbar;

    @NonNull
    public final View view0;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    /**
     * Views arrive by position from the subclass's super call, so reordering parameters here
     * requires the same reordering there.
     */
    protected ActivityBluetoothSettingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView help, CoordinatorLayout mainContent,
            ThemedSwitch maintNotificationsSwitch, TextView maintNotificationsTv,
            View maintNotificationsView, ThemedSwitch malfNotificationsSwitch,
            TextView malfNotificationsTv, View malfNotificationsView, TextView switch0,
            TextView switch1, TextView switch2, TextView switch3,
            IncludeMenuToolbarBinding toolbar, View view0, View view1, View view2, View view3,
            View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.help = help;
        this.mainContent = mainContent;
        this.maintNotificationsSwitch = maintNotificationsSwitch;
        this.maintNotificationsTv = maintNotificationsTv;
        this.maintNotificationsView = maintNotificationsView;
        this.malfNotificationsSwitch = malfNotificationsSwitch;
        this.malfNotificationsTv = malfNotificationsTv;
        this.malfNotificationsView = malfNotificationsView;
        this.switch0 = switch0;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.toolbar = toolbar;
        this.view0 = view0;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    /**
     * attachToRoot true adds the result to root; false uses root only for layout parameters.
     */
    @NonNull
    public static ActivityBluetoothSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBluetoothSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBluetoothSettingsBinding>inflateInternal(inflater, R.layout.activity_bluetooth_settings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBluetoothSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBluetoothSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root view is attached nowhere and gets no parent layout
        // parameters.
        return ViewDataBinding.<ActivityBluetoothSettingsBinding>inflateInternal(inflater, R.layout.activity_bluetooth_settings, null, false, component);
    }

    /**
     * Binds to a view already inflated from activity_bluetooth_settings; it must be that layout's
     * root.
     */
    public static ActivityBluetoothSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBluetoothSettingsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base class finds or creates the binding for the layout id; the cast only holds for
        // views from this layout.
        return (ActivityBluetoothSettingsBinding)bind(component, view, R.layout.activity_bluetooth_settings);
    }
}

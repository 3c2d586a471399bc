/*
 * Exposes the views of the Bluetooth notification settings layout as typed final fields. These
 * include the CoordinatorLayout root, rows named switch0 to switch6 each paired with a view0 to
 * view6 entry, and the binding of the included toolbar. A concrete subclass passes them all into
 * the protected constructor. The static inflate and bind overloads work on
 * R.layout.activity_bluetooth_notifications_settings through ViewDataBinding. The forms without a
 * component use DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityBluetoothNotificationsSettingsBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout mainContent;

    /**
     * Only switch0 is typed as ThemedSwitch; the subclass casts its slot to that type, so a
     * different element there fails with a ClassCastException.
     */
    @NonNull
    public final ThemedSwitch switch0;

    /**
     * switch1 to switch6 are typed as plain TextView, so only TextView methods are available on
     * them here.
     */
    @NonNull
    public final TextView switch1;

    @NonNull
    public final TextView switch2;

    @NonNull
    public final TextView switch3;

    @NonNull
    public final TextView switch4;

    @NonNull
    public final TextView switch5;

    @NonNull
    public final TextView switch6;

    /**
     * Binding of the included toolbar layout rather than a view; reach the toolbar's views through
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

    @NonNull
    public final View view5;

    @NonNull
    public final View view6;

    /**
     * Parameters are filled by position from the subclass's super call, so their order must stay
     * aligned with it.
     */
    protected ActivityBluetoothNotificationsSettingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CoordinatorLayout mainContent, ThemedSwitch switch0,
            TextView switch1, TextView switch2, TextView switch3, TextView switch4,
            TextView switch5, TextView switch6, IncludeMenuToolbarBinding toolbar, View view0,
            View view1, View view2, View view3, View view4, View view5, View view6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainContent = mainContent;
        this.switch0 = switch0;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.switch5 = switch5;
        this.switch6 = switch6;
        this.toolbar = toolbar;
        this.view0 = view0;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }

    /**
     * attachToRoot true adds the inflated layout to root; false uses root only for layout
     * parameters.
     */
    @NonNull
    public static ActivityBluetoothNotificationsSettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBluetoothNotificationsSettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityBluetoothNotificationsSettingsBinding>inflateInternal(inflater, R.layout.activity_bluetooth_notifications_settings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBluetoothNotificationsSettingsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBluetoothNotificationsSettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root is attached nowhere and gets no parent layout
        // parameters.
        return ViewDataBinding.<ActivityBluetoothNotificationsSettingsBinding>inflateInternal(inflater, R.layout.activity_bluetooth_notifications_settings, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout; the view must be its root.
     */
    public static ActivityBluetoothNotificationsSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBluetoothNotificationsSettingsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base class finds or creates the binding for the layout id; the cast holds only for
        // views from this layout.
        return (ActivityBluetoothNotificationsSettingsBinding)bind(component, view, R.layout.activity_bluetooth_notifications_settings);
    }
}

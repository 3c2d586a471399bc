/*
 * Exposes the four controls of include_tracking_bottom_bar as typed final fields and offers static
 * ways to get a binding for that layout. Inflating goes through inflateInternal and wrapping an
 * existing view goes through bind, both keyed by the layout id. The factory behind them returns
 * whichever concrete subclass matches the inflated variant, default or landscape. The overloads
 * without a component fetch DataBindingUtil's default component and delegate to the deprecated
 * ones that take it.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Views of the ride-tracking bottom bar (include_tracking_bottom_bar), included by activity_ride_tracking.
 * The default and landscape layouts hold the same views, so every field is set in both variants.
 */
public abstract class IncludeTrackingBottomBarBinding extends ViewDataBinding {

    /**
     * The fields are final and set once in the constructor, so a binding keeps referring to the
     * views of the tree it was created for.
     */
    @NonNull
    public final ImageButton includeTrackingBottomBarCameraIB;

    @NonNull
    public final Button includeTrackingBottomBarFinishBT;

    @NonNull
    public final TextView includeTrackingBottomBarStatusTV;

    @NonNull
    public final ImageButton includeTrackingBottomBarSwitchIB;

    /**
     * Parameters come in field order; each subclass passes its mapped array entries by position.
     */
    protected IncludeTrackingBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton includeTrackingBottomBarCameraIB,
            Button includeTrackingBottomBarFinishBT,
            TextView includeTrackingBottomBarStatusTV,
            ImageButton includeTrackingBottomBarSwitchIB) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches;
        // both subclasses pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.includeTrackingBottomBarCameraIB = includeTrackingBottomBarCameraIB;
        this.includeTrackingBottomBarFinishBT = includeTrackingBottomBarFinishBT;
        this.includeTrackingBottomBarStatusTV = includeTrackingBottomBarStatusTV;
        this.includeTrackingBottomBarSwitchIB = includeTrackingBottomBarSwitchIB;
    }

    @NonNull
    public static IncludeTrackingBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that supplies the default component to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeTrackingBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters and
        // the caller must add the tree itself.
        return ViewDataBinding.<IncludeTrackingBottomBarBinding>inflateInternal(inflater, R.layout.include_tracking_bottom_bar, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeTrackingBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeTrackingBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching: the tree stands alone until the caller adds it.
        return ViewDataBinding.<IncludeTrackingBottomBarBinding>inflateInternal(inflater, R.layout.include_tracking_bottom_bar, null, false, component);
    }

    /**
     * The view must be the top of a tree inflated from include_tracking_bottom_bar; its tag picks the class.
     */
    public static IncludeTrackingBottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeTrackingBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the result of ViewDataBinding.bind to this abstract type; both subclasses extend
        // it, so either variant passes the cast.
        return (IncludeTrackingBottomBarBinding)bind(component, view, R.layout.include_tracking_bottom_bar);
    }
}

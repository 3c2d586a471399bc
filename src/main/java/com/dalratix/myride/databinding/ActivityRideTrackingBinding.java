package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Binding for activity_ride_tracking: the coordinator root, the cancel button, the container the
 * tracking fragments are added to, and the included bottom bar. The landscape variant moves the bar to
 * the side; both variants hold every view.
 */
public abstract class ActivityRideTrackingBinding extends ViewDataBinding {

    @NonNull
    public final Button activityRideTrackingCancelBT;

    @NonNull
    public final FrameLayout activityRideTrackingContentView;

    @NonNull
    public final CoordinatorLayout activityRideTrackingCoordinatorLayout;

    /**
     * The included bottom bar's own binding. RideTrackingActivity reads it null-safely.
     */
    @Nullable
    public final IncludeTrackingBottomBarBinding trackingBottomBarInclude;

    /**
     * Parameters come in field order; each subclass passes its mapped array entries by position.
     */
    protected ActivityRideTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button activityRideTrackingCancelBT,
            FrameLayout activityRideTrackingContentView,
            CoordinatorLayout activityRideTrackingCoordinatorLayout,
            IncludeTrackingBottomBarBinding trackingBottomBarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityRideTrackingCancelBT = activityRideTrackingCancelBT;
        this.activityRideTrackingContentView = activityRideTrackingContentView;
        this.activityRideTrackingCoordinatorLayout = activityRideTrackingCoordinatorLayout;
        this.trackingBottomBarInclude = trackingBottomBarInclude;
    }

    @NonNull
    public static ActivityRideTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRideTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityRideTrackingBinding>inflateInternal(inflater, R.layout.activity_ride_tracking, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRideTrackingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRideTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityRideTrackingBinding>inflateInternal(inflater, R.layout.activity_ride_tracking, null, false, component);
    }

    /**
     * The view must be the top of a tree inflated from activity_ride_tracking; its tag picks the class.
     */
    public static ActivityRideTrackingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRideTrackingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRideTrackingBinding)bind(component, view, R.layout.activity_ride_tracking);
    }
}

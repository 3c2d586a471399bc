/*
 * Holds typed references to the views of the ride-tracking meters layout and gives static entry
 * points that either inflate that layout or attach to a view tree already inflated from it. Each
 * inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to its sibling overload. That sibling hands
 * R.layout.fragment_ride_tracking_meters to the ViewDataBinding machinery, which builds a concrete
 * subclass such as the two Impl classes alongside. That subclass's constructor fills every final
 * field through the protected constructor here. The fields are assigned once, so callers read the
 * views straight from them for the life of the binding.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.dalratix.myride.R;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.BikeAccelerationView;
import com.dalratix.myride.views.BikeAngleView;
import com.dalratix.myride.views.themed.ThemedTextView;

/**
 * Abstract so that layouts sharing this set of view ids can each supply their own subclass while
 * callers depend only on these field types.
 */
public abstract class FragmentRideTrackingMetersBinding extends ViewDataBinding {

    @NonNull
    public final BikeAccelerationView bikeAngleAccelerationView;

    @NonNull
    public final BikeAngleView bikeAngleView;

    /**
     * Typed as the legacy Space widget, so the layout must declare that class for this id or the
     * subclass cast fails at construction.
     */
    @NonNull
    public final Space distanceAltitdueNegativeSpacer;

    @NonNull
    public final TextView fragmentRideTrackingMetersAccelerationTitleTV;

    @NonNull
    public final AutoResizeTextView fragmentRideTrackingMetersAltitudeTitleTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersAverageSpeedTV;

    @NonNull
    public final AutoResizeTextView fragmentRideTrackingMetersAverageSpeedTitleTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersCurrentSpeedTV;

    @NonNull
    public final AutoResizeTextView fragmentRideTrackingMetersCurrentSpeedTitleTV;

    @NonNull
    public final LinearLayout fragmentRideTrackingMetersDistanceCurrentSpeedContainer;

    @NonNull
    public final AutoResizeTextView fragmentRideTrackingMetersDistanceTitleTV;

    @NonNull
    public final LinearLayout fragmentRideTrackingMetersElevationAverageSpeedContainer;

    @NonNull
    public final TextView fragmentRideTrackingMetersElevationTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersLeanAngleTitleTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersNotificationTV;

    @NonNull
    public final ConstraintLayout fragmentRideTrackingMetersStatsContainer;

    /**
     * Declared as a plain View, so only the base View API is available on the divider without a
     * cast.
     */
    @NonNull
    public final View fragmentRideTrackingMetersStatsDividerSpace;

    /**
     * Unlike the other value fields this one is a ThemedTextView, so the layout must use that
     * class for the effective-time id.
     */
    @NonNull
    public final ThemedTextView fragmentRideTrackingMetersTimeEffectiveTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersTimeEffectiveTitleTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersTimeTotalTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersTimeTotalTitleTV;

    @NonNull
    public final TextView fragmentRideTrackingMetersTotalDistanceTV;

    /**
     * All view parameters are positional and many share the TextView type, so a subclass that
     * passes two slots in swapped order still compiles but wires the wrong view into a field; the
     * argument order in each subclass must match this list exactly.
     */
    protected FragmentRideTrackingMetersBinding(Object _bindingComponent, View _root, int _localFieldCount, BikeAccelerationView bikeAngleAccelerationView,
            BikeAngleView bikeAngleView, Space distanceAltitdueNegativeSpacer, TextView fragmentRideTrackingMetersAccelerationTitleTV,
            AutoResizeTextView fragmentRideTrackingMetersAltitudeTitleTV, TextView fragmentRideTrackingMetersAverageSpeedTV,
            AutoResizeTextView fragmentRideTrackingMetersAverageSpeedTitleTV, TextView fragmentRideTrackingMetersCurrentSpeedTV,
            AutoResizeTextView fragmentRideTrackingMetersCurrentSpeedTitleTV,
            LinearLayout fragmentRideTrackingMetersDistanceCurrentSpeedContainer, AutoResizeTextView fragmentRideTrackingMetersDistanceTitleTV,
            LinearLayout fragmentRideTrackingMetersElevationAverageSpeedContainer, TextView fragmentRideTrackingMetersElevationTV,
            TextView fragmentRideTrackingMetersLeanAngleTitleTV, TextView fragmentRideTrackingMetersNotificationTV,
            ConstraintLayout fragmentRideTrackingMetersStatsContainer, View fragmentRideTrackingMetersStatsDividerSpace,
            ThemedTextView fragmentRideTrackingMetersTimeEffectiveTV, TextView fragmentRideTrackingMetersTimeEffectiveTitleTV,
            TextView fragmentRideTrackingMetersTimeTotalTV, TextView fragmentRideTrackingMetersTimeTotalTitleTV, TextView fragmentRideTrackingMetersTotalDistanceTV) {
        // The base class must receive the component, root and observed-field count before any
        // field is assigned, since ViewDataBinding keeps the root and per-field listeners from
        // these values.
        super(_bindingComponent, _root, _localFieldCount);
        this.bikeAngleAccelerationView = bikeAngleAccelerationView;
        this.bikeAngleView = bikeAngleView;
        this.distanceAltitdueNegativeSpacer = distanceAltitdueNegativeSpacer;
        this.fragmentRideTrackingMetersAccelerationTitleTV = fragmentRideTrackingMetersAccelerationTitleTV;
        this.fragmentRideTrackingMetersAltitudeTitleTV = fragmentRideTrackingMetersAltitudeTitleTV;
        this.fragmentRideTrackingMetersAverageSpeedTV = fragmentRideTrackingMetersAverageSpeedTV;
        this.fragmentRideTrackingMetersAverageSpeedTitleTV = fragmentRideTrackingMetersAverageSpeedTitleTV;
        this.fragmentRideTrackingMetersCurrentSpeedTV = fragmentRideTrackingMetersCurrentSpeedTV;
        this.fragmentRideTrackingMetersCurrentSpeedTitleTV = fragmentRideTrackingMetersCurrentSpeedTitleTV;
        this.fragmentRideTrackingMetersDistanceCurrentSpeedContainer = fragmentRideTrackingMetersDistanceCurrentSpeedContainer;
        this.fragmentRideTrackingMetersDistanceTitleTV = fragmentRideTrackingMetersDistanceTitleTV;
        this.fragmentRideTrackingMetersElevationAverageSpeedContainer = fragmentRideTrackingMetersElevationAverageSpeedContainer;
        this.fragmentRideTrackingMetersElevationTV = fragmentRideTrackingMetersElevationTV;
        this.fragmentRideTrackingMetersLeanAngleTitleTV = fragmentRideTrackingMetersLeanAngleTitleTV;
        this.fragmentRideTrackingMetersNotificationTV = fragmentRideTrackingMetersNotificationTV;
        this.fragmentRideTrackingMetersStatsContainer = fragmentRideTrackingMetersStatsContainer;
        this.fragmentRideTrackingMetersStatsDividerSpace = fragmentRideTrackingMetersStatsDividerSpace;
        this.fragmentRideTrackingMetersTimeEffectiveTV = fragmentRideTrackingMetersTimeEffectiveTV;
        this.fragmentRideTrackingMetersTimeEffectiveTitleTV = fragmentRideTrackingMetersTimeEffectiveTitleTV;
        this.fragmentRideTrackingMetersTimeTotalTV = fragmentRideTrackingMetersTimeTotalTV;
        this.fragmentRideTrackingMetersTimeTotalTitleTV = fragmentRideTrackingMetersTimeTotalTitleTV;
        this.fragmentRideTrackingMetersTotalDistanceTV = fragmentRideTrackingMetersTotalDistanceTV;
    }

    /**
     * With a non-null root the layout parameters come from that parent, and attachToRoot true also
     * adds the inflated tree to it; with a null root LayoutInflater ignores attachToRoot.
     */
    @NonNull
    public static FragmentRideTrackingMetersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload so both paths share one inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRideTrackingMetersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The explicit type argument lets inflateInternal return this binding type without a cast
        // at the call site.
        return ViewDataBinding.<FragmentRideTrackingMetersBinding>inflateInternal(inflater, R.layout.fragment_ride_tracking_meters, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so layout parameters in the layout root are not
     * resolved against any container.
     */
    @NonNull
    public static FragmentRideTrackingMetersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRideTrackingMetersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false for the parent and attach flag, which is what makes the
        // single-argument inflate detached.
        return ViewDataBinding.<FragmentRideTrackingMetersBinding>inflateInternal(inflater, R.layout.fragment_ride_tracking_meters, null, false, component);
    }

    /**
     * For a view already inflated from this layout, for example one returned by a plain
     * LayoutInflater call.
     */
    public static FragmentRideTrackingMetersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRideTrackingMetersBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited static bind returns the base ViewDataBinding type, so the result is cast
        // to this class; the layout id lets the library pick the matching subclass.
        return (FragmentRideTrackingMetersBinding)bind(component, view, R.layout.fragment_ride_tracking_meters);
    }
}

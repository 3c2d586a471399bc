/*
 * Exposes the ride tracking map screen's distance, duration and active-duration text views, each
 * paired with a title text view, together with the follow-position button. A concrete binding
 * passes the found views by position to the protected constructor, which only stores them. The
 * static inflate methods create an instance for fragment_ride_tracking_map, and the bind methods
 * attach one to a tree already inflated from it. Two subclasses in this package feed the same
 * slots into this constructor, so code written against these fields works with either.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedImageButton;

/**
 * Binding for fragment_ride_tracking_map. RideTrackingMapFragment inflates the layout itself and binds
 * it with ButterKnife; the map is a child SupportMapFragment and has no field here.
 */
public abstract class FragmentRideTrackingMapBinding extends ViewDataBinding {

    /**
     * Each value TextView here has a matching title TextView, declared right after it.
     */
    @NonNull
    public final TextView fragmentRideTrackingMapActiveDurationTV;

    @NonNull
    public final TextView fragmentRideTrackingMapActiveDurationTitleTV;

    @NonNull
    public final TextView fragmentRideTrackingMapDurationTV;

    @NonNull
    public final TextView fragmentRideTrackingMapDurationTitleTV;

    /**
     * The follow-position button is an app-specific ThemedImageButton, so subclasses cast slot 7
     * to that type.
     */
    @NonNull
    public final ThemedImageButton fragmentRideTrackingMapFollowPositionIB;

    @NonNull
    public final TextView fragmentRideTrackingMapTotalDistanceTV;

    @NonNull
    public final TextView fragmentRideTrackingMapTotalDistanceTitleTV;

    /**
     * Parameters come in field order; each subclass passes its mapped array entries by position.
     */
    protected FragmentRideTrackingMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView fragmentRideTrackingMapActiveDurationTV,
            TextView fragmentRideTrackingMapActiveDurationTitleTV,
            TextView fragmentRideTrackingMapDurationTV,
            TextView fragmentRideTrackingMapDurationTitleTV,
            ThemedImageButton fragmentRideTrackingMapFollowPositionIB,
            TextView fragmentRideTrackingMapTotalDistanceTV,
            TextView fragmentRideTrackingMapTotalDistanceTitleTV) {
        // The local field count sets how many observables the superclass tracks. Both subclasses
        // pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Final fields are assigned exactly once, from the arguments as given.
        this.fragmentRideTrackingMapActiveDurationTV = fragmentRideTrackingMapActiveDurationTV;
        this.fragmentRideTrackingMapActiveDurationTitleTV = fragmentRideTrackingMapActiveDurationTitleTV;
        this.fragmentRideTrackingMapDurationTV = fragmentRideTrackingMapDurationTV;
        this.fragmentRideTrackingMapDurationTitleTV = fragmentRideTrackingMapDurationTitleTV;
        this.fragmentRideTrackingMapFollowPositionIB = fragmentRideTrackingMapFollowPositionIB;
        this.fragmentRideTrackingMapTotalDistanceTV = fragmentRideTrackingMapTotalDistanceTV;
        this.fragmentRideTrackingMapTotalDistanceTitleTV = fragmentRideTrackingMapTotalDistanceTitleTV;
    }

    @NonNull
    public static FragmentRideTrackingMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRideTrackingMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params for the inflated
        // fragment_ride_tracking_map root.
        return ViewDataBinding.<FragmentRideTrackingMapBinding>inflateInternal(inflater, R.layout.fragment_ride_tracking_map, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRideTrackingMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRideTrackingMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must place the returned root.
        return ViewDataBinding.<FragmentRideTrackingMapBinding>inflateInternal(inflater, R.layout.fragment_ride_tracking_map, null, false, component);
    }

    /**
     * The view must be the top of a tree inflated from fragment_ride_tracking_map; its tag picks the class.
     */
    public static FragmentRideTrackingMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRideTrackingMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding built for the view and layout is cast to FragmentRideTrackingMapBinding.
        return (FragmentRideTrackingMapBinding)bind(component, view, R.layout.fragment_ride_tracking_map);
    }
}

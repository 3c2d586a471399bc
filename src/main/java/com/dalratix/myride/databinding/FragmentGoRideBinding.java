/*
 * Exposes the Go tab's views as typed final fields, so a fragment can reach them without looking
 * them up by id. A concrete binding hands the found views to the protected constructor in
 * parameter order, and the constructor only stores them. The static inflate methods create an
 * instance from fragment_go_ride, and the bind methods attach one to a tree already inflated from
 * it. The forms without a component argument fall back to DataBindingUtil's default component.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.WeatherDisplay;

/**
 * Binding for fragment_go_ride, the Go tab: welcome text, bike connection button, weather forecast with
 * its retry row, and the go button. GoRideScreenHelper sizes top_view_constraint_layout from the
 * bottom holder and the go button.
 */
public abstract class FragmentGoRideBinding extends ViewDataBinding {

    @NonNull
    public final Button connectionStatusButton;

    @NonNull
    public final LinearLayout fmGoWelcomeBottomHolderLL;

    @NonNull
    public final TextView fmGoWelcomeForecastTV;

    @NonNull
    public final Button fmGoWelcomeGoBT;

    /**
     * WeatherDisplay is one of this app's own view types, so the subclass casts its slot to it
     * rather than to a framework view.
     */
    @NonNull
    public final WeatherDisplay fmGoWelcomeWeatherDisplay;

    @NonNull
    public final TextView fmGoWelcomeWelcomeMessageTV;

    @NonNull
    public final TextView fragmentGoWelcomeWeatherInfoTV;

    @NonNull
    public final ImageButton fragmentGoWelcomeWeatherRetryIB;

    @NonNull
    public final LinearLayout fragmentGoWelcomeWeatherRetryLayout;

    @NonNull
    public final ConstraintLayout topViewConstraintLayout;

    /**
     * Parameters come in field order; each subclass passes its mapped array entries by position.
     */
    protected FragmentGoRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button connectionStatusButton,
            LinearLayout fmGoWelcomeBottomHolderLL,
            TextView fmGoWelcomeForecastTV,
            Button fmGoWelcomeGoBT,
            WeatherDisplay fmGoWelcomeWeatherDisplay,
            TextView fmGoWelcomeWelcomeMessageTV,
            TextView fragmentGoWelcomeWeatherInfoTV,
            ImageButton fragmentGoWelcomeWeatherRetryIB,
            LinearLayout fragmentGoWelcomeWeatherRetryLayout,
            ConstraintLayout topViewConstraintLayout) {
        // The local field count sizes the superclass's table of observed fields.
        // FragmentGoRideBindingImpl passes 0 because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned in declaration order. Since they are final, each must be set here
        // exactly once.
        this.connectionStatusButton = connectionStatusButton;
        this.fmGoWelcomeBottomHolderLL = fmGoWelcomeBottomHolderLL;
        this.fmGoWelcomeForecastTV = fmGoWelcomeForecastTV;
        this.fmGoWelcomeGoBT = fmGoWelcomeGoBT;
        this.fmGoWelcomeWeatherDisplay = fmGoWelcomeWeatherDisplay;
        this.fmGoWelcomeWelcomeMessageTV = fmGoWelcomeWelcomeMessageTV;
        this.fragmentGoWelcomeWeatherInfoTV = fragmentGoWelcomeWeatherInfoTV;
        this.fragmentGoWelcomeWeatherRetryIB = fragmentGoWelcomeWeatherRetryIB;
        this.fragmentGoWelcomeWeatherRetryLayout = fragmentGoWelcomeWeatherRetryLayout;
        this.topViewConstraintLayout = topViewConstraintLayout;
    }

    @NonNull
    public static FragmentGoRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This and the no-parent overload both route to a deprecated overload that takes an
        // explicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGoRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates fragment_go_ride and returns the binding built for its root.
        // When attachToRoot is false, root only supplies layout params.
        return ViewDataBinding.<FragmentGoRideBinding>inflateInternal(inflater, R.layout.fragment_go_ride, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGoRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGoRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root to
        // a container.
        return ViewDataBinding.<FragmentGoRideBinding>inflateInternal(inflater, R.layout.fragment_go_ride, null, false, component);
    }

    /**
     * The view must be the top of a tree inflated from fragment_go_ride; its tag picks the class.
     */
    public static FragmentGoRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGoRideBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding that the component's mapper builds for this view and layout, cast to
        // FragmentGoRideBinding.
        return (FragmentGoRideBinding)bind(component, view, R.layout.fragment_go_ride);
    }
}

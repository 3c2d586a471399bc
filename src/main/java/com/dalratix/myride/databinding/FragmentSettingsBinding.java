/*
 * Holds typed references to the settings screen's views: build text, export button, notification
 * and privacy entries, and the temperature and unit rows with their titles and values. The static
 * inflate and bind overloads mirror those of the meters binding: overloads without a component
 * fetch DataBindingUtil.getDefaultComponent() and forward, and the component overloads pass
 * R.layout.fragment_settings to ViewDataBinding. A subclass supplies every view through the
 * protected constructor, and the final fields keep them for the binding's lifetime.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedStandardButton;

/**
 * Abstract; callers only see these fields, and the concrete instance comes from the library for
 * the settings layout id.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView fragmentSettingsBuildTextView;

    /**
     * The only field typed as a ThemedStandardButton, so the layout must use that class for the
     * export id.
     */
    @NonNull
    public final ThemedStandardButton fragmentSettingsExportRidesBtn;

    @NonNull
    public final TextView fragmentSettingsNotificationsSettingsTV;

    @NonNull
    public final TextView fragmentSettingsRidePrivacySettingsTV;

    /**
     * The temperature and units rows are held as LinearLayouts separately from their value and
     * title TextViews, so a row can be handled as one view apart from its text.
     */
    @NonNull
    public final LinearLayout fragmentSettingsTempLayout;

    @NonNull
    public final TextView fragmentSettingsTempValueTextView;

    @NonNull
    public final TextView fragmentSettingsTempValueTitleTV;

    @NonNull
    public final LinearLayout fragmentSettingsUnitsLayout;

    @NonNull
    public final TextView fragmentSettingsUnitsValueTextView;

    @NonNull
    public final TextView fragmentSettingsUnitsValueTitleTV;

    /**
     * Seven parameters share the TextView type, so a subclass must pass them in this exact order;
     * a swap compiles yet binds the wrong view.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fragmentSettingsBuildTextView,
            ThemedStandardButton fragmentSettingsExportRidesBtn, TextView fragmentSettingsNotificationsSettingsTV,
            TextView fragmentSettingsRidePrivacySettingsTV, LinearLayout fragmentSettingsTempLayout, TextView fragmentSettingsTempValueTextView,
            TextView fragmentSettingsTempValueTitleTV, LinearLayout fragmentSettingsUnitsLayout, TextView fragmentSettingsUnitsValueTextView,
            TextView fragmentSettingsUnitsValueTitleTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentSettingsBuildTextView = fragmentSettingsBuildTextView;
        this.fragmentSettingsExportRidesBtn = fragmentSettingsExportRidesBtn;
        this.fragmentSettingsNotificationsSettingsTV = fragmentSettingsNotificationsSettingsTV;
        this.fragmentSettingsRidePrivacySettingsTV = fragmentSettingsRidePrivacySettingsTV;
        this.fragmentSettingsTempLayout = fragmentSettingsTempLayout;
        this.fragmentSettingsTempValueTextView = fragmentSettingsTempValueTextView;
        this.fragmentSettingsTempValueTitleTV = fragmentSettingsTempValueTitleTV;
        this.fragmentSettingsUnitsLayout = fragmentSettingsUnitsLayout;
        this.fragmentSettingsUnitsValueTextView = fragmentSettingsUnitsValueTextView;
        this.fragmentSettingsUnitsValueTitleTV = fragmentSettingsUnitsValueTitleTV;
    }

    /**
     * Attaches to root only when root is non-null and attachToRoot is true.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The explicit type argument types the result as this binding.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Always inflates detached, with no parent for layout parameters.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }

    /**
     * Uses the default component for a view already inflated from the settings layout.
     */
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base-typed result of the inherited bind to this class.
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}

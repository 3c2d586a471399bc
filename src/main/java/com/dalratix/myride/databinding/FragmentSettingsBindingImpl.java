/*
 * Builds the settings screen's binding from a tree with a ScrollView root, placing ten id-mapped
 * views in slots 1 to 10. The constructor passes those slots to the FragmentSettingsBinding
 * constructor in its parameter order, not in slot order, then tags the root and requests a first
 * bind. With no variables and no observed fields, the bind cycle only sets and clears one flag.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Settings rows; every view is found by id, slot 0 is the root ScrollView.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers below follow this map, not the order of the superclass arguments.
        sViewsWithIds.put(R.id.fragment_settings_unitsLayout, 1);
        sViewsWithIds.put(R.id.fragment_settings_unitsValueTitleTV, 2);
        sViewsWithIds.put(R.id.fragment_settings_unitsValueTextView, 3);
        sViewsWithIds.put(R.id.fragment_settings_tempLayout, 4);
        sViewsWithIds.put(R.id.fragment_settings_tempValueTitleTV, 5);
        sViewsWithIds.put(R.id.fragment_settings_tempValueTextView, 6);
        sViewsWithIds.put(R.id.fragment_settings_notificationsSettingsTV, 7);
        sViewsWithIds.put(R.id.fragment_settings_ridePrivacySettingsTV, 8);
        sViewsWithIds.put(R.id.fragment_settings_exportRidesBtn, 9);
        sViewsWithIds.put(R.id.fragment_settings_buildTextView, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots hold the root at 0 and the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is positional. The first argument is slot 10, buildTextView, and the second is
        // slot 9, exportRidesBtn, cast to ThemedStandardButton. Reordering either list breaks the
        // match with the superclass.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.dalratix.myride.views.themed.ThemedStandardButton) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root must be a ScrollView, or this cast throws during construction.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind step; no view receives a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

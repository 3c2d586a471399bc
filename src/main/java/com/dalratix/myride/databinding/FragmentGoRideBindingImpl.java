/*
 * Builds the Go tab binding from an inflated fragment_go_ride tree and runs an empty bind cycle.
 * The constructor maps eleven slots, casts each one to the superclass field type and passes them
 * in parameter order. It then records itself on the root and marks itself dirty. Because no
 * expressions are bound, executeBindings only clears the single flag.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Binding for fragment_go_ride. The layout declares no variables; the fragment sets texts itself.
 */
public class FragmentGoRideBindingImpl extends FragmentGoRideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and is not listed.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers come from this map, not from the order of the fields. For example,
        // fm_go_welcome_goBT is slot 10, and bindings[10] is passed fourth, as fmGoWelcomeGoBT.
        sViewsWithIds.put(R.id.top_view_constraint_layout, 1);
        sViewsWithIds.put(R.id.fm_go_welcome_welcomeMessageTV, 2);
        sViewsWithIds.put(R.id.connection_status_button, 3);
        sViewsWithIds.put(R.id.fm_go_welcome_bottomHolderLL, 4);
        sViewsWithIds.put(R.id.fm_go_welcome_forecastTV, 5);
        sViewsWithIds.put(R.id.fm_go_welcome_weatherDisplay, 6);
        sViewsWithIds.put(R.id.fragment_go_welcome_weatherRetryLayout, 7);
        sViewsWithIds.put(R.id.fragment_go_welcome_weatherInfoTV, 8);
        sViewsWithIds.put(R.id.fragment_go_welcome_weatherRetryIB, 9);
        sViewsWithIds.put(R.id.fm_go_welcome_goBT, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentGoRideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots hold the root at 0 and the ten ids above at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentGoRideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, so onFieldChange never has a
        // field to report.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[10]
            , (com.dalratix.myride.views.WeatherDisplay) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // The cast requires the layout root to be a LinearLayout. Any other root type throws
        // ClassCastException during construction.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so later lookups on that view return
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit only: the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pending bindings for a later frame instead of running them
        // now.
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
        boolean variableSet = true;
            // Any variable id is accepted and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

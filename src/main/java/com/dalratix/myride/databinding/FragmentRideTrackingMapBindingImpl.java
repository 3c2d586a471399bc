/*
 * Builds a FragmentRideTrackingMapBinding from a tree whose root is a LinearLayout. mapBindings
 * fills eight slots from the id map, and the constructor passes slots 1 to 7 to the superclass in
 * field order, then records itself on the root and requests a first bind. With no variables and no
 * observed fields, the dirty flag is the only state, and executeBindings only clears it.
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
 * Default-orientation binding for fragment_ride_tracking_map. No variables.
 */
public class FragmentRideTrackingMapBindingImpl extends FragmentRideTrackingMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and is not listed.
        sViewsWithIds = new SparseIntArray();
        // For example, totalDistanceTV is slot 1, and bindings[1] is passed sixth, matching
        // fragmentRideTrackingMapTotalDistanceTV in the superclass.
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_totalDistanceTV, 1);
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_totalDistanceTitleTV, 2);
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_durationTV, 3);
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_durationTitleTV, 4);
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_activeDurationTV, 5);
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_activeDurationTitleTV, 6);
        sViewsWithIds.put(R.id.fragment_ride_tracking_map_followPositionIB, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRideTrackingMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root at 0 and the seven ids above at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRideTrackingMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.dalratix.myride.views.themed.ThemedImageButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The cast requires a LinearLayout root. The tag used to find it during mapping is cleared
        // after it is placed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so bind and lookups on that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit only: the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        // The rebind is queued for a later frame rather than run inline.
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
            // Accepts any variable id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This clears the only pending work, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

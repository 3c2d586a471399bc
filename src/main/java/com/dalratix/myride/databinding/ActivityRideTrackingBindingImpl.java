/*
 * Wires the default-orientation activity_ride_tracking tree into the base binding's fields and
 * keeps the included bottom bar binding in step. mapBindings fills a five-slot array from the
 * static include and id maps. The constructor casts those slots onto the parent's fields, clears
 * the mapping tags and marks everything dirty. The layout binds no expressions of its own. So
 * invalidateAll, change notices from the bottom bar and executeBindings only set and clear a dirty
 * mask and pass the work on to the include.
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
 * Default-orientation binding for activity_ride_tracking. The LinearLayout at slot 1 is tagged because it
 * holds the include.
 */
public class ActivityRideTrackingBindingImpl extends ActivityRideTrackingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include_tracking_bottom_bar binding takes slot 2, under the tagged parent at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"include_tracking_bottom_bar"},
            new int[] {2},
            new int[] {R.layout.include_tracking_bottom_bar});
        // Slot 0 is the root; the tagged views and the include come before the id-mapped views.
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views take the slots after the root, the tagged layout and the include:
        // cancel button 3, content container 4. The constructor casts by these numbers, so the two
        // must stay in step.
        sViewsWithIds.put(R.id.activity_ride_tracking_cancelBT, 3);
        sViewsWithIds.put(R.id.activity_ride_tracking_contentView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityRideTrackingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRideTrackingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: button, frame, coordinator root,
        // include. The 1 is the single observed local field, the bottom bar binding, which
        // onFieldChange sees as id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.dalratix.myride.databinding.IncludeTrackingBottomBarBinding) bindings[2]
            );
        this.activityRideTrackingCoordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the include as a child, so any rebind it requests is routed through this binding.
        setContainedBinding(this.trackingBottomBarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 outright, dropping any pending 0x1, and invalidates the include too, so
                // the next pass rebinds both.
                mDirtyFlags = 0x2L;
        }
        trackingBottomBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending means either this mask is nonzero or the bottom bar still has work of its own.
        if (trackingBottomBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set and nothing is stored, since there are no variables to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The bottom bar follows the same lifecycle owner as this binding.
        trackingBottomBarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTrackingBottomBarInclude((com.dalratix.myride.databinding.IncludeTrackingBottomBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrackingBottomBarInclude(IncludeTrackingBottomBarBinding TrackingBottomBarInclude, int fieldId) {
        // Only field id 0, which covers all of the bottom bar's properties, sets 0x1 and asks for
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound here; only the included layout's pending bindings run.
        executeBindingsOn(trackingBottomBarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackingBottomBarInclude
        flag 1 (0x2L): null
    flag mapping end*/
}

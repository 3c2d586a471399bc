/*
 * Builds the default-orientation binding. Its constructor walks the inflated tree once and fills a
 * five-slot array with the root and the four id-marked controls. It passes the controls to the
 * base class by slot and keeps the root LinearLayout itself. With no variables, the dirty-flag
 * word only records that a pass is pending, and executeBindings clears it without touching any
 * view.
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
 * Default-orientation binding for include_tracking_bottom_bar: a horizontal bar. No variables.
 */
public class IncludeTrackingBottomBarBindingImpl extends IncludeTrackingBottomBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and is not listed.
        sViewsWithIds = new SparseIntArray();
        // Slots follow this order, not field order: switch 1, status 2, camera 3, finish 4.
        sViewsWithIds.put(R.id.include_tracking_bottom_bar_switchIB, 1);
        sViewsWithIds.put(R.id.include_tracking_bottom_bar_statusTV, 2);
        sViewsWithIds.put(R.id.include_tracking_bottom_bar_cameraIB, 3);
        sViewsWithIds.put(R.id.include_tracking_bottom_bar_finishBT, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeTrackingBottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 5 gives slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeTrackingBottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's order, so the camera button comes from slot 3 and
        // the switch button from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the root was found by; it is not needed after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with one pending pass, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit only: the layout declares no variables.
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

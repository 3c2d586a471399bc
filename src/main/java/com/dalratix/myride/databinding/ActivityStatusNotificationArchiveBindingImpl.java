/*
 * Holds the archived status screen's views and forwards binding work to the included toolbar
 * binding. The constructor maps the inflated tree into a five-slot array, passes slots 1 to 4 to
 * the superclass, links the toolbar as a contained binding and marks the binding dirty.
 * mDirtyFlags is read and written only under the lock on this: invalidateAll sets bit 1, a toolbar
 * change sets bit 0, and executeBindings clears both and then runs the toolbar's pending bindings.
 * None of this layout's own views gets a value here; the toolbar's bindings are the only work that
 * runs.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Archived status screen: slot 0 is the root, 1 the included toolbar, 2 to 4 the list, clear button and empty text.
 */
public class ActivityStatusNotificationArchiveBindingImpl extends ActivityStatusNotificationArchiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots hold the root, the toolbar and the three id-mapped views. The include entry
        // puts include_menu_toolbar, found under root slot 0, at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_menu_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.archived_status_list, 2);
        sViewsWithIds.put(R.id.archived_status_clear_button, 3);
        sViewsWithIds.put(R.id.archived_status_no_data, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStatusNotificationArchiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 entries from the view tree, so the highest index read
        // below, 4, is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityStatusNotificationArchiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the toolbar binding, seen by onFieldChange as field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            );
        // Slot 0 is the root ConstraintLayout. Once it is placed, the tag that mapBindings used to
        // find it is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This must come after the super call, which sets the toolbar field. Rebind requests from
        // the toolbar then pass through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the all-ones start value with bit 1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so a full rebind also refreshes its views.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the toolbar counts as pending here, because executeBindings runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so its observers follow the same lifecycle as
        // this binding's.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar, matching the field count of 1 passed in the
                // constructor.
                return onChangeToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0 and reports a change. Any other id returns false and leaves
        // the flags alone.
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
            // The flags are cleared before the toolbar runs, so a toolbar change marked during
            // that run stays pending for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the status notification activity layout: a root ConstraintLayout with an included toolbar
 * layout and nine views found by id. The constructor maps the view tree once into an eleven-slot
 * array, passes the views to the parent class and links the toolbar as a contained binding. The
 * layout binds no variables, so its dirty flags only track a full refresh and changes reported by
 * the toolbar, and each rebind only forwards to the toolbar.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public class ActivityStatusNotificationMainBindingImpl extends ActivityStatusNotificationMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes include_menu_toolbar, whose binding goes into slot 1; 11 is
        // the size of the bindings array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_menu_toolbar});
        // Maps each view id to its slot, so slots 2 to 10 receive the views passed to the parent
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_icon, 2);
        sViewsWithIds.put(R.id.status_textView, 3);
        sViewsWithIds.put(R.id.status_detail_textView, 4);
        sViewsWithIds.put(R.id.vertical_center, 5);
        sViewsWithIds.put(R.id.last_timeSince_textView, 6);
        sViewsWithIds.put(R.id.reset_maintenance_button, 7);
        sViewsWithIds.put(R.id.find_dealer_button, 8);
        sViewsWithIds.put(R.id.archived_status_button, 9);
        sViewsWithIds.put(R.id.activity_dealer_location, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStatusNotificationMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityStatusNotificationMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observed fields; field 0 is the toolbar binding, dispatched
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 1, the full-refresh bit, replaces the all-ones
                // starting value of mDirtyFlags and any earlier bits.
                mDirtyFlags = 0x2L;
        }
        // A full refresh of this screen also invalidates the included toolbar, so both rebind
        // together.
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
        // Toolbar work also counts as pending; checking only the local flags would report false
        // while the toolbar still needs a rebind.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so both arguments are ignored and every id is reported as
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0 dirty and returns true; any other field id changes nothing.
     */
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        // field id 0 stands for any property of the included binding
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
            // Flags are cleared before the toolbar rebinds, so a change flagged during that rebind
            // stays pending for a later pass.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so its only work is running the toolbar's
        // bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}

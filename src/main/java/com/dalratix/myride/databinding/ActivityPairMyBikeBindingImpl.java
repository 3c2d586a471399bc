/*
 * Concrete binding for the pair-my-bike screen. Static tables give each id-bearing view, and the
 * included toolbar, a slot in a 13-entry array that mapBindings fills from the inflated tree. The
 * private constructor casts those slots into the typed fields. The layout declares no variables,
 * so apart from one dirty bitmask the class only forwards invalidation, the lifecycle owner,
 * pending checks and execution to the toolbar binding.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityPairMyBikeBindingImpl extends ActivityPairMyBikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root view, slot 1 the toolbar binding and slots 2 to 12 the id-only views
        // below, 13 in all, matching the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include sits inside the view at slot 0, and its binding is stored at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {com.dalratix.myride.R.layout.include_menu_toolbar});
        // Each index here must match the bindings[] index cast for that field in the private
        // constructor. For example, R.id.title maps to slot 3, which feeds the title argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalratix.myride.R.id.constraintLayoutTitle, 2);
        sViewsWithIds.put(com.dalratix.myride.R.id.title, 3);
        sViewsWithIds.put(com.dalratix.myride.R.id.subtitle, 4);
        sViewsWithIds.put(com.dalratix.myride.R.id.qrCode, 5);
        sViewsWithIds.put(com.dalratix.myride.R.id.titleQr, 6);
        sViewsWithIds.put(com.dalratix.myride.R.id.subtitleQr, 7);
        sViewsWithIds.put(com.dalratix.myride.R.id.barCode, 8);
        sViewsWithIds.put(com.dalratix.myride.R.id.titleBarcode, 9);
        sViewsWithIds.put(com.dalratix.myride.R.id.vinNumber, 10);
        sViewsWithIds.put(com.dalratix.myride.R.id.titleVin, 11);
        sViewsWithIds.put(com.dalratix.myride.R.id.subtitleVin, 12);
    }

    /**
     * Bit 0x1 is set when the toolbar reports a change and 0x2 by invalidateAll; any nonzero value
     * counts as pending work.
     */
    private long mDirtyFlags;

    public ActivityPairMyBikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPairMyBikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, local id 0, which onFieldChange routes to the toolbar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // All bits stay set until invalidateAll, at the end of this constructor, replaces the mask
        // with 0x2.
        this.mDirtyFlags = -1;
        // Drops the root view's existing tag before setRootTag records this binding on the root.
        this.mainContent.setTag(null);
        // Makes this binding the toolbar's container, so the toolbar's rebind requests go through
        // this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which discards a pending toolbar-change bit because the
                // whole screen will be rebound.
                mDirtyFlags = 0x2l;
        }
        // The toolbar is invalidated too, so its bindings rerun on the same pass.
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
        // Even with this binding's own flags clear, the screen is still pending while the toolbar
        // has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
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
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the binding dirty. Other ids return
        // false, so no rebind is scheduled for them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, since the layout declares no variables, and returns true whatever id is
        // given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because no view of this layout depends on
            // them; the only work left is running the toolbar's bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}

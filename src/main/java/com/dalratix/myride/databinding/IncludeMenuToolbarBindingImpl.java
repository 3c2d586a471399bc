/*
 * Concrete binding for include_menu_toolbar with nothing to bind: its constructor looks up the
 * three views once and hands them to the base class, and after that it keeps only a dirty-flag
 * word. The layout has no variables or expressions, so executeBindings just clears that word and a
 * pending rebind does no view work.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * The root AppBarLayout is slot 0 (found by its layout tag, so an include may rename it); the toolbar and title follow by id.
 */
public class IncludeMenuToolbarBindingImpl extends IncludeMenuToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, so the toolbar lands
        // in slot 1 and the title in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu_toolbar, 1);
        sViewsWithIds.put(R.id.menu_toolbar_title, 2);
    }

    public IncludeMenuToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 3 is the highest slot, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeMenuToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observable fields, since nothing in the layout is observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.dalratix.myride.views.themed.ThemedToolbarTitleTextView) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            );
        // The root's layout tag is needed only for the lookup above, so it is cleared here.
        this.menuWrapper.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which has no views to
        // update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; with only one flag bit the result is the same.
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

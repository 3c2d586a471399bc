/*
 * Connects the views of an inflated layout to the fields of ActivityPairMyBikeHelpBinding and
 * keeps its included toolbar binding in step with it. The public constructor runs mapBindings over
 * the root using the two static tables. That fills a 14-slot array, which the private constructor
 * casts and passes to the base class. After that, all state lives in one dirty-flag word.
 * invalidateAll and toolbar changes set bits in it, hasPendingBindings reads it, and
 * executeBindings clears it. This binding holds no variables, so executeBindings only rebinds the
 * toolbar.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalratix.myride.R;

public class ActivityPairMyBikeHelpBindingImpl extends ActivityPairMyBikeHelpBinding {

    /**
     * Slot 0, the root, contains include_menu_toolbar, and the binding for that included layout is
     * placed in slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot. Slots 2 to 13 come from here, so adding a view means adding
     * an entry here and a matching cast in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 14 slots are the root at 0, the toolbar at 1 and twelve id views at 2 to 13. This
        // count must equal the one passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"include_menu_toolbar"}, new int[]{1}, new int[]{R.layout.include_menu_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayoutTitle, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.one_number, 4);
        sViewsWithIds.put(R.id.one, 5);
        sViewsWithIds.put(R.id.two_number, 6);
        sViewsWithIds.put(R.id.two, 7);
        sViewsWithIds.put(R.id.three_number, 8);
        sViewsWithIds.put(R.id.three, 9);
        sViewsWithIds.put(R.id.four_number, 10);
        sViewsWithIds.put(R.id.four, 11);
        sViewsWithIds.put(R.id.five_number, 12);
        sViewsWithIds.put(R.id.five, 13);
    }

    // ===========================================================
    // Constructors
    // ===========================================================
    public ActivityPairMyBikeHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and places each view in the slot that its id or
        // include maps to, so every cast below relies on these tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityPairMyBikeHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the toolbar, so
        // onFieldChange handles just id 0. For example, R.id.title maps to slot 3, so bindings[3]
        // is cast to TextView and passed in that argument position.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
        );
        // mapBindings has already read the root's tag, so clearing it leaves that tag free.
        this.mainContent.setTag(null);
        // Registers the toolbar as a contained child of this binding so that its rebinds are
        // driven from here.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Field initializers have run by this point, so this replaces the all-ones starting value
        // of mDirtyFlags with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which also drops a pending toolbar bit. It then
     * invalidates the toolbar itself and requests a rebind, which later runs executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's flags are non-zero or the toolbar has work pending. For
     * example, flags of 0 with a dirty toolbar still give true. The toolbar check runs outside the
     * lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * There are no variables to store, so the value is dropped, yet every id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to the toolbar so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the toolbar. Any other id is not tracked here and returns false, which
     * requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0x1 and returns true only when fieldId is 0. A change to a single property returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        // 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared under the lock before the toolbar is rebound, so a change that arrives
     * during that rebind sets new bits that survive this pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}

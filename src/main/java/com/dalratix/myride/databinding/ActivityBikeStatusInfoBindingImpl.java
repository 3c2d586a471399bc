/*
 * Builds the bike status binding from an inflated view tree and keeps the nested toolbar binding
 * in step with it. Static tables tell mapBindings where each view lands in a 19-slot array. Slot 0
 * is the root, slot 1 is the toolbar include, and slots 2 to 18 are the views with ids. The
 * constructor casts those slots into the parent's fields. Nothing is bound into this layout's own
 * views, so the dirty flags only decide when the toolbar's pending bindings run.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalratix.myride.BR;
import com.dalratix.myride.R;

public class ActivityBikeStatusInfoBindingImpl extends ActivityBikeStatusInfoBinding {

    /**
     * Records that the view in slot 0 holds one include of include_menu_toolbar, whose binding
     * goes into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 19 slots: the root, the toolbar, and 17 views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_menu_toolbar});
        // Maps each view id to its array slot; mapBindings walks the tree and stores each view
        // found with that id at the listed slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_meters, 2);
        sViewsWithIds.put(R.id.button_good, 3);
        sViewsWithIds.put(R.id.bubble_good, 4);
        sViewsWithIds.put(R.id.bubble_count_good, 5);
        sViewsWithIds.put(R.id.image_good, 6);
        sViewsWithIds.put(R.id.text_good, 7);
        sViewsWithIds.put(R.id.button_warning, 8);
        sViewsWithIds.put(R.id.bubble_warning, 9);
        sViewsWithIds.put(R.id.bubble_count_warning, 10);
        sViewsWithIds.put(R.id.image_warning, 11);
        sViewsWithIds.put(R.id.text_warning, 12);
        sViewsWithIds.put(R.id.button_check, 13);
        sViewsWithIds.put(R.id.check_bubble, 14);
        sViewsWithIds.put(R.id.bubble_count_check, 15);
        sViewsWithIds.put(R.id.image_check, 16);
        sViewsWithIds.put(R.id.check_text, 17);
        sViewsWithIds.put(R.id.descriptionTV, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBikeStatusInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must pair a slot with the right parameter; for example, slot 15
     * (bubble_count_check) is the first view argument. The 1 counts the single observed field, the
     * toolbar.
     */
    private ActivityBikeStatusInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            );
        // The root ConstraintLayout is held only privately; its tag is cleared before setRootTag
        // stores this binding on the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so its rebinds are tied to this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 1 (0x2) and drops any other bits. It also invalidates the toolbar, then
     * requestRebind schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True while any own dirty bit is set or the toolbar still has pending bindings; the toolbar
     * is checked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
     * Returns true for any variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Passes the same owner to the toolbar so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the toolbar, the only observed field; any other id returns false, so no
     * rebind is asked for.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change of all fields (BR._all) sets flag 0 (0x1) and returns true to ask for a
     * rebind; a single-field change returns false.
     */
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before work starts, so a change arriving during this
        // pass sets fresh bits that stay pending.
        synchronized(this) {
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

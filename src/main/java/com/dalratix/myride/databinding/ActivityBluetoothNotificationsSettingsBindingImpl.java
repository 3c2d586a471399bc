/*
 * Builds the notification settings binding from an inflated tree and keeps the toolbar binding in
 * step with it. Static tables tell mapBindings where each view lands in a 16-slot array. Slot 0 is
 * the root, slot 1 the toolbar, and slots 2 to 15 the views with ids. The constructor casts those
 * slots into the parent's fields. No values are bound into this layout's views, so the dirty flags
 * only govern when the toolbar's pending bindings run.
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

public class ActivityBluetoothNotificationsSettingsBindingImpl extends ActivityBluetoothNotificationsSettingsBinding {

    /**
     * Records that slot 0 contains one include_menu_toolbar, whose binding is stored at slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 16 slots: root, toolbar, and 14 views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_menu_toolbar});
        // Switch rows and their view entries alternate, so switches take even slots 2 to 14 and
        // views take odd slots 3 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch0, 2);
        sViewsWithIds.put(R.id.view0, 3);
        sViewsWithIds.put(R.id.switch1, 4);
        sViewsWithIds.put(R.id.view1, 5);
        sViewsWithIds.put(R.id.switch2, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.switch3, 8);
        sViewsWithIds.put(R.id.view3, 9);
        sViewsWithIds.put(R.id.switch4, 10);
        sViewsWithIds.put(R.id.view4, 11);
        sViewsWithIds.put(R.id.switch5, 12);
        sViewsWithIds.put(R.id.view5, 13);
        sViewsWithIds.put(R.id.switch6, 14);
        sViewsWithIds.put(R.id.view6, 15);
    }

    public ActivityBluetoothNotificationsSettingsBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Unlike a layout whose root is held privately, slot 0 here becomes the public mainContent
     * field; the 1 counts the one observed field, the toolbar.
     */
    private ActivityBluetoothNotificationsSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.dalratix.myride.views.themed.ThemedSwitch) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mainContent.setTag(null);
        // Makes the toolbar a child binding so its rebinds are tied to this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 1 (0x2), dropping other bits, invalidates the toolbar, then requestRebind
     * schedules executeBindings.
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
     * Checks own dirty bits under the lock first, then asks the toolbar outside it; either being
     * pending gives true.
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
     * Returns true for any variable id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Gives the toolbar the same owner so both bindings share one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 0 is the toolbar, the only observed field; other ids return false and request no rebind.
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
     * Only BR._all sets flag 0 (0x1) and returns true to ask for a rebind; changes to single
     * fields return false.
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
        // Flags are reset before running, so a change arriving mid-pass leaves new bits pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings immediately within this pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}

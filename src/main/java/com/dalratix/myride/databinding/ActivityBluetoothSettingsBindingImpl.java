/*
 * Builds the Bluetooth settings binding from an inflated tree and keeps the nested toolbar binding
 * in step. Static tables direct mapBindings to fill an 18-slot array. Slot 0 is the root, slot 1
 * the toolbar, and slots 2 to 17 the views with ids. The constructor casts those slots into the
 * parent's fields in parameter order, which is not slot order. No values are bound into these
 * views, so the dirty flags only decide when the toolbar's bindings run.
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

public class ActivityBluetoothSettingsBindingImpl extends ActivityBluetoothSettingsBinding {

    /**
     * Records that slot 0 holds one include_menu_toolbar, whose binding is placed at slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 18 slots: root, toolbar, and 16 views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_menu_toolbar});
        // Slots follow the table, not the names; for example, switch1 and view1 sit last, at 16
        // and 17, after help at 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch0, 2);
        sViewsWithIds.put(R.id.view0, 3);
        sViewsWithIds.put(R.id.malf_notifications_tv, 4);
        sViewsWithIds.put(R.id.malf_notifications_switch, 5);
        sViewsWithIds.put(R.id.malf_notifications_view, 6);
        sViewsWithIds.put(R.id.maint_notifications_tv, 7);
        sViewsWithIds.put(R.id.maint_notifications_switch, 8);
        sViewsWithIds.put(R.id.maint_notifications_view, 9);
        sViewsWithIds.put(R.id.switch2, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.switch3, 12);
        sViewsWithIds.put(R.id.view3, 13);
        sViewsWithIds.put(R.id.help, 14);
        sViewsWithIds.put(R.id.view4, 15);
        sViewsWithIds.put(R.id.switch1, 16);
        sViewsWithIds.put(R.id.view1, 17);
    }

    public ActivityBluetoothSettingsBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent's parameter order, so help comes first from slot 14 and switch1
     * from slot 16; the 1 counts the single observed field, the toolbar.
     */
    private ActivityBluetoothSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.dalratix.myride.views.themed.ThemedSwitch) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (com.dalratix.myride.views.themed.ThemedSwitch) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            );
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mainContent.setTag(null);
        // Registers the toolbar as a child binding so its rebinds are tied to this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty so the first bind is scheduled.
        invalidateAll();
    }

    /**
     * Sets only flag 1 (0x2), discarding any other bits, invalidates the toolbar too, then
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
     * True while an own dirty bit is set or the toolbar has pending bindings; the toolbar is asked
     * outside the lock.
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
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Forwards the owner to the toolbar so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 0 is the toolbar, the only observed field; every other id returns false, so no rebind is
     * requested.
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
     * Only a whole-object change (BR._all) sets flag 0 (0x1) and returns true to request a rebind;
     * single-field changes return false.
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
        // Clearing before the work means changes that arrive during this pass set new bits that
        // remain pending afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings now, inside this binding's pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}

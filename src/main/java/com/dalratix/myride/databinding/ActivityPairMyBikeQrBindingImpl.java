/*
 * Fills the fields of ActivityPairMyBikeQrBinding from an inflated view tree and tracks when its
 * included toolbar needs rebinding. mapBindings uses the include table and the id table to build a
 * 14-slot array. The private constructor casts each slot into the argument order the base class
 * expects. One dirty-flag word links invalidateAll, onChangeToolbar, hasPendingBindings and
 * executeBindings. There is no variable to bind, so a rebind only reaches the toolbar.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalratix.myride.R;

public class ActivityPairMyBikeQrBindingImpl extends ActivityPairMyBikeQrBinding {

    /**
     * Slot 0, the root, includes include_menu_toolbar, and that binding goes into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends each id view to one of slots 2 to 13. A slot number here must agree with the cast that
     * reads it in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 14 slots are root, toolbar and the twelve ids below. This size must equal the count
        // given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"include_menu_toolbar"}, new int[]{1}, new int[]{R.layout.include_menu_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrCode, 2);
        sViewsWithIds.put(R.id.titleQr, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.space1, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.space2, 7);
        sViewsWithIds.put(R.id.btnScan, 8);
        sViewsWithIds.put(R.id.btnNo, 9);
        sViewsWithIds.put(R.id.questionMarkBackground, 10);
        sViewsWithIds.put(R.id.whereIsTheQrCodeTV, 11);
        sViewsWithIds.put(R.id.btnWhere, 12);
        sViewsWithIds.put(R.id.space3, 13);
    }

    // ===========================================================
    // Constructors
    // ===========================================================
    public ActivityPairMyBikeQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the views once and stores each in the slot that its id or include
        // points to.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityPairMyBikeQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor. For example, R.id.btnScan maps to
        // slot 8, and bindings[8] is cast to Button and passed second as btnScan, while slot 9
        // goes first as btnNo. The 1 is the count of observed fields, which is the toolbar alone.
        super(bindingComponent, root, 1
                , (Button) bindings[9]
                , (Button) bindings[8]
                , (Button) bindings[12]
                , (ImageView) bindings[6]
                , (CoordinatorLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (View) bindings[10]
                , (View) bindings[5]
                , (View) bindings[7]
                , (View) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (IncludeMenuToolbarBinding) bindings[1]
                , (TextView) bindings[11]
        );
        // Clears the root's tag, which mapBindings has already read.
        this.mainContent.setTag(null);
        // Registers the toolbar as a child of this binding so that its rebinds are driven from
        // here.
        setContainedBinding(this.toolbar);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // This runs after the field initializer, so mDirtyFlags goes from all ones to 0x2 and the
        // first rebind is scheduled.
        invalidateAll();
    }

    /**
     * Assigning 0x2 instead of OR-ing it in discards any toolbar bit. The toolbar is invalidated
     * separately before the rebind request.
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
     * Returns true when the local flags are non-zero or the toolbar still has pending work. The
     * second check is made after the lock is released.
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
     * No variable exists to store, so the value is discarded, and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The toolbar gets the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the toolbar, is observed. Every other id returns false, so no rebind
     * follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((IncludeMenuToolbarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a change with fieldId 0 marks bit 0x1 and returns true. Any other fieldId leaves the
     * flags unchanged and returns false.
     */
    private boolean onChangeToolbar(IncludeMenuToolbarBinding Toolbar, int fieldId) {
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
     * Clearing the flags before rebinding the toolbar means a change that comes in during that
     * rebind sets new bits for the next pass.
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

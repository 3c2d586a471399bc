/*
 * Shows one FuelConsumptionDataItem as four texts in a row. setItem stores the item, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. Later, executeBindings takes
 * and clears the flags under the lock, asks the item for four context-formatted strings and writes
 * them to the TextViews when either bit was set. The views are found by their layout tags, not by
 * id, and are held privately, since the base class exposes none of them.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Slot 0 is the root row; slots 1 to 4 show the item's date, distance, fuel and average.
 */
public class ItemFuelConsumptionDataBindingImpl extends ItemFuelConsumptionDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id mapping, so mapBindings places each view only by its layout tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemFuelConsumptionDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the row and its four TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFuelConsumptionDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's layout tag is cleared once the view is stored; the tags serve only the
        // lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit and replaces any pending item bit; executeBindings
                // treats both bits the same.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 1 is item; any other id returns false.
        if (1 == variableId) {
            setItem((com.dalratix.myride.bluetooth.ui.model.FuelConsumptionDataItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.dalratix.myride.bluetooth.ui.model.FuelConsumptionDataItem Item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the item, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        // Only schedules a pass; the texts change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setItem during the
            // pass sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemGetDateStringContext = null;
        java.lang.String itemGetDistanceStringContext = null;
        java.lang.String itemGetConsumptionStringContext = null;
        java.lang.String itemGetAverageStringContext = null;
        // Reads the item once, so the four strings come from the same object even if setItem runs
        // meanwhile.
        com.dalratix.myride.bluetooth.ui.model.FuelConsumptionDataItem item = mItem;

        // Mask 0x3 covers both bits: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // strings are rebuilt; after invalidateAll, 0x2 & 0x3 = 2 does the same.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves every text null, which shows as empty.
                if (item != null) {
                    // read item.getDateString(context)
                    itemGetDateStringContext = item.getDateString(getRoot().getContext());
                    // read item.getDistanceString(context)
                    itemGetDistanceStringContext = item.getDistanceString(getRoot().getContext());
                    // read item.getConsumptionString(context)
                    itemGetConsumptionStringContext = item.getConsumptionString(getRoot().getContext());
                    // read item.getAverageString(context)
                    itemGetAverageStringContext = item.getAverageString(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // content as the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemGetDateStringContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemGetDistanceStringContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemGetConsumptionStringContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemGetAverageStringContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

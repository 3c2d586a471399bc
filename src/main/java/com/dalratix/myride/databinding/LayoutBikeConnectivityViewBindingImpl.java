/*
 * Fills the binding's view fields by walking the inflated tree once, and keeps a single dirty flag
 * even though the layout binds no variables or expressions. The static id table tells mapBindings
 * which array slot each view goes into. The private constructor casts each slot to its field, and
 * invalidateAll then requests a rebind whose executeBindings only clears the flag.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalratix.myride.R;

public class LayoutBikeConnectivityViewBindingImpl extends LayoutBikeConnectivityViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 22-element bindings array; slot 0 is absent because
        // mapBindings puts the root there. For example, battery_button maps to 4, and the
        // constructor casts bindings[4] to ImageButton and passes it as batteryButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bike_can_be_paired_text, 1);
        sViewsWithIds.put(R.id.pair_my_bike_button, 2);
        sViewsWithIds.put(R.id.dashboard_meters, 3);
        sViewsWithIds.put(R.id.battery_button, 4);
        sViewsWithIds.put(R.id.battery_bubble, 5);
        sViewsWithIds.put(R.id.battery_bubble_count, 6);
        sViewsWithIds.put(R.id.battery_image, 7);
        sViewsWithIds.put(R.id.battery_text, 8);
        sViewsWithIds.put(R.id.battery_status, 9);
        sViewsWithIds.put(R.id.oil_button, 10);
        sViewsWithIds.put(R.id.oil_bubble, 11);
        sViewsWithIds.put(R.id.oil_bubble_count, 12);
        sViewsWithIds.put(R.id.oil_image, 13);
        sViewsWithIds.put(R.id.oil_text, 14);
        sViewsWithIds.put(R.id.oil_status, 15);
        sViewsWithIds.put(R.id.consumption_button, 16);
        sViewsWithIds.put(R.id.consumption_bubble, 17);
        sViewsWithIds.put(R.id.consumption_bubble_count, 18);
        sViewsWithIds.put(R.id.consumption_image, 19);
        sViewsWithIds.put(R.id.consumption_text, 20);
        sViewsWithIds.put(R.id.consumption_status, 21);
    }

    public LayoutBikeConnectivityViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 22 covers slot 0 for the root plus the 21 ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LayoutBikeConnectivityViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so adding a view means
        // updating both the id table and this cast list at matching indexes; the 0 says no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            );
        // Clears the tag that mapBindings read from the root, then setRootTag stores this binding
        // on the root so a later bind or DataBindingUtil.getBinding can find it.
        this.pairBikeViewLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending work, and hasPendingBindings reports exactly
                // that.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so running the bindings only resets the flag, which turns
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the initializer runs after super returns, and invalidateAll later
     * in the constructor narrows the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

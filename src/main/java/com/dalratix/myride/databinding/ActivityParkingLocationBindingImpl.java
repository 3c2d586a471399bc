/*
 * Binds the parking-location layout, which declares no variables, so the only work is capturing
 * views and driving the included toolbar. mapBindings locates nine views: the toolbar include at
 * slot 1 and the date, time, image and map views by id in slots 2 to 8. mDirtyFlags records a
 * toolbar change (0x1) or a full invalidation (0x2), and executeBindings only clears those bits
 * and runs the toolbar's own bindings.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ActivityParkingLocationBindingImpl extends ActivityParkingLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, under the root at slot 0, takes the include_menu_toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {1},
            new int[] {com.dalratix.myride.R.layout.include_menu_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 8 hold views that have ids but no binding expressions.
        sViewsWithIds.put(com.dalratix.myride.R.id.imageView3, 2);
        sViewsWithIds.put(com.dalratix.myride.R.id.parkingDateTitle, 3);
        sViewsWithIds.put(com.dalratix.myride.R.id.parkingDate, 4);
        sViewsWithIds.put(com.dalratix.myride.R.id.imageView4, 5);
        sViewsWithIds.put(com.dalratix.myride.R.id.parkingTimeTitle, 6);
        sViewsWithIds.put(com.dalratix.myride.R.id.parkingTime, 7);
        sViewsWithIds.put(com.dalratix.myride.R.id.mapLayout, 8);
    }

    public ActivityParkingLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityParkingLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the toolbar in slot 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[1]
            );
        // mainContent is the only tagged view besides the include, so it is the only one whose
        // binding tag is cleared.
        this.mainContent.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; executeBindings treats any set bit the same
                // way.
                mDirtyFlags = 0x2L;
        }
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and the method returns true
        // whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so any LiveData it observes follows the
        // screen's lifecycle.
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
        // Only fieldId 0 marks the toolbar dirty; any other id returns false.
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
            // With no variables there is nothing to read; clearing the flags leaves the toolbar as
            // the only possible source of pending bindings.
            mDirtyFlags = 0;
        }
        // Toolbar
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

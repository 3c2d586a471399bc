/*
 * Maps the activity_fuel_consumption views onto the abstract binding and keeps the included
 * toolbar binding in step. The root here is the CoordinatorLayout exposed as mainContent, so no
 * separate root field is kept. The constructor path fills a three-slot array with mapBindings,
 * tags the root and invalidates. Later passes are driven by mDirtyFlags, guarded by this object's
 * lock, and each executeBindings only clears it and runs the toolbar's pending bindings.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalratix.myride.R;

public class ActivityFuelConsumptionBindingImpl extends ActivityFuelConsumptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, slot 1 holds the include_menu_toolbar binding, and slot 2 holds the view
    // with R.id.container.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"include_menu_toolbar"},
        new int[] {1},
        new int[] {R.layout.include_menu_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 2);
  }

  private long mDirtyFlags = -1L;

  public ActivityFuelConsumptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityFuelConsumptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (CoordinatorLayout) bindings[0]
        , (IncludeMenuToolbarBinding) bindings[1]
        );
    // The root doubles as mainContent; its layout tag, which mapBindings used to find it, is
    // cleared here.
    this.mainContent.setTag(null);
    setContainedBinding(this.toolbar);
    // Stores this binding on the root view so a later bind on that view can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Without this, the include would keep stale state after a full invalidation of the outer
    // layout.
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((IncludeMenuToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(IncludeMenuToolbarBinding Toolbar, int fieldId) {
    // field id 0 stands for a change of all fields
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
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    total 2
    */
}

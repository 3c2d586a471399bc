/*
 * Maps the activity_pair_my_bike_barcode views onto the abstract binding and keeps the included
 * toolbar binding in step. A single walk with mapBindings fills a twelve-slot array. Because the
 * root is the CoordinatorLayout exposed as mainContent, slot 0 feeds that field directly instead
 * of a separate root field. Pending work is kept in mDirtyFlags under this object's lock:
 * invalidateAll and onChangeToolbar set bits, and executeBindings clears them and runs the
 * toolbar's pending bindings, which is all a pass does here.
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

public class ActivityPairMyBikeBarcodeBindingImpl extends ActivityPairMyBikeBarcodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, 
        new String[] {"include_menu_toolbar"},
        new int[] {1},
        new int[] {R.layout.include_menu_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.qrCode, 2);
    sViewsWithIds.put(R.id.titleQr, 3);
    sViewsWithIds.put(R.id.textView4, 4);
    sViewsWithIds.put(R.id.space1, 5);
    sViewsWithIds.put(R.id.imageView, 6);
    sViewsWithIds.put(R.id.space2, 7);
    sViewsWithIds.put(R.id.btnScan, 8);
    sViewsWithIds.put(R.id.btnNo, 9);
    sViewsWithIds.put(R.id.btnWhere, 10);
    // Slots 2 to 11 follow this list; for example, R.id.btnScan maps to 8, which the constructor
    // reads as the btnScan Button.
    sViewsWithIds.put(R.id.space3, 11);
  }

  private long mDirtyFlags = -1L;

  public ActivityPairMyBikeBarcodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityPairMyBikeBarcodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's alphabetical order: btnNo comes first but reads
    // bindings[9].
    super(bindingComponent, root, 1
        , (Button) bindings[9]
        , (Button) bindings[8]
        , (Button) bindings[10]
        , (ImageView) bindings[6]
        , (CoordinatorLayout) bindings[0]
        , (ConstraintLayout) bindings[2]
        , (View) bindings[5]
        , (View) bindings[7]
        , (View) bindings[11]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (IncludeMenuToolbarBinding) bindings[1]
        );
    // The root doubles as mainContent; its layout tag is cleared once mapBindings has used it.
    this.mainContent.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any own bit is set, including the initial -1 and the 0x2 from invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        // Otherwise this defers to the include, which can have pending work of its own.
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
      // Cleared before the toolbar runs, so a change raised during that call is recorded again
      // rather than lost.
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

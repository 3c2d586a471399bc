/*
 * Maps the activity_inquiry views onto the abstract binding and keeps the included toolbar binding
 * in step with it. mapBindings walks the tree once and fills a twelve-slot array: slot 0 holds the
 * root ConstraintLayout, slot 1 the include, and slots 2 to 11 the views listed in sViewsWithIds.
 * The private constructor hands those slots to the base fields by type, tags the root and
 * invalidates. After that, mDirtyFlags under this object's lock records pending work, and
 * executeBindings only clears it and runs the toolbar's pending bindings.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;

public class ActivityInquiryBindingImpl extends ActivityInquiryBinding {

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
    sViewsWithIds.put(R.id.activity_login_scrollView, 2);
    sViewsWithIds.put(R.id.descriptionTV, 3);
    sViewsWithIds.put(R.id.nameTV, 4);
    sViewsWithIds.put(R.id.nameET, 5);
    sViewsWithIds.put(R.id.eMailTV, 6);
    sViewsWithIds.put(R.id.eMailET, 7);
    sViewsWithIds.put(R.id.inquiryTV, 8);
    sViewsWithIds.put(R.id.inquiryET, 9);
    sViewsWithIds.put(R.id.submit_button, 10);
    // Each value is the slot where the view lands; for example, R.id.nameET maps to 5, so the
    // constructor reads bindings[5] as the nameET EditText.
    sViewsWithIds.put(R.id.progressBar, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityInquiryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityInquiryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are in the base constructor's order, not slot order: eMailET comes third but reads
    // bindings[7].
    super(bindingComponent, root, 1
        , (ScrollView) bindings[2]
        , (TextView) bindings[3]
        , (EditText) bindings[7]
        , (TextView) bindings[6]
        , (EditText) bindings[9]
        , (TextView) bindings[8]
        , (EditText) bindings[5]
        , (TextView) bindings[4]
        , (ThemedProgressBar) bindings[11]
        , (Button) bindings[10]
        , (IncludeMenuToolbarBinding) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root view.
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Marks all flags dirty and requests a rebind, so a first pass of executeBindings is
    // scheduled.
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
    // Forwards the owner so the included toolbar uses the same lifecycle as this binding.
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
          // Only fieldId 0, a change of all fields, sets bit 0x1 and asks for a rebind; any other
          // id returns false and leaves the flags alone.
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

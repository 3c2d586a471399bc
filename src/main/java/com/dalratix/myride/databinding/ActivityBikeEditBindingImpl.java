/*
 * Concrete binding for activity_bike_edit that maps 26 slots onto the parent's fields and forwards
 * binding work to the nested toolbar binding. The constructor fills the slots with mapBindings,
 * using sIncludes for the toolbar and sViewsWithIds for views with ids, then links the toolbar as
 * a contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each repeat their action on the toolbar. A change reported by the toolbar sets dirty bit 0x1.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public class ActivityBikeEditBindingImpl extends ActivityBikeEditBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Twenty-six entries, matching the size passed to mapBindings. The toolbar is the only
    // include: it is declared under the view at slot 0 and stored in slot 3 as a binding for
    // include_menu_toolbar.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {3},
            new int[] {R.layout.include_menu_toolbar});
    // View ids map to slots 4 to 25. Slots 0 to 3 are the root, the content layout, the general
    // info layout and the toolbar include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_bike_edit_riderBar, 4);
    sViewsWithIds.put(R.id.rider_bar_under_bike_photo, 5);
    sViewsWithIds.put(R.id.bike_edit_tab_widget, 6);
    sViewsWithIds.put(R.id.bike_edit_tab_line, 7);
    sViewsWithIds.put(R.id.activity_bike_edit_yearInputLayout, 8);
    sViewsWithIds.put(R.id.activity_bike_edit_yearET, 9);
    sViewsWithIds.put(R.id.activity_bike_edit_nickNameInputLayout, 10);
    sViewsWithIds.put(R.id.activity_bike_edit_nickNameET, 11);
    sViewsWithIds.put(R.id.activity_bike_edit_ownershipLayout, 12);
    sViewsWithIds.put(R.id.activity_bike_edit_ownershipTitleTV, 13);
    sViewsWithIds.put(R.id.activity_bike_edit_radioGroup, 14);
    sViewsWithIds.put(R.id.activity_bike_edit_ownedRB, 15);
    sViewsWithIds.put(R.id.activity_bike_edit_preOwnedRB, 16);
    sViewsWithIds.put(R.id.activity_bike_edit_testedRB, 17);
    sViewsWithIds.put(R.id.activity_bike_edit_LicenePlateInputLayout, 18);
    sViewsWithIds.put(R.id.activity_bike_edit_LicenePlateET, 19);
    sViewsWithIds.put(R.id.activity_bike_edit_VINInputLayout, 20);
    sViewsWithIds.put(R.id.activity_bike_edit_VINET, 21);
    sViewsWithIds.put(R.id.activity_bike_edit_notesInputLayout, 22);
    sViewsWithIds.put(R.id.activity_bike_edit_notesET, 23);
    sViewsWithIds.put(R.id.bike_edit_reminders_info, 24);
    sViewsWithIds.put(R.id.activity_bike_edit_progressBar, 25);
  }

  public ActivityBikeEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private ActivityBikeEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count because one field is observed: the toolbar binding, at
    // local id 0.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[19]
        , (com.dalratix.myride.views.themed.ThemedTextInputLayout) bindings[18]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
        , (com.dalratix.myride.views.themed.ThemedTextInputLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[23]
        , (com.dalratix.myride.views.themed.ThemedTextInputLayout) bindings[22]
        , (com.dalratix.myride.views.themed.ThemedRadioButton) bindings[15]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (com.dalratix.myride.views.themed.ThemedRadioButton) bindings[16]
        , (com.dalratix.myride.views.themed.ThemedProgressBar) bindings[25]
        , (android.widget.RadioGroup) bindings[14]
        , (com.dalratix.myride.views.themed.ThemedRiderBar) bindings[4]
        , (com.dalratix.myride.views.themed.ThemedRadioButton) bindings[17]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[21]
        , (com.dalratix.myride.views.themed.ThemedTextInputLayout) bindings[20]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
        , (com.dalratix.myride.views.themed.ThemedTextInputLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[24]
        , (com.dalratix.myride.views.themed.ThemedView) bindings[7]
        , (com.dalratix.myride.views.themed.ThemedTabLayout) bindings[6]
        , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[3]
        , (com.dalratix.myride.views.themed.ThemedRiderBar) bindings[5]
        );
    this.activityBikeEditContent.setTag(null);
    this.activityBikeEditCoordinator.setTag(null);
    this.bikeEditGeneralInfo.setTag(null);
    // Registers this binding as the toolbar binding's container, so a rebind requested by the
    // toolbar is routed through this binding.
    setContainedBinding(this.includeLayoutToolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 0x2, leaving bit 0x1 for toolbar changes. The toolbar is invalidated as well, so
      // its views are refreshed too.
      mDirtyFlags = 0x2L;
    }
    includeLayoutToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here, even when this binding's own flags are
    // clear.
    if (includeLayoutToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the toolbar binding uses the same lifecycle owner as this one.
    includeLayoutToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local id 0 is the toolbar binding. Any other id is ignored and returns false.
        return onChangeIncludeLayoutToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeLayoutToolbar(IncludeMenuToolbarBinding IncludeLayoutToolbar, int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks bit 0x1 dirty and reports a change. Other toolbar field ids return
      // false without touching the flags.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before work starts, so a change that arrives during the
      // pass leaves them nonzero again.
      mDirtyFlags = 0;
    }
    // Runs the toolbar binding's pending work, if any, as part of this pass.
    executeBindingsOn(includeLayoutToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeLayoutToolbar
    flag mapping end*/
}

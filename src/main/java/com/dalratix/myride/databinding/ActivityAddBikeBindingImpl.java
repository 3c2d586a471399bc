/*
 * Concrete binding for activity_add_bike that locates its nine views and tracks whether a rebind
 * is pending. The constructor runs mapBindings over the root, using sViewsWithIds to place views
 * with ids at slots 3 to 8. It then hands the slots to the parent constructor, each cast to its
 * type. No fields are observed, so a binding pass only clears the dirty flag.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public class ActivityAddBikeBindingImpl extends ActivityAddBikeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. For example, the add button's id maps
    // to slot 7, which the constructor casts to ThemedStandardButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_add_bike_nowTV, 3);
    sViewsWithIds.put(R.id.activity_add_bike_whatTV, 4);
    sViewsWithIds.put(R.id.activity_add_bike_doYouRideTV, 5);
    sViewsWithIds.put(R.id.activity_add_bike_bestExperienceTV, 6);
    sViewsWithIds.put(R.id.activity_add_bike_addButton, 7);
    sViewsWithIds.put(R.id.activity_add_bike_progressBar, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView2;

  public ActivityAddBikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots cover indices 0 to 8: 0 is the coordinator root, 1 the content layout, 2 an
    // unnamed inner LinearLayout, and 3 to 8 the views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityAddBikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.dalratix.myride.views.themed.ThemedStandardButton) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (com.dalratix.myride.views.themed.ThemedTextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (com.dalratix.myride.views.themed.ThemedProgressBar) bindings[8]
        , (com.dalratix.myride.views.themed.ThemedTextView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        );
    this.activityAddContent.setTag(null);
    this.activityAddCoordinator.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Extends the base list fragment's binding with one debounced click handler that calls
 * clearAllFilters() on the "clear all" view. unbind() detaches that handler before the base
 * binding releases its own views, and throws if called a second time.
 */
package com.dalratix.myride.rides;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class RidesFragment_ViewBinding extends AbstractRidesListFragment_ViewBinding {
  private RidesFragment target;

  private View clearAllFiltersView;

  public RidesFragment_ViewBinding(final RidesFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The view is looked up only for its click handler, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.fragment_rides_filtersClearAllTV, "method 'clearAllFilters'");
    clearAllFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearAllFilters();
      }
    });
  }

  @Override
  public void unbind() {
    // This check uses this class's own target field, separate from the base binding's, and
    // super.unbind() runs its own check afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clearAllFiltersView.setOnClickListener(null);
    clearAllFiltersView = null;

    super.unbind();
  }
}

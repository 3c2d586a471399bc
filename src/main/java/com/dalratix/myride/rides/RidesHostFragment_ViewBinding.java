/*
 * Fills the tab layout and pager fields of RidesHostFragment from its inflated view, and sets them
 * back to null on unbind. findRequiredViewAsType fails at bind time if either view is missing or
 * has the wrong type.
 */
package com.dalratix.myride.rides;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedTabLayout;

public class RidesHostFragment_ViewBinding implements Unbinder {
  private RidesHostFragment target;

  public RidesHostFragment_ViewBinding(RidesHostFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager_tabLayout, "field 'tabLayout'", ThemedTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fm_feed_host_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RidesHostFragment target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}

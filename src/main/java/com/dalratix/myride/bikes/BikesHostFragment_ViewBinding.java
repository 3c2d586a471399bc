/*
 * Binds BikesHostFragment's tab layout and view pager from the given root view. unbind clears both
 * fields, and a second unbind throws IllegalStateException because target is already null.
 */
package com.dalratix.myride.bikes;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedTabLayout;

public class BikesHostFragment_ViewBinding implements Unbinder {
  private BikesHostFragment target;

  public BikesHostFragment_ViewBinding(BikesHostFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager_tabLayout, "field 'tabLayout'", ThemedTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fm_feed_host_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BikesHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}

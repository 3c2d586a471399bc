/*
 * Binds OnBoardingActivity's pager, indicator and Next-button fields to views found by id under a
 * root view, and sends taps on the button to nextPage through a debouncing listener. unbind
 * reverses this by clearing the fields and the click listener; a second call throws because target
 * is already null.
 */
package com.dalratix.myride.onboarding;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

import me.relex.circleindicator.CircleIndicator;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View nextButtonView;

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_viewPager, "field 'mPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_pageIndicator, "field 'mPageIndicator'", CircleIndicator.class);
    // Required lookups throw if the view is missing, and the message names the field and method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.activity_onboarding_nextButton, "field 'mNextButton' and method 'nextPage'");
    target.mNextButton = Utils.castView(view, R.id.activity_onboarding_nextButton, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run nextPage
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextPage();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mPageIndicator = null;
    target.mNextButton = null;

    // Removes the listener so the button no longer holds a reference back to the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

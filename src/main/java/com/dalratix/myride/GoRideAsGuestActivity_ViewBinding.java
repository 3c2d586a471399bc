/*
 * Connects GoRideAsGuestActivity's view fields to views in its layout and wires two click
 * handlers: the weather retry button calls fetchWeatherReport and the go button calls
 * checkLocationPermissionToStartRiding. Every lookup is required, so the constructor must run
 * after the activity's content view is set, or it throws. unbind reverses this once: it clears the
 * activity fields, detaches both listeners and drops its own references.
 */
package com.dalratix.myride;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.views.WeatherDisplay;
import com.dalratix.myride.views.themed.ThemedCompletionRing;

public class GoRideAsGuestActivity_ViewBinding implements Unbinder {
  private GoRideAsGuestActivity target;

  /**
   * Kept only so unbind can remove the retry button's listener.
   */
  private View view2131362446;

  private View view2131362400;

  public GoRideAsGuestActivity_ViewBinding(GoRideAsGuestActivity target) {
    // This form searches the window's decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public GoRideAsGuestActivity_ViewBinding(final GoRideAsGuestActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mProfilePictureIV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_IV, "field 'mProfilePictureIV'", ImageView.class);
    target.mProfileNameTV = Utils.findRequiredViewAsType(source, R.id.fm_go_welcome_welcomeMessageTV, "field 'mProfileNameTV'", TextView.class);
    target.mWeatherDisplay = Utils.findRequiredViewAsType(source, R.id.fm_go_welcome_weatherDisplay, "field 'mWeatherDisplay'", WeatherDisplay.class);
    target.mWeatherInfoLayout = Utils.findRequiredView(source, R.id.fragment_go_welcome_weatherRetryLayout, "field 'mWeatherInfoLayout'");
    target.mWeatherInfoTV = Utils.findRequiredViewAsType(source, R.id.fragment_go_welcome_weatherInfoTV, "field 'mWeatherInfoTV'", TextView.class);
    // The view serves as both field and click target, so it is found once and then cast to
    // ImageButton; a view of another type fails the cast with a message naming the field.
    view = Utils.findRequiredView(source, R.id.fragment_go_welcome_weatherRetryIB, "field 'mWeatherRetryIB' and method 'fetchWeatherReport'");
    target.mWeatherRetryIB = Utils.castView(view, R.id.fragment_go_welcome_weatherRetryIB, "field 'mWeatherRetryIB'", ImageButton.class);
    view2131362446 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start two
    // weather fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchWeatherReport();
      }
    });
    target.mForecastTV = Utils.findRequiredViewAsType(source, R.id.fm_go_welcome_forecastTV, "field 'mForecastTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fm_go_welcome_goBT, "field 'mGoRide' and method 'checkLocationPermissionToStartRiding'");
    target.mGoRide = Utils.castView(view, R.id.fm_go_welcome_goBT, "field 'mGoRide'", Button.class);
    view2131362400 = view;
    // Tapping go passes through the permission check rather than starting the ride directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLocationPermissionToStartRiding();
      }
    });
    target.mCompletionRing = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_completionRing, "field 'mCompletionRing'", ThemedCompletionRing.class);
  }

  @Override
  public void unbind() {
    GoRideAsGuestActivity target = this.target;
    // A second unbind throws instead of doing nothing, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mProfilePictureIV = null;
    target.mProfileNameTV = null;
    target.mWeatherDisplay = null;
    target.mWeatherInfoLayout = null;
    target.mWeatherInfoTV = null;
    target.mWeatherRetryIB = null;
    target.mForecastTV = null;
    target.mGoRide = null;
    target.mCompletionRing = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // just above.
    view2131362446.setOnClickListener(null);
    view2131362446 = null;
    view2131362400.setOnClickListener(null);
    view2131362400 = null;
  }
}

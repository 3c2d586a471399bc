/*
 * Connects three views of a GoRideFragment to click handlers on the fragment, and removes those
 * connections in unbind. The constructor finds each view by id under the given root view and keeps
 * a reference to it. It then attaches a DebouncingOnClickListener that forwards a tap to one
 * fragment method. unbind clears the target, detaches the three listeners and drops the view
 * references, and it may run only once.
 */
package com.dalratix.myride.go_ride;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public final class GoRideFragment_ViewBinding implements Unbinder {
  private GoRideFragment target;

  private View view2131296393;

  private View view2131296723;

  private View view2131296772;

  public GoRideFragment_ViewBinding(final GoRideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The quoted text only names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.connection_status_button, "method 'onConnectionStatusButtonPressed'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConnectionStatusButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_go_welcome_weatherRetryIB, "method 'fetchWeatherReport'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fetchWeatherReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_go_welcome_goBT, "method 'checkLocationPermissionToStartRiding'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkLocationPermissionToStartRiding();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment through the captured target parameter.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
  }
}

/*
 * Binds the settings screen's views into a SettingsFragment's fields and wires two rows to click
 * handlers, then undoes all of it in unbind. The constructor looks up each view in the given root
 * and fails if one is missing or has the wrong type. It keeps the two clickable views so unbind
 * can detach their listeners. Call unbind once only: a second call throws.
 */
package com.dalratix.myride.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept only so unbind can clear the notifications row's click listener.
   */
  private View view2131296798;

  /**
   * Kept only so unbind can clear the ride privacy row's click listener.
   */
  private View view2131296799;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mUnitsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_settings_unitsLayout, "field 'mUnitsLayout'", LinearLayout.class);
    target.mUnitsTV = Utils.findRequiredViewAsType(source, R.id.fragment_settings_unitsValueTextView, "field 'mUnitsTV'", TextView.class);
    target.mTempLayout = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tempLayout, "field 'mTempLayout'", LinearLayout.class);
    target.mTempTV = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tempValueTextView, "field 'mTempTV'", TextView.class);
    // Looked up untyped first so the same view can be both cast into the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.fragment_settings_notificationsSettingsTV, "field 'mNotificationSettingsTV' and method 'onNotificationsSettingsClicked'");
    target.mNotificationSettingsTV = Utils.castView(view, R.id.fragment_settings_notificationsSettingsTV, "field 'mNotificationSettingsTV'", TextView.class);
    view2131296798 = view;
    // The debouncing listener stops rapid repeat taps from each reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_ridePrivacySettingsTV, "field 'mRidePrivacySettingsTV' and method 'onRidePrivacySettingsClicked'");
    target.mRidePrivacySettingsTV = Utils.castView(view, R.id.fragment_settings_ridePrivacySettingsTV, "field 'mRidePrivacySettingsTV'", TextView.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRidePrivacySettingsClicked();
      }
    });
    target.mBuildTV = Utils.findRequiredViewAsType(source, R.id.fragment_settings_buildTextView, "field 'mBuildTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Nulling the target before clearing fields makes a repeated unbind fail here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnitsLayout = null;
    target.mUnitsTV = null;
    target.mTempLayout = null;
    target.mTempTV = null;
    target.mNotificationSettingsTV = null;
    target.mRidePrivacySettingsTV = null;
    target.mBuildTV = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}

/*
 * Binds MainMenuMoreFragment's views: the dealer and settings labels, the Bluetooth settings label
 * and its divider, plus click handlers for the Bluetooth settings, find a dealer, settings and
 * privacy policy rows. The clicked views are kept so unbind can remove their listeners and clear
 * every bound field.
 */
package com.dalratix.myride.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public final class MainMenuMoreFragment_ViewBinding implements Unbinder {
  private MainMenuMoreFragment target;

  private View bluetoothSettingsView;

  private View findDealerView;

  private View settingsView;

  private View privacyPolicyView;

  /**
   * Looks views up inside source, the fragment's view tree; a missing id or a wrong view type
   * throws during binding.
   */
  public MainMenuMoreFragment_ViewBinding(final MainMenuMoreFragment target, View source) {
    this.target = target;

    View view;
    target.findDealerTV = Utils.findRequiredViewAsType(source, R.id.fragment_main_menu_more_findDealerTV, "field 'findDealerTV'", TextView.class);
    target.settingsTV = Utils.findRequiredViewAsType(source, R.id.fragment_main_menu_more_settingsTV, "field 'settingsTV'", TextView.class);
    // The Bluetooth label is both a field and a click target, so it is found once, cast to
    // TextView and given the listener.
    view = Utils.findRequiredView(source, R.id.fragment_settings_bluetoothSettingsTV, "field 'mBluetoothSettingsTV' and method 'onBluetoothSettingsClicked'");
    target.mBluetoothSettingsTV = Utils.castView(view, R.id.fragment_settings_bluetoothSettingsTV, "field 'mBluetoothSettingsTV'", TextView.class);
    bluetoothSettingsView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset posted after the
    // previous click, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBluetoothSettingsClicked();
      }
    });
    target.mBluetoothBottomDivider = Utils.findRequiredView(source, R.id.fragment_settings_bluetooth_bottom_divider, "field 'mBluetoothBottomDivider'");
    // The dealer and settings rows use the layout ids that MainAdapter.MenuItem maps to
    // FIND_A_DEALER and SETTINGS.
    view = Utils.findRequiredView(source, R.id.fragment_main_menu_more_findDealerLayout, "method 'onFindDealerClicked'");
    findDealerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindDealerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_main_menu_more_settingsLayout, "method 'onSettingsClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_main_menu_more_privacy_layout, "method 'onPrivacyPolicyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainMenuMoreFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findDealerTV = null;
    target.settingsTV = null;
    target.mBluetoothSettingsTV = null;
    target.mBluetoothBottomDivider = null;

    // Listeners are removed so these views no longer call into the fragment after unbinding.
    bluetoothSettingsView.setOnClickListener(null);
    bluetoothSettingsView = null;
    findDealerView.setOnClickListener(null);
    findDealerView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}

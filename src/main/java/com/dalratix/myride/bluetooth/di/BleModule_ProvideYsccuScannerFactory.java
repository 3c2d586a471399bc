/*
 * Builds a YSCCUScanner on the Bluetooth adapter. get() resolves the adapter provider, passes the
 * adapter to BleModule.provideYsccuScanner and null-checks the returned scanner. The adapter is
 * fetched first, so when that provider is the adapter factory, a missing default adapter fails in
 * that factory's own check and the scanner is never built.
 */
package com.dalratix.myride.bluetooth.di;

import android.bluetooth.BluetoothAdapter;

import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideYsccuScannerFactory implements Factory<YSCCUScanner> {
  private final BleModule module;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BleModule_ProvideYsccuScannerFactory(BleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.module = module;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public YSCCUScanner get() {
    return provideYsccuScanner(module, bluetoothAdapterProvider.get());
  }

  public static BleModule_ProvideYsccuScannerFactory create(BleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new BleModule_ProvideYsccuScannerFactory(module, bluetoothAdapterProvider);
  }

  /**
   * Static path that takes the adapter directly, for callers that already hold one; it applies the
   * same null check as get().
   */
  public static YSCCUScanner provideYsccuScanner(BleModule instance,
      BluetoothAdapter bluetoothAdapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideYsccuScanner(bluetoothAdapter));
  }
}

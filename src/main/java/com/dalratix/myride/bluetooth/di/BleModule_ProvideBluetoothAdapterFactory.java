/*
 * Wraps BleModule.provideBluetoothAdapter as a Dagger Factory. get() asks the module for the
 * default adapter on each call and passes the result through Dagger's null check, which throws
 * NullPointerException when there is no adapter.
 */
package com.dalratix.myride.bluetooth.di;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final BleModule module;

  public BleModule_ProvideBluetoothAdapterFactory(BleModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module);
  }

  public static BleModule_ProvideBluetoothAdapterFactory create(BleModule module) {
    return new BleModule_ProvideBluetoothAdapterFactory(module);
  }

  /**
   * Static form that can be called without a factory instance, with the same null check as get().
   */
  public static BluetoothAdapter provideBluetoothAdapter(BleModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothAdapter());
  }
}

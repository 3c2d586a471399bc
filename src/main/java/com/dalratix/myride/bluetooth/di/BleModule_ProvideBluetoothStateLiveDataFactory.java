/*
 * Builds the Bluetooth state LiveData on demand. get() resolves the adapter and the application
 * from their providers, hands both to BleModule.provideBluetoothStateLiveData, and rejects a null
 * result with NullPointerException. The factory keeps no instance, so each get() returns whatever
 * the module builds on that call.
 */
package com.dalratix.myride.bluetooth.di;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideBluetoothStateLiveDataFactory implements Factory<BluetoothStateLiveData> {
  private final BleModule module;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<Application> applicationProvider;

  public BleModule_ProvideBluetoothStateLiveDataFactory(BleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothStateLiveData get() {
    // Java evaluates arguments left to right, so the adapter provider is asked before the
    // application provider, and both are resolved again on every call.
    return provideBluetoothStateLiveData(module, bluetoothAdapterProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the module and the two providers; nothing is resolved until get() runs.
   */
  public static BleModule_ProvideBluetoothStateLiveDataFactory create(BleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<Application> applicationProvider) {
    return new BleModule_ProvideBluetoothStateLiveDataFactory(module, bluetoothAdapterProvider, applicationProvider);
  }

  /**
   * Takes the adapter first and the application second, matching the module method's parameter
   * order rather than the LiveData constructor's.
   */
  public static BluetoothStateLiveData provideBluetoothStateLiveData(BleModule instance,
      BluetoothAdapter bluetoothAdapter, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothStateLiveData(bluetoothAdapter, application));
  }
}

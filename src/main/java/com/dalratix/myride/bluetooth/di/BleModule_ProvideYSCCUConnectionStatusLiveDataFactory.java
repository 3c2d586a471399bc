/*
 * Produces YSCCUConnectionStatusLiveData by calling BleModule's provider, which takes no inputs.
 * get() and the static provideYSCCUConnectionStatusLiveData share one path that throws
 * NullPointerException if the module ever returns null.
 */
package com.dalratix.myride.bluetooth.di;

import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleModule_ProvideYSCCUConnectionStatusLiveDataFactory implements Factory<YSCCUConnectionStatusLiveData> {
  private final BleModule module;

  public BleModule_ProvideYSCCUConnectionStatusLiveDataFactory(BleModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so each get() runs the module method once more.
   */
  @Override
  public YSCCUConnectionStatusLiveData get() {
    return provideYSCCUConnectionStatusLiveData(module);
  }

  public static BleModule_ProvideYSCCUConnectionStatusLiveDataFactory create(BleModule module) {
    return new BleModule_ProvideYSCCUConnectionStatusLiveDataFactory(module);
  }

  public static YSCCUConnectionStatusLiveData provideYSCCUConnectionStatusLiveData(BleModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideYSCCUConnectionStatusLiveData());
  }
}

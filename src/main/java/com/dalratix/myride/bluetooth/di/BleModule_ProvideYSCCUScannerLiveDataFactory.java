/*
 * Builds YSCCUScannerLiveData around a scanner. get() takes a YSCCUScanner from its provider,
 * passes it to BleModule.provideYSCCUScannerLiveData and null-checks the result. The scanner comes
 * from whichever provider is handed to create, so this class does not decide whether the scanner
 * is shared.
 */
package com.dalratix.myride.bluetooth.di;

import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUScannerLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideYSCCUScannerLiveDataFactory implements Factory<YSCCUScannerLiveData> {
  private final BleModule module;

  private final Provider<YSCCUScanner> ysccuScannerProvider;

  public BleModule_ProvideYSCCUScannerLiveDataFactory(BleModule module,
      Provider<YSCCUScanner> ysccuScannerProvider) {
    this.module = module;
    this.ysccuScannerProvider = ysccuScannerProvider;
  }

  @Override
  public YSCCUScannerLiveData get() {
    // The scanner provider is resolved on each call, before the module method runs, so an error
    // from building the scanner surfaces here.
    return provideYSCCUScannerLiveData(module, ysccuScannerProvider.get());
  }

  public static BleModule_ProvideYSCCUScannerLiveDataFactory create(BleModule module,
      Provider<YSCCUScanner> ysccuScannerProvider) {
    return new BleModule_ProvideYSCCUScannerLiveDataFactory(module, ysccuScannerProvider);
  }

  public static YSCCUScannerLiveData provideYSCCUScannerLiveData(BleModule instance,
      YSCCUScanner ysccuScanner) {
    return Preconditions.checkNotNullFromProvides(instance.provideYSCCUScannerLiveData(ysccuScanner));
  }
}

/*
 * Supplies the QR code helper from BleModule's provider method. get() calls the module, which
 * needs no inputs, and passes the result through Dagger's null check.
 */
package com.dalratix.myride.bluetooth.di;

import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleModule_ProvideQrCodeDeobfuscatorFactory implements Factory<QrCodeDeobfuscator> {
  private final BleModule module;

  public BleModule_ProvideQrCodeDeobfuscatorFactory(BleModule module) {
    this.module = module;
  }

  /**
   * Keeps nothing between calls, so each get() returns whatever the module makes on that call.
   */
  @Override
  public QrCodeDeobfuscator get() {
    return provideQrCodeDeobfuscator(module);
  }

  public static BleModule_ProvideQrCodeDeobfuscatorFactory create(BleModule module) {
    return new BleModule_ProvideQrCodeDeobfuscatorFactory(module);
  }

  public static QrCodeDeobfuscator provideQrCodeDeobfuscator(BleModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQrCodeDeobfuscator());
  }
}

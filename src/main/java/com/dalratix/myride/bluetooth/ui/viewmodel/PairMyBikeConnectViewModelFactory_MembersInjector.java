/*
 * Fills the @Inject fields of a PairMyBikeConnectViewModelFactory for Dagger. Six providers are
 * held from construction, either directly or through the static create method. injectMembers asks
 * each provider for a value with get and writes it into the matching field through the static
 * inject methods, which can also be called one at a time. The direct assignments rely on the
 * factory's injected fields not being private.
 */
package com.dalratix.myride.bluetooth.ui.viewmodel;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUScannerLiveData;
import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairMyBikeConnectViewModelFactory_MembersInjector implements MembersInjector<PairMyBikeConnectViewModelFactory> {
  private final Provider<VehicleRepository> mVehicleRepositoryProvider;

  private final Provider<YSCCUScannerLiveData> mYSCCUScannerLiveDataProvider;

  private final Provider<QrCodeDeobfuscator> mQrCodeDeobfuscatorProvider;

  private final Provider<BluetoothStateLiveData> mBluetoothStateLiveDataProvider;

  private final Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider;

  private final Provider<MyRideService> myRideServiceProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public PairMyBikeConnectViewModelFactory_MembersInjector(
      Provider<VehicleRepository> mVehicleRepositoryProvider,
      Provider<YSCCUScannerLiveData> mYSCCUScannerLiveDataProvider,
      Provider<QrCodeDeobfuscator> mQrCodeDeobfuscatorProvider,
      Provider<BluetoothStateLiveData> mBluetoothStateLiveDataProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MyRideService> myRideServiceProvider) {
    this.mVehicleRepositoryProvider = mVehicleRepositoryProvider;
    this.mYSCCUScannerLiveDataProvider = mYSCCUScannerLiveDataProvider;
    this.mQrCodeDeobfuscatorProvider = mQrCodeDeobfuscatorProvider;
    this.mBluetoothStateLiveDataProvider = mBluetoothStateLiveDataProvider;
    this.mYSCCUConnectionStatusLiveDataProvider = mYSCCUConnectionStatusLiveDataProvider;
    this.myRideServiceProvider = myRideServiceProvider;
  }

  /**
   * Same as the constructor, offered as a static entry point for callers.
   */
  public static MembersInjector<PairMyBikeConnectViewModelFactory> create(
      Provider<VehicleRepository> mVehicleRepositoryProvider,
      Provider<YSCCUScannerLiveData> mYSCCUScannerLiveDataProvider,
      Provider<QrCodeDeobfuscator> mQrCodeDeobfuscatorProvider,
      Provider<BluetoothStateLiveData> mBluetoothStateLiveDataProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MyRideService> myRideServiceProvider) {
    return new PairMyBikeConnectViewModelFactory_MembersInjector(mVehicleRepositoryProvider, mYSCCUScannerLiveDataProvider, mQrCodeDeobfuscatorProvider, mBluetoothStateLiveDataProvider, mYSCCUConnectionStatusLiveDataProvider, myRideServiceProvider);
  }

  @Override
  public void injectMembers(PairMyBikeConnectViewModelFactory instance) {
    // get is called once per field on each injectMembers call, so whether a shared or a fresh
    // object arrives depends on the provider. Fields are set in this order, and if a provider
    // throws, the later fields stay unset.
    injectMVehicleRepository(instance, mVehicleRepositoryProvider.get());
    injectMYSCCUScannerLiveData(instance, mYSCCUScannerLiveDataProvider.get());
    injectMQrCodeDeobfuscator(instance, mQrCodeDeobfuscatorProvider.get());
    injectMBluetoothStateLiveData(instance, mBluetoothStateLiveDataProvider.get());
    injectMYSCCUConnectionStatusLiveData(instance, mYSCCUConnectionStatusLiveDataProvider.get());
    injectMyRideService(instance, myRideServiceProvider.get());
  }

  /**
   * Each static inject method overwrites one field with no null check, so a null from a provider
   * is stored as null.
   */
  public static void injectMVehicleRepository(PairMyBikeConnectViewModelFactory instance,
      VehicleRepository mVehicleRepository) {
    instance.mVehicleRepository = mVehicleRepository;
  }

  public static void injectMYSCCUScannerLiveData(PairMyBikeConnectViewModelFactory instance,
      YSCCUScannerLiveData mYSCCUScannerLiveData) {
    instance.mYSCCUScannerLiveData = mYSCCUScannerLiveData;
  }

  public static void injectMQrCodeDeobfuscator(PairMyBikeConnectViewModelFactory instance,
      QrCodeDeobfuscator mQrCodeDeobfuscator) {
    instance.mQrCodeDeobfuscator = mQrCodeDeobfuscator;
  }

  public static void injectMBluetoothStateLiveData(PairMyBikeConnectViewModelFactory instance,
      BluetoothStateLiveData mBluetoothStateLiveData) {
    instance.mBluetoothStateLiveData = mBluetoothStateLiveData;
  }

  public static void injectMYSCCUConnectionStatusLiveData(PairMyBikeConnectViewModelFactory instance,
      YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData) {
    instance.mYSCCUConnectionStatusLiveData = mYSCCUConnectionStatusLiveData;
  }

  public static void injectMyRideService(PairMyBikeConnectViewModelFactory instance,
      MyRideService myRideService) {
    instance.myRideService = myRideService;
  }
}

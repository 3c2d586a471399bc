/*
 * Sets the single injected field of a FuelConsumptionUploadWorker, the API service, from a
 * provider given at construction. injectMembers takes a value from the provider on each call and
 * writes it straight to the package-visible field.
 */
package com.dalratix.myride.bluetooth.data;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelConsumptionUploadWorker_MembersInjector implements MembersInjector<FuelConsumptionUploadWorker> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public FuelConsumptionUploadWorker_MembersInjector(
      Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<FuelConsumptionUploadWorker> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new FuelConsumptionUploadWorker_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(FuelConsumptionUploadWorker instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  /**
   * Being static, this method can set the field without building an injector.
   */
  public static void injectMMyRideService(FuelConsumptionUploadWorker instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

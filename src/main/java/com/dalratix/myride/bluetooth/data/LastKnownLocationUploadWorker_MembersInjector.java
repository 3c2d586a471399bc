/*
 * Injects the service into a LastKnownLocationUploadWorker. injectMembers takes a value from the
 * provider on each call, and the static setter writes the worker's package-private field directly.
 * create() and the constructor build equivalent injectors.
 */
package com.dalratix.myride.bluetooth.data;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastKnownLocationUploadWorker_MembersInjector
    implements MembersInjector<LastKnownLocationUploadWorker> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public LastKnownLocationUploadWorker_MembersInjector(
      Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<LastKnownLocationUploadWorker> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new LastKnownLocationUploadWorker_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(LastKnownLocationUploadWorker instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMMyRideService(LastKnownLocationUploadWorker instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

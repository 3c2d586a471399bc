/*
 * Dagger members injector for ParkingLocationActivity. It wraps a MyRideService provider; on each
 * injectMembers call it asks the provider for a value and writes it into the activity's
 * package-visible field.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingLocationActivity_MembersInjector implements MembersInjector<ParkingLocationActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public ParkingLocationActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<ParkingLocationActivity> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new ParkingLocationActivity_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(ParkingLocationActivity instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  /**
   * Static helper that writes a given service straight into the field without going through a
   * provider.
   */
  public static void injectMMyRideService(ParkingLocationActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

/*
 * Dagger members injector that sets the mMyRideService field of a MyRideFirebaseInstanceIDService
 * from a stored provider. injectMembers calls the static setter with one value fetched from that
 * provider.
 */
package com.dalratix.myride.push;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRideFirebaseInstanceIDService_MembersInjector implements MembersInjector<MyRideFirebaseInstanceIDService> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public MyRideFirebaseInstanceIDService_MembersInjector(
      Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<MyRideFirebaseInstanceIDService> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new MyRideFirebaseInstanceIDService_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(MyRideFirebaseInstanceIDService instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMMyRideService(MyRideFirebaseInstanceIDService instance,
      MyRideService mMyRideService) {
    // This is a plain field write, so the field cannot be private, and calling injectMembers again
    // overwrites the previous service reference.
    instance.mMyRideService = mMyRideService;
  }
}

/*
 * Fills StartActivity's package-visible mMyRideService field. injectMembers asks the provider for
 * a service on every call, so any sharing of one instance depends on the provider passed in; the
 * static injectMMyRideService assigns a given service directly.
 */
package com.dalratix.myride.login;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public StartActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<MyRideService> mMyRideServiceProvider) {
    return new StartActivity_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMMyRideService(StartActivity instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

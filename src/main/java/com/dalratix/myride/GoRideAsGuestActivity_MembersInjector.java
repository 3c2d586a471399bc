/*
 * Supplies GoRideAsGuestActivity with its MyRideService: injectMembers takes one instance from the
 * provider on each call and writes it into the activity's field. The static injector does just the
 * assignment for a caller that already holds a service.
 */
package com.dalratix.myride;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoRideAsGuestActivity_MembersInjector implements MembersInjector<GoRideAsGuestActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public GoRideAsGuestActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<GoRideAsGuestActivity> create(Provider<MyRideService> mMyRideServiceProvider) {
    return new GoRideAsGuestActivity_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(GoRideAsGuestActivity instance) {
    // get() runs on each injection, so whether activities share a service depends on the provider.
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMMyRideService(GoRideAsGuestActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

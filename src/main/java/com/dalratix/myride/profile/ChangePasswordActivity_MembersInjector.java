/*
 * Sets the activity's @Inject service field from a Provider, calling get() once for each
 * injectMembers call. It assigns the field directly, so mMyRideService must stay non-private and
 * in this package.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public ChangePasswordActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new ChangePasswordActivity_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMMyRideService(ChangePasswordActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

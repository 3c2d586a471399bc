/*
 * Supplies the activity's MyRideService dependency: it holds a Provider from construction, and
 * injectMembers asks it for an instance and writes that straight into the package-visible
 * mMyRideService field.
 */
package com.dalratix.myride.main;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public NotificationSettingsActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<NotificationSettingsActivity> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new NotificationSettingsActivity_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    // Each call asks the provider again, so whether activities share one instance depends on how
    // the provider is scoped.
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  /**
   * Lets a caller set the field from an instance it already has, without going through a provider.
   */
  public static void injectMMyRideService(NotificationSettingsActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

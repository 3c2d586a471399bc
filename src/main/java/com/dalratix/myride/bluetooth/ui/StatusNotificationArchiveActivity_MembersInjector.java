/*
 * Assigns the activity's two injected fields from providers, pulling a new value from each
 * provider on every injectMembers call. The static setters let each field be assigned on its own.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.data.AppDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusNotificationArchiveActivity_MembersInjector implements MembersInjector<StatusNotificationArchiveActivity> {
  private final Provider<AppDatabase> mDatabaseProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  public StatusNotificationArchiveActivity_MembersInjector(Provider<AppDatabase> mDatabaseProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  /**
   * Factory that takes the same two providers as the constructor.
   */
  public static MembersInjector<StatusNotificationArchiveActivity> create(
      Provider<AppDatabase> mDatabaseProvider, Provider<MyRideService> mMyRideServiceProvider) {
    return new StatusNotificationArchiveActivity_MembersInjector(mDatabaseProvider, mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(StatusNotificationArchiveActivity instance) {
    // The database is set first and the service second; each provider get() runs at this point,
    // not when the injector is created.
    injectMDatabase(instance, mDatabaseProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMDatabase(StatusNotificationArchiveActivity instance,
      AppDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }

  public static void injectMMyRideService(StatusNotificationArchiveActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}

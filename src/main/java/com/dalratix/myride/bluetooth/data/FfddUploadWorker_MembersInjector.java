/*
 * Fills the two injected fields of an FfddUploadWorker, the API service and the database, from
 * providers held since construction. injectMembers asks each provider once per call and assigns
 * the result directly to the field. That direct assignment is why those fields are package-visible
 * rather than private. The static inject methods can set one field on its own.
 */
package com.dalratix.myride.bluetooth.data;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FfddUploadWorker_MembersInjector implements MembersInjector<FfddUploadWorker> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<AppDatabase> mDatabaseProvider;

  public FfddUploadWorker_MembersInjector(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<AppDatabase> mDatabaseProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mDatabaseProvider = mDatabaseProvider;
  }

  public static MembersInjector<FfddUploadWorker> create(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<AppDatabase> mDatabaseProvider) {
    return new FfddUploadWorker_MembersInjector(mMyRideServiceProvider, mDatabaseProvider);
  }

  /**
   * The providers are queried on every call, so whether a worker gets a shared instance or a new
   * one depends on how they are scoped.
   */
  @Override
  public void injectMembers(FfddUploadWorker instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMDatabase(instance, mDatabaseProvider.get());
  }

  public static void injectMMyRideService(FfddUploadWorker instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMDatabase(FfddUploadWorker instance, AppDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }
}

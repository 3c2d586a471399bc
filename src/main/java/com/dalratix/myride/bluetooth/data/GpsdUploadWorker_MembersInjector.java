/*
 * Fills a GpsdUploadWorker's injected fields. The constructor, or create(), keeps one provider per
 * dependency. injectMembers asks each provider for a value on every call and passes it to a static
 * setter, which writes the field directly. The static setters can also be called on their own to
 * set a single field.
 */
package com.dalratix.myride.bluetooth.data;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsdUploadWorker_MembersInjector
    implements MembersInjector<GpsdUploadWorker> {
  /**
   * Queried again on each injectMembers call; this class does not cache the service.
   */
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<AppDatabase> mDatabaseProvider;

  public GpsdUploadWorker_MembersInjector(Provider<MyRideService> mMyRideServiceProvider,
      Provider<AppDatabase> mDatabaseProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mDatabaseProvider = mDatabaseProvider;
  }

  public static MembersInjector<GpsdUploadWorker> create(
      Provider<MyRideService> mMyRideServiceProvider, Provider<AppDatabase> mDatabaseProvider) {
    return new GpsdUploadWorker_MembersInjector(mMyRideServiceProvider, mDatabaseProvider);
  }

  @Override
  public void injectMembers(GpsdUploadWorker instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMDatabase(instance, mDatabaseProvider.get());
  }

  public static void injectMMyRideService(GpsdUploadWorker instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMDatabase(GpsdUploadWorker instance, AppDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }
}

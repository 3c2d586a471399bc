/*
 * Fills four fields of a YSCCUService from Dagger providers held by this injector. injectMembers
 * calls get() on each provider and passes the result to a static helper that assigns the field
 * directly. Each injection therefore asks the providers again, and whether instances are shared
 * depends on how those providers are scoped. The static helpers can also be called on their own to
 * set a single field.
 */
package com.dalratix.myride.bluetooth.service;

import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.string_resources.StringResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YSCCUService_MembersInjector implements MembersInjector<YSCCUService> {
  private final Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider;

  private final Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider;

  private final Provider<StringResources> mStringResourcesProvider;

  private final Provider<AppDatabase> mDatabaseProvider;

  public YSCCUService_MembersInjector(
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider,
      Provider<StringResources> mStringResourcesProvider,
      Provider<AppDatabase> mDatabaseProvider) {
    this.mYSCCUConnectionStatusLiveDataProvider = mYSCCUConnectionStatusLiveDataProvider;
    this.mMaintenanceStatusServiceProvider = mMaintenanceStatusServiceProvider;
    this.mStringResourcesProvider = mStringResourcesProvider;
    this.mDatabaseProvider = mDatabaseProvider;
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<YSCCUService> create(
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider,
      Provider<StringResources> mStringResourcesProvider,
      Provider<AppDatabase> mDatabaseProvider) {
    return new YSCCUService_MembersInjector(mYSCCUConnectionStatusLiveDataProvider, mMaintenanceStatusServiceProvider, mStringResourcesProvider, mDatabaseProvider);
  }

  /**
   * Assigns the fields in a fixed order: connection-status LiveData, maintenance service, string
   * resources, then database.
   */
  @Override
  public void injectMembers(YSCCUService instance) {
    injectMYSCCUConnectionStatusLiveData(instance, mYSCCUConnectionStatusLiveDataProvider.get());
    injectMMaintenanceStatusService(instance, mMaintenanceStatusServiceProvider.get());
    injectMStringResources(instance, mStringResourcesProvider.get());
    injectMDatabase(instance, mDatabaseProvider.get());
  }

  /**
   * Writes the field directly, so this only compiles while the field on YSCCUService is not
   * private.
   */
  public static void injectMYSCCUConnectionStatusLiveData(YSCCUService instance,
      YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData) {
    instance.mYSCCUConnectionStatusLiveData = mYSCCUConnectionStatusLiveData;
  }

  public static void injectMMaintenanceStatusService(YSCCUService instance,
      MaintenanceStatusService mMaintenanceStatusService) {
    instance.mMaintenanceStatusService = mMaintenanceStatusService;
  }

  public static void injectMStringResources(YSCCUService instance,
      StringResources mStringResources) {
    instance.mStringResources = mStringResources;
  }

  public static void injectMDatabase(YSCCUService instance, AppDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }
}

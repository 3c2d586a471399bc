/*
 * Builds MaintenanceStatusService instances for Dagger. Four dependencies go through the
 * constructor, then mStringResources is set on the finished object through
 * MaintenanceStatusService_MembersInjector. Each get() asks every provider again and returns a new
 * service.
 */
package com.dalratix.myride.bluetooth.service;

import android.app.Application;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.string_resources.StringResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaintenanceStatusService_Factory implements Factory<MaintenanceStatusService> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<Application> contextProvider;

  private final Provider<StringResources> mStringResourcesProvider;

  public MaintenanceStatusService_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<MyRideService> myRideServiceProvider,
      Provider<ConfigPreferences> configPreferencesProvider, Provider<Application> contextProvider,
      Provider<StringResources> mStringResourcesProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.myRideServiceProvider = myRideServiceProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.contextProvider = contextProvider;
    this.mStringResourcesProvider = mStringResourcesProvider;
  }

  @Override
  public MaintenanceStatusService get() {
    // Field injection happens after the constructor returns, so mStringResources is still unset
    // while the constructor runs.
    MaintenanceStatusService instance = newInstance(appDatabaseProvider.get(), myRideServiceProvider.get(), configPreferencesProvider.get(), contextProvider.get());
    MaintenanceStatusService_MembersInjector.injectMStringResources(instance, mStringResourcesProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the five providers; no provider is queried until get() is
   * called.
   */
  public static MaintenanceStatusService_Factory create(
      Provider<AppDatabase> appDatabaseProvider, Provider<MyRideService> myRideServiceProvider,
      Provider<ConfigPreferences> configPreferencesProvider, Provider<Application> contextProvider,
      Provider<StringResources> mStringResourcesProvider) {
    return new MaintenanceStatusService_Factory(appDatabaseProvider, myRideServiceProvider, configPreferencesProvider, contextProvider, mStringResourcesProvider);
  }

  /**
   * Builds the service without field injection, so a caller that uses only this method must set
   * mStringResources itself.
   */
  public static MaintenanceStatusService newInstance(AppDatabase appDatabase,
      MyRideService myRideService, ConfigPreferences configPreferences, Application context) {
    return new MaintenanceStatusService(appDatabase, myRideService, configPreferences, context);
  }
}

/*
 * Dagger factory that builds VehicleRepositoryImpl from four providers: the service, the error
 * helper, the database and the config preferences. create() wraps the providers, get() pulls one
 * value from each, and newInstance calls the constructor directly with those values.
 */
package com.dalratix.myride.data.repository;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.configuration.ConfigPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleRepositoryImpl_Factory implements Factory<VehicleRepositoryImpl> {
  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  public VehicleRepositoryImpl_Factory(Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider, Provider<AppDatabase> dbProvider,
      Provider<ConfigPreferences> configPreferencesProvider) {
    this.myRideServiceProvider = myRideServiceProvider;
    this.errorUtilProvider = errorUtilProvider;
    this.dbProvider = dbProvider;
    this.configPreferencesProvider = configPreferencesProvider;
  }

  @Override
  public VehicleRepositoryImpl get() {
    // Each dependency is requested from its provider at every get(), in the constructor's argument
    // order, and newInstance calls new, so each call builds a separate repository object.
    return newInstance(myRideServiceProvider.get(), errorUtilProvider.get(), dbProvider.get(), configPreferencesProvider.get());
  }

  public static VehicleRepositoryImpl_Factory create(
      Provider<MyRideService> myRideServiceProvider, Provider<ErrorUtil> errorUtilProvider,
      Provider<AppDatabase> dbProvider, Provider<ConfigPreferences> configPreferencesProvider) {
    return new VehicleRepositoryImpl_Factory(myRideServiceProvider, errorUtilProvider, dbProvider, configPreferencesProvider);
  }

  /**
   * Static, so callers that already hold the four dependencies can build the repository without
   * going through providers.
   */
  public static VehicleRepositoryImpl newInstance(MyRideService myRideService,
      ErrorUtil errorUtil, AppDatabase db, ConfigPreferences configPreferences) {
    return new VehicleRepositoryImpl(myRideService, errorUtil, db, configPreferences);
  }
}

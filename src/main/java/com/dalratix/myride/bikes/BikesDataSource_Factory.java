/*
 * Builds BikesDataSource objects for Dagger through its Factory interface. The five providers are
 * stored as given. Each get() asks every provider for a value and passes the values to the
 * constructor in parameter order, so the factory caches nothing and returns a new object on each
 * call. create wraps providers in a factory, while newBikesDataSource takes ready values and skips
 * providers entirely.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.helper.LocaleUtils;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class BikesDataSource_Factory implements Factory<BikesDataSource> {
  /**
   * Read on every get(), not when the factory is built.
   */
  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  /**
   * Must supply the Realm meant for bikes; whatever it returns goes straight into the constructor.
   */
  private final Provider<Realm> bikesRealmProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<LocaleUtils> localeUtilsProvider;

  public BikesDataSource_Factory(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> bikesRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    this.myRideServiceProvider = myRideServiceProvider;
    this.errorUtilProvider = errorUtilProvider;
    this.bikesRealmProvider = bikesRealmProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.localeUtilsProvider = localeUtilsProvider;
  }

  @Override
  public BikesDataSource get() {
    return provideInstance(
        myRideServiceProvider,
        errorUtilProvider,
        bikesRealmProvider,
        configPreferencesProvider,
        localeUtilsProvider);
  }

  /**
   * Calls each provider's get() once per new data source, in the order in which the constructor
   * takes the values.
   */
  public static BikesDataSource provideInstance(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> bikesRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new BikesDataSource(
        myRideServiceProvider.get(),
        errorUtilProvider.get(),
        bikesRealmProvider.get(),
        configPreferencesProvider.get(),
        localeUtilsProvider.get());
  }

  public static BikesDataSource_Factory create(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> bikesRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new BikesDataSource_Factory(
        myRideServiceProvider,
        errorUtilProvider,
        bikesRealmProvider,
        configPreferencesProvider,
        localeUtilsProvider);
  }

  /**
   * Builds the data source the same way as provideInstance, but for callers that already hold the
   * dependencies.
   */
  public static BikesDataSource newBikesDataSource(
      MyRideService myRideService,
      ErrorUtil errorUtil,
      Realm bikesRealm,
      ConfigPreferences configPreferences,
      LocaleUtils localeUtils) {
    return new BikesDataSource(
        myRideService, errorUtil, bikesRealm, configPreferences, localeUtils);
  }
}

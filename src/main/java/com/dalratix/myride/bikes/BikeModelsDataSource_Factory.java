/*
 * Creates BikeModelsDataSource for Dagger from five providers. It resolves each provider on every
 * get and passes the values to the package-private constructor in the same order. The static
 * create and newBikeModelsDataSource helpers take providers or ready values and reach that
 * constructor because this class sits in the same package.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.helper.LocaleUtils;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class BikeModelsDataSource_Factory implements Factory<BikeModelsDataSource> {
  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  /**
   * Supplies the Realm handed to the data source, which closes it in cleanUp.
   */
  private final Provider<Realm> bikeModelRealmProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<LocaleUtils> localeUtilsProvider;

  public BikeModelsDataSource_Factory(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> bikeModelRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    this.myRideServiceProvider = myRideServiceProvider;
    this.errorUtilProvider = errorUtilProvider;
    this.bikeModelRealmProvider = bikeModelRealmProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.localeUtilsProvider = localeUtilsProvider;
  }

  /**
   * Each call builds a new data source with fresh values from every provider, so each instance
   * gets whatever Realm the provider returns at that moment.
   */
  @Override
  public BikeModelsDataSource get() {
    return provideInstance(
        myRideServiceProvider,
        errorUtilProvider,
        bikeModelRealmProvider,
        configPreferencesProvider,
        localeUtilsProvider);
  }

  /**
   * Argument order matches the constructor: service, error mapper, Realm, preferences, locale
   * helper.
   */
  public static BikeModelsDataSource provideInstance(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> bikeModelRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new BikeModelsDataSource(
        myRideServiceProvider.get(),
        errorUtilProvider.get(),
        bikeModelRealmProvider.get(),
        configPreferencesProvider.get(),
        localeUtilsProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static BikeModelsDataSource_Factory create(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> bikeModelRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new BikeModelsDataSource_Factory(
        myRideServiceProvider,
        errorUtilProvider,
        bikeModelRealmProvider,
        configPreferencesProvider,
        localeUtilsProvider);
  }

  /**
   * Builds without providers, for callers that already hold all five dependencies.
   */
  public static BikeModelsDataSource newBikeModelsDataSource(
      MyRideService myRideService,
      ErrorUtil errorUtil,
      Realm bikeModelRealm,
      ConfigPreferences configPreferences,
      LocaleUtils localeUtils) {
    return new BikeModelsDataSource(
        myRideService, errorUtil, bikeModelRealm, configPreferences, localeUtils);
  }
}

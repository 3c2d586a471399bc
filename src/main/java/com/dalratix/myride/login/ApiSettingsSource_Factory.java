/*
 * Builds ApiSettingsSource objects for Dagger by taking each of seven dependencies from its own
 * Provider and passing them to the constructor in a fixed order. create only wraps the providers;
 * get resolves all of them again on every call. Whether the dependencies are shared between
 * instances therefore depends on how each provider is scoped, not on this class. newInstance lets
 * callers that already hold the values skip the providers entirely.
 */
package com.dalratix.myride.login;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.string_resources.StringResources;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class ApiSettingsSource_Factory implements Factory<ApiSettingsSource> {
  /**
   * Providers are stored instead of values so that nothing is resolved until get runs.
   */
  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  private final Provider<Realm> profileRealmProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<LocaleUtils> localeUtilsProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  public ApiSettingsSource_Factory(Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider, Provider<Realm> profileRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider, Provider<StringResources> stringResourcesProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    this.myRideServiceProvider = myRideServiceProvider;
    this.errorUtilProvider = errorUtilProvider;
    this.profileRealmProvider = profileRealmProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.localeUtilsProvider = localeUtilsProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public ApiSettingsSource get() {
    // Every call asks each provider again and builds a new object, so two calls always return two
    // distinct ApiSettingsSource instances.
    return newInstance(myRideServiceProvider.get(), errorUtilProvider.get(), profileRealmProvider.get(), configPreferencesProvider.get(), localeUtilsProvider.get(), stringResourcesProvider.get(), authStateManagerProvider.get());
  }

  public static ApiSettingsSource_Factory create(Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider, Provider<Realm> profileRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<LocaleUtils> localeUtilsProvider, Provider<StringResources> stringResourcesProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    // Nothing is resolved here, so a provider that would fail only fails later, inside get.
    return new ApiSettingsSource_Factory(myRideServiceProvider, errorUtilProvider, profileRealmProvider, configPreferencesProvider, localeUtilsProvider, stringResourcesProvider, authStateManagerProvider);
  }

  public static ApiSettingsSource newInstance(MyRideService myRideService,
      ErrorUtil errorUtil, Realm profileRealm, ConfigPreferences configPreferences,
      LocaleUtils localeUtils, StringResources stringResources, AuthStateManager authStateManager) {
    // Argument order mirrors the ApiSettingsSource constructor, so a new constructor parameter
    // needs a matching field, constructor and create parameter, and argument in get.
    return new ApiSettingsSource(myRideService, errorUtil, profileRealm, configPreferences, localeUtils, stringResources, authStateManager);
  }
}

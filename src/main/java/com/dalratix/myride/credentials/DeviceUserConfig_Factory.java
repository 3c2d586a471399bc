/*
 * Supplies DeviceUserConfig instances by taking one value from each of four providers:
 * configuration preferences, the Application, the auth state manager and the database. It hands
 * those values to the constructor. get() builds a fresh object on every call, create() wraps the
 * providers, and newInstance() lets callers that already hold the values skip the providers.
 */
package com.dalratix.myride.credentials;

import android.app.Application;

import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.login.AuthStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUserConfig_Factory implements Factory<DeviceUserConfig> {
  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AppDatabase> databaseProvider;

  public DeviceUserConfig_Factory(
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<Application> applicationProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AppDatabase> databaseProvider) {
    this.configPreferencesProvider = configPreferencesProvider;
    this.applicationProvider = applicationProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceUserConfig get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor-argument
    // order. Any side effects of creating one dependency therefore happen before the next one is
    // requested.
    return newInstance(
        configPreferencesProvider.get(),
        applicationProvider.get(),
        authStateManagerProvider.get(),
        databaseProvider.get());
  }

  public static DeviceUserConfig_Factory create(
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<Application> applicationProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AppDatabase> databaseProvider) {
    return new DeviceUserConfig_Factory(
        configPreferencesProvider, applicationProvider, authStateManagerProvider, databaseProvider);
  }

  /**
   * Static construction path with no providers involved; the arguments reach the constructor in
   * the same order.
   */
  public static DeviceUserConfig newInstance(
      ConfigPreferences configPreferences,
      Application application,
      AuthStateManager authStateManager,
      AppDatabase database) {
    return new DeviceUserConfig(configPreferences, application, authStateManager, database);
  }
}

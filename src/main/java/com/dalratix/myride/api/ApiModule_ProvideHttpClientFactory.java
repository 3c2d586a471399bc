/*
 * Dagger factory for the OkHttp client. get() takes one value from each of the six providers, in
 * the order of the module method's parameters, and passes them with the module to the static
 * provideHttpClient. That method calls the module and rejects a null result through
 * checkNotNullFromProvides. create and the constructor only store the module and providers; no
 * provider is asked until get().
 */
package com.dalratix.myride.api;

import android.app.Application;

import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.login.AuthStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module whose provideHttpClient builds the client; ApiModule has no fields, so any instance
   * gives the same result.
   */
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<JavaNetCookieJar> cookieJarProvider;

  private final Provider<DeviceUserConfig> deviceUserConfigProvider;

  private final Provider<LocaleUtils> localeUtilsProvider;

  public ApiModule_ProvideHttpClientFactory(
      ApiModule module,
      Provider<Application> applicationProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<JavaNetCookieJar> cookieJarProvider,
      Provider<DeviceUserConfig> deviceUserConfigProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.deviceUserConfigProvider = deviceUserConfigProvider;
    this.localeUtilsProvider = localeUtilsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get() asks all providers again and builds a new client through the module; this
    // factory keeps nothing between calls.
    return provideHttpClient(
        module,
        applicationProvider.get(),
        configPreferencesProvider.get(),
        authStateManagerProvider.get(),
        cookieJarProvider.get(),
        deviceUserConfigProvider.get(),
        localeUtilsProvider.get());
  }

  public static ApiModule_ProvideHttpClientFactory create(
      ApiModule module,
      Provider<Application> applicationProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<JavaNetCookieJar> cookieJarProvider,
      Provider<DeviceUserConfig> deviceUserConfigProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new ApiModule_ProvideHttpClientFactory(
        module,
        applicationProvider,
        configPreferencesProvider,
        authStateManagerProvider,
        cookieJarProvider,
        deviceUserConfigProvider,
        localeUtilsProvider);
  }

  public static OkHttpClient provideHttpClient(
      ApiModule instance,
      Application application,
      ConfigPreferences configPreferences,
      AuthStateManager authStateManager,
      JavaNetCookieJar cookieJar,
      DeviceUserConfig deviceUserConfig,
      LocaleUtils localeUtils) {
    // A null client from the module fails here with an exception instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHttpClient(
            application, configPreferences, authStateManager, cookieJar, deviceUserConfig, localeUtils));
  }
}

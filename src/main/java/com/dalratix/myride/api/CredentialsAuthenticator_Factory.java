/*
 * Builds CredentialsAuthenticator for Dagger. get resolves both providers on every call and passes
 * the values to the constructor, so each call yields a new authenticator. create wraps a pair of
 * providers in a factory, and the two static helpers let callers build an instance from providers
 * or from values they already hold.
 */
package com.dalratix.myride.api;

import android.app.Application;

import com.dalratix.myride.credentials.DeviceUserConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsAuthenticator_Factory implements Factory<CredentialsAuthenticator> {
  private final Provider<DeviceUserConfig> deviceUserConfigProvider;
  private final Provider<Application> applicationProvider;

  public CredentialsAuthenticator_Factory(Provider<DeviceUserConfig> deviceUserConfigProvider,
      Provider<Application> applicationProvider) {
    this.deviceUserConfigProvider = deviceUserConfigProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Delegates to provideInstance so the instance path and the static provider path share one
   * construction step.
   */
  @Override
  public CredentialsAuthenticator get() {
    return provideInstance(deviceUserConfigProvider, applicationProvider);
  }

  public static CredentialsAuthenticator provideInstance(
      Provider<DeviceUserConfig> deviceUserConfigProvider, Provider<Application> applicationProvider) {
    return new CredentialsAuthenticator(deviceUserConfigProvider.get(), applicationProvider.get());
  }

  public static CredentialsAuthenticator_Factory create(
      Provider<DeviceUserConfig> deviceUserConfigProvider, Provider<Application> applicationProvider) {
    return new CredentialsAuthenticator_Factory(deviceUserConfigProvider, applicationProvider);
  }

  /**
   * Skips providers entirely, for callers that already have the logout config and the Application.
   */
  public static CredentialsAuthenticator newCredentialsAuthenticator(DeviceUserConfig deviceUserConfig,
      Application application) {
    return new CredentialsAuthenticator(deviceUserConfig, application);
  }
}

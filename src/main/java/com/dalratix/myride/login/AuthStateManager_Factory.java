/*
 * Supplies AuthStateManager instances to Dagger from a ConfigPreferences provider. get builds a
 * new manager on every call, so sharing one manager depends on the caller caching the result.
 */
package com.dalratix.myride.login;

import com.dalratix.myride.configuration.ConfigPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStateManager_Factory implements Factory<AuthStateManager> {
  private final Provider<ConfigPreferences> configPreferencesProvider;

  public AuthStateManager_Factory(Provider<ConfigPreferences> configPreferencesProvider) {
    this.configPreferencesProvider = configPreferencesProvider;
  }

  @Override
  public AuthStateManager get() {
    return newInstance(configPreferencesProvider.get());
  }

  public static AuthStateManager_Factory create(
      Provider<ConfigPreferences> configPreferencesProvider) {
    return new AuthStateManager_Factory(configPreferencesProvider);
  }

  public static AuthStateManager newInstance(ConfigPreferences configPreferences) {
    return new AuthStateManager(configPreferences);
  }
}

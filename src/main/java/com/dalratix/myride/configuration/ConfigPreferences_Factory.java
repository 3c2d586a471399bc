/*
 * Builds ConfigPreferences objects for Dagger. Each get() takes whatever SharedPreferences the
 * held provider returns at that moment and constructs a new ConfigPreferences from it.
 */
package com.dalratix.myride.configuration;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigPreferences_Factory implements Factory<ConfigPreferences> {
  private final Provider<SharedPreferences> prefsProvider;

  public ConfigPreferences_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ConfigPreferences get() {
    return newInstance(prefsProvider.get());
  }

  public static ConfigPreferences_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new ConfigPreferences_Factory(prefsProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold the preferences.
   */
  public static ConfigPreferences newInstance(SharedPreferences prefs) {
    return new ConfigPreferences(prefs);
  }
}

/*
 * Supplies ConversionUtils to Dagger: get() asks the application, string resource and config
 * preference providers for a value, in that order, and passes all three to the ConversionUtils
 * constructor. Nothing is cached here, so each get() builds a new instance unless the binding is
 * scoped elsewhere. create wraps the providers, while newInstance builds directly from values
 * already at hand.
 */
package com.dalratix.myride.helper;

import android.app.Application;

import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.string_resources.StringResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversionUtils_Factory implements Factory<ConversionUtils> {
  private final Provider<Application> appProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  public ConversionUtils_Factory(Provider<Application> appProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ConfigPreferences> configPreferencesProvider) {
    this.appProvider = appProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.configPreferencesProvider = configPreferencesProvider;
  }

  @Override
  public ConversionUtils get() {
    return newInstance(appProvider.get(), stringResourcesProvider.get(), configPreferencesProvider.get());
  }

  public static ConversionUtils_Factory create(Provider<Application> appProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ConfigPreferences> configPreferencesProvider) {
    return new ConversionUtils_Factory(appProvider, stringResourcesProvider, configPreferencesProvider);
  }

  /**
   * Takes the three values in the constructor's argument order; no null check is made.
   */
  public static ConversionUtils newInstance(Application app, StringResources stringResources,
      ConfigPreferences configPreferences) {
    return new ConversionUtils(app, stringResources, configPreferences);
  }
}

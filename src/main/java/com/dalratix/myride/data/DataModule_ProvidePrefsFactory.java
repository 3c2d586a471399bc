/*
 * Turns DataModule.providePrefs into a Dagger Factory. get() takes the Application from its
 * provider and calls the module method again on every call.
 */
package com.dalratix.myride.data;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePrefsFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvidePrefsFactory(
      DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePrefs(module, applicationProvider.get());
  }

  public static DataModule_ProvidePrefsFactory create(
      DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvidePrefsFactory(module, applicationProvider);
  }

  public static SharedPreferences providePrefs(DataModule instance, Application app) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // path never hands back a null SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.providePrefs(app));
  }
}

/*
 * Dagger factory that builds `StringResources` from three providers. `get` asks each provider for
 * a fresh value on every call and passes them to `newInstance`, which calls the constructor
 * directly. Each construction opens the Realm database and loads every stored string. `create`
 * only wraps the providers; no work happens until `get` runs.
 */
package com.dalratix.myride.string_resources;

import android.app.Application;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.helper.LocaleUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringResources_Factory implements Factory<StringResources> {
  private final Provider<Application> appProvider;

  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<LocaleUtils> localeUtilsProvider;

  public StringResources_Factory(
      Provider<Application> appProvider,
      Provider<MyRideService> myRideServiceProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    this.appProvider = appProvider;
    this.myRideServiceProvider = myRideServiceProvider;
    this.localeUtilsProvider = localeUtilsProvider;
  }

  @Override
  public StringResources get() {
    // Providers are read in constructor-argument order: application, service, then locale helper.
    return newInstance(
        appProvider.get(), myRideServiceProvider.get(), localeUtilsProvider.get());
  }

  public static StringResources_Factory create(
      Provider<Application> appProvider,
      Provider<MyRideService> myRideServiceProvider,
      Provider<LocaleUtils> localeUtilsProvider) {
    return new StringResources_Factory(appProvider, myRideServiceProvider, localeUtilsProvider);
  }

  public static StringResources newInstance(
      Application app, MyRideService myRideService, LocaleUtils localeUtils) {
    // Used by `get`, and callable without providers when the dependencies are already at hand.
    return new StringResources(app, myRideService, localeUtils);
  }
}

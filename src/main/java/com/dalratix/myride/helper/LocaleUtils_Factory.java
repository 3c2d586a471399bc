/*
 * Provider-backed factory for LocaleUtils. get() pulls the Application from appProvider on each
 * call and builds a new LocaleUtils through newInstance. create wraps a given provider in a new
 * factory.
 */
package com.dalratix.myride.helper;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleUtils_Factory implements Factory<LocaleUtils> {
  private final Provider<Application> appProvider;

  public LocaleUtils_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public LocaleUtils get() {
    return newInstance(appProvider.get());
  }

  public static LocaleUtils_Factory create(Provider<Application> appProvider) {
    return new LocaleUtils_Factory(appProvider);
  }

  public static LocaleUtils newInstance(Application app) {
    return new LocaleUtils(app);
  }
}

/*
 * Dagger Factory<Realm> for the my-rides Realm: create() wraps the module and an Application
 * provider, and get() hands off to the static provideMyRidesRealm.
 */
package com.dalratix.myride.rides;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RidesModule_ProvideMyRidesRealmFactory implements Factory<Realm> {
  private final RidesModule module;

  private final Provider<Application> applicationProvider;

  public RidesModule_ProvideMyRidesRealmFactory(
      RidesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Reads the provider on every call rather than once at construction, so any sharing of the Realm
   * is left to the module.
   */
  @Override
  public Realm get() {
    return provideMyRidesRealm(module, applicationProvider.get());
  }

  public static RidesModule_ProvideMyRidesRealmFactory create(
      RidesModule module, Provider<Application> applicationProvider) {
    return new RidesModule_ProvideMyRidesRealmFactory(module, applicationProvider);
  }

  /**
   * Needs no factory instance; a null return from the module raises NullPointerException instead
   * of reaching callers.
   */
  public static Realm provideMyRidesRealm(RidesModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideMyRidesRealm(application));
  }
}

/*
 * Factory Dagger uses to obtain the ALL_RIDES Realm: get() takes an Application from its provider
 * and calls the module method through a static proxy that rejects a null result. Nothing is cached
 * here, so each get() opens the Realm through the module again.
 */
package com.dalratix.myride.rides;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RidesModule_ProvideAllRidesRealmFactory implements Factory<Realm> {
  private final RidesModule module;

  private final Provider<Application> applicationProvider;

  public RidesModule_ProvideAllRidesRealmFactory(
      RidesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    // The Application is resolved at each get(), not when the factory is constructed.
    return provideAllRidesRealm(module, applicationProvider.get());
  }

  public static RidesModule_ProvideAllRidesRealmFactory create(
      RidesModule module, Provider<Application> applicationProvider) {
    return new RidesModule_ProvideAllRidesRealmFactory(module, applicationProvider);
  }

  /** Proxies {@link RidesModule#provideAllRidesRealm(Application)}. */
  public static Realm provideAllRidesRealm(RidesModule instance, Application application) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null Realm.
    return Preconditions.checkNotNullFromProvides(instance.provideAllRidesRealm(application));
  }
}

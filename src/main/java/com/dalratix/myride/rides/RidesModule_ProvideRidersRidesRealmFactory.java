/*
 * Provides the riders-rides Realm on demand by passing the Application from its provider into
 * RidesModule.provideRidersRidesRealm through a static helper that checks for null.
 */
package com.dalratix.myride.rides;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RidesModule_ProvideRidersRidesRealmFactory implements Factory<Realm> {
  private final RidesModule module;

  private final Provider<Application> applicationProvider;

  public RidesModule_ProvideRidersRidesRealmFactory(
      RidesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here: the Application lookup and the module call both happen again on each
   * request.
   */
  @Override
  public Realm get() {
    return provideRidersRidesRealm(module, applicationProvider.get());
  }

  public static RidesModule_ProvideRidersRidesRealmFactory create(
      RidesModule module, Provider<Application> applicationProvider) {
    return new RidesModule_ProvideRidersRidesRealmFactory(module, applicationProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module yields null, so this helper
   * never returns null.
   */
  public static Realm provideRidersRidesRealm(RidesModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideRidersRidesRealm(application));
  }
}

/*
 * Supplies the favorite-rides Realm for injection: get() takes the Application from its provider
 * and passes it, with the module, to RidesModule.provideFavoriteRidesRealm.
 */
package com.dalratix.myride.rides;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RidesModule_ProvideFavoriteRidesRealmFactory implements Factory<Realm> {
  private final RidesModule module;

  private final Provider<Application> applicationProvider;

  public RidesModule_ProvideFavoriteRidesRealmFactory(
      RidesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * This factory keeps no Realm of its own, so each call looks up the Application again and asks
   * the module for a Realm anew.
   */
  @Override
  public Realm get() {
    return provideFavoriteRidesRealm(module, applicationProvider.get());
  }

  public static RidesModule_ProvideFavoriteRidesRealmFactory create(
      RidesModule module, Provider<Application> applicationProvider) {
    return new RidesModule_ProvideFavoriteRidesRealmFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so injected fields never receive a
   * null Realm.
   */
  public static Realm provideFavoriteRidesRealm(RidesModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideFavoriteRidesRealm(application));
  }
}

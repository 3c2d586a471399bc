/*
 * Dagger factory that supplies the bikes Realm by calling BikesModule.provideBikesRealm with the
 * Application from its provider. Each get() fetches the application again and opens a Realm
 * instance.
 */
package com.dalratix.myride.bikes;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class BikesModule_ProvideBikesRealmFactory implements Factory<Realm> {
  private final BikesModule module;

  private final Provider<Application> applicationProvider;

  public BikesModule_ProvideBikesRealmFactory(BikesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideBikesRealm(module, applicationProvider.get());
  }

  public static BikesModule_ProvideBikesRealmFactory create(BikesModule module,
      Provider<Application> applicationProvider) {
    return new BikesModule_ProvideBikesRealmFactory(module, applicationProvider);
  }

  public static Realm provideBikesRealm(BikesModule instance, Application application) {
    // The static helper fails with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBikesRealm(application));
  }
}
